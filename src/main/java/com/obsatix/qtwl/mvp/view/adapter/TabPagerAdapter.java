/*
 * Supplies a ViewPager with a fixed list of fragments and takes each tab title from the TabMO at
 * the same index. Both lists are kept as passed, and getCount follows only the fragment list, so
 * the title list must be at least as long or getPageTitle goes out of range.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obsatix.qtwl.mvp.model.mo.TabMO;

import java.util.List;

public class TabPagerAdapter<F extends Fragment> extends FragmentPagerAdapter {
    private List<F> mFragments;
    private List<TabMO> mTitles;

    public TabPagerAdapter(FragmentManager fm, List<F> fragments, List<TabMO> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position).getTitle();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }
}
