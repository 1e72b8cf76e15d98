/*
 * Shows a list of fragments as ViewPager pages with optional tab titles, and lets the caller
 * replace the whole list at runtime. updateData swaps the list and calls notifyDataSetChanged,
 * which makes the pager ask getItemPosition about each live page. Pages no longer in the list get
 * POSITION_NONE and pass through destroyItem. instantiateItem puts the current list entry in place
 * when the fragment manager hands back a different fragment.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.obsatix.qtwl.mvp.model.mo.TabMO;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class DynamicFragmentAdapter<T extends Fragment> extends FragmentStatePagerAdapter {

    //存储fragment的容器
    private List<T> mFragments = new ArrayList<>();
    //存储tab标题的容器
    private List<TabMO> tabs = new ArrayList<>();

    //Fragment管理器
    private FragmentManager mFragmentManager;

    /**
     * A null fragment list leaves both containers empty; otherwise tabList is copied as well and
     * must not be null.
     */
    public DynamicFragmentAdapter(FragmentManager fragmentManager, List<T> fragments, List<TabMO> tabList) {
        super(fragmentManager);
        mFragmentManager = fragmentManager;
        if (fragments == null) return;
        mFragments.addAll(fragments);
        tabs.addAll(tabList);
    }

    /**
     * A null fragment list makes the call do nothing; a null tabList keeps the previous titles
     * while the fragments change.
     */
    public void updateData(List<T> fragments, List<TabMO> tabList) {
        if (fragments == null) return;

        mFragments.clear();
        mFragments.addAll(fragments);

        if (tabList != null) {
            tabs.clear();
            tabs.addAll(tabList);
        }
        notifyDataSetChanged();
    }

    @Override
    public T getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // An added fragment still in the list keeps its index, anything else gets POSITION_NONE so
        // the pager removes it; e.g. after [A, B, C] becomes [B, C], B maps to 0, C to 1 and A is
        // dropped.
        return ((Fragment) object).isAdded() && mFragments.contains(object) ?
                mFragments.indexOf(object) :
                //返回POSITION_NONE说明fragment已经被删除
                POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //获取被destroy掉的fragment
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        //最新的fragment
        Fragment latestFragment = mFragments.get(position);

        // The superclass can return a fragment restored by the fragment manager instead of the
        // list entry; when they differ, the list entry is added to the container at once and
        // returned.
        if (fragment == latestFragment) return fragment;
        //结束提交事务
        mFragmentManager.beginTransaction().add(container.getId(), latestFragment)
                .commitNowAllowingStateLoss();

        return latestFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        // Fragments still in the list go through the superclass; ones dropped by updateData are
        // removed from the fragment manager immediately.
        if (mFragments.contains(fragment)) {
            super.destroyItem(container, position, fragment);
            return;
        }
        mFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (tabs.size() > position) {
            return tabs.get(position).getTitle();
        }
        return "";
    }

    /**
     * Returning null gives the pager no saved fragment states to restore.
     */
    @Override
    public Parcelable saveState() {
        //不保存Fragment的状态
        return null;
    }
}
