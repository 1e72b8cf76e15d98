/*
 * Shows a swipeable set of course pages, one per category stored on the current user, under a
 * matching tab strip, with an ad card above them. initData builds one CourseFragment_14 per
 * category, puts them in a pager adapter and creates a custom text tab for each, then links tabs
 * and pager in both directions. It also posts a delayed message that asks the presenter for the
 * home ad, and onGetHomeAD shows or hides the card with the reply. Child pages report scroll state
 * to onScrollStatusChanged, which dims the card while they scroll and restores it shortly after.
 * initData and onScrollStatusChanged both use mHandler, which initView creates, so initView must
 * run before either.
 */
package com.obsatix.qtwl.mvp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.fragment.BaseFragment2;
import com.obsatix.qtwl.App;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.bus.event.CommonEvent;
import com.obsatix.qtwl.mvp.model.TabCourseModel;
import com.obsatix.qtwl.mvp.model.bean.AdBean;
import com.obsatix.qtwl.mvp.model.bean.TargetBean;
import com.obsatix.qtwl.mvp.model.mo.UserMO;
import com.obsatix.qtwl.mvp.presenter.TabCoursePresenter;
import com.obsatix.qtwl.mvp.view.activity.ClassSearchActivity;
import com.obsatix.qtwl.mvp.view.activity.TargetEditActivity;
import com.obsatix.qtwl.mvp.view.iview.ITabCourseView;
import com.obsatix.qtwl.scheme.SchemeHandler;
import com.obsatix.qtwl.widget.DialogFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;

/**
 * Acts as the scroll callback for every child page it creates, and as the click listener of the
 * search icon only.
 */
public class TabCourseFragment extends BaseFragment2<TabCoursePresenter> implements ITabCourseView, CourseFragment_14.ScrollChangeCallBack, View.OnClickListener {

    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.cardAD)
    CardView cardAD;
    @BindView(R.id.ivAD)
    ImageView ivAD;
    @BindView(R.id.btn_ad)
    View btnAD;
    @BindView(R.id.tab_course)
    TabLayout tabCourse;
    @BindView(R.id.vp_course)
    ViewPager vpCourse;
    @BindView(R.id.btn_tag)
    ImageView btnTag;

    /**
     * Holds the child pages in the same order as the tabs; initData replaces the whole list each
     * time it runs.
     */
    private List<CourseFragment_14> fragments;
    /**
     * Handles message 0 (restore ad opacity) and message 1 (request the home ad).
     */
    private MyHandler mHandler;
    /**
     * Stays null until an ad with a non-empty image source arrives, so the ad button does nothing
     * before that.
     */
    private AdBean adBean;
    /**
     * Last scroll state reported by a child page, used to drop repeated reports of the same state.
     */
    private boolean isScrollingNow;

    /**
     * Handles only the set_tag_finish event type by re-running initView on the current root view;
     * any other type is ignored.
     */
    @Subscribe
    public void onEvent(CommonEvent event) {
        switch (event.getType()) {
            case "set_tag_finish":
                initView(getView());
                break;
        }
    }

    @Override
    protected void initView(View view) {
        setStateBar(statusBar);
        view.findViewById(R.id.iv_search).setOnClickListener(this);
        // A new handler replaces any earlier one, and the old one is not cleared of pending
        // messages here.
        mHandler = new MyHandler(this);
    }

    @Override
    public void initData() {
        fragments = new ArrayList<>();
        List<TargetBean> target = new ArrayList<>();
        UserMO user = App.getInstance().getUser_2();
        // With no user, null categories or an empty list, target stays empty, so no pages and no
        // tabs are built.
        if (user != null && user.getCategories() != null && user.getCategories().size() > 0) {
            target.addAll(user.getCategories());
        }
        for (TargetBean bean : target) {
            CourseFragment_14 fragment = new CourseFragment_14();
            Bundle bundle = new Bundle();
            // Each page receives its category's value and text as arguments.
            bundle.putInt("type_extra", bean.getValue());
            bundle.putString("title_extra", bean.getText());
            fragment.setArguments(bundle);
            fragment.setScrollCallBack(this);
            fragments.add(fragment);
        }
        vpCourse.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            // POSITION_NONE makes the pager treat every page as changed whenever the adapter is
            // notified, so pages are recreated rather than kept at old positions.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

        });
        // The limit equals the category count, so every page stays alive once created; with 5
        // categories the limit is 5.
        vpCourse.setOffscreenPageLimit(target.size());
        // Clearing first keeps a repeated initData from adding a second set of tabs.
        tabCourse.removeAllTabs();
        for (TargetBean bean : target) {
            TabLayout.Tab tab = tabCourse.newTab();
            // A custom TextView per tab lets the listener below swap the text style and colour on
            // selection.
            TextView view = new TextView(getContext());
            view.setText(bean.getText());
            view.setTextAppearance(getContext(), R.style.TabLayoutTextStyle);
            view.setTextColor(getResources().getColor(R.color.black));
            tab.setCustomView(view);
            tabCourse.addTab(tab);
        }
        Log.e(TAG, "initData: tabs" + tabCourse.getChildCount());
        // Old listeners are cleared before new ones are added so repeated runs don't stack them;
        // the page listener moves the tab when the user swipes, and the tab listener moves the
        // pager when a tab is tapped.
        tabCourse.clearOnTabSelectedListeners();
        vpCourse.clearOnPageChangeListeners();
        vpCourse.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabCourse));
        tabCourse.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vpCourse.setCurrentItem(tabCourse.getSelectedTabPosition());
                ((TextView) tab.getCustomView()).setTextAppearance(getContext(), R.style.TabLayoutTextSelectStyle);
                ((TextView) tab.getCustomView()).setTextColor(getResources().getColor(R.color.app_theme_color));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView()).setTextAppearance(getContext(), R.style.TabLayoutTextStyle);
                ((TextView) tab.getCustomView()).setTextColor(getResources().getColor(R.color.black));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The home ad is requested through message 1 one second after the pages are set up.
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    protected void initEvent() {
        // Opens TargetEditActivity with type_extra set to true.
        btnTag.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("type_extra", true);
            go(TargetEditActivity.class, bundle);
        });
        // Passes the stored ad link to SchemeHandler, which decides how to open it.
        btnAD.setOnClickListener(view -> {
            if (adBean != null) {
                SchemeHandler.handleUrl(getContext(), adBean.getLink());
            }
        });
    }

    @Override
    protected TabCoursePresenter initPresenter() {
        return new TabCoursePresenter(this, new TabCourseModel());
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public void onGetHomeAD(boolean send, AdBean bean, String msg) {
        if (send && bean != null && !TextUtils.isEmpty(bean.getSrc())) {
            adBean = bean;
            cardAD.setVisibility(View.VISIBLE);
            DevRing.imageManager().loadNet(bean.getSrc(), ivAD);
        } else {
            cardAD.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStatusChanged(boolean isScrollingNow) {
        if (isScrollingNow == this.isScrollingNow) {
            return;
        }
        if (isScrollingNow) {
            cardAD.setAlpha(0.5f);
        } else {
            // Removing any pending restore first means two stops 200 ms apart give one restore,
            // 500 ms after the second.
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 500);
        }
        this.isScrollingNow = isScrollingNow;
    }

    @Override
    public void onClick(View view) {
        startActivity(new Intent(getContext(), ClassSearchActivity.class));
    }

    @Override
    public void showLoading() {
        DialogFactory.getInstance().createLoadingDialog(getContext(), false).show();

    }

    @Override
    public void dismissLoading() {
        DialogFactory.getInstance().dismissLoadingDialog();

    }

    /**
     * Static, with only a weak reference to the fragment, so queued messages don't keep a closed
     * fragment in memory.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<TabCourseFragment> mRf;

        private MyHandler(TabCourseFragment fragment) {
            mRf = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            TabCourseFragment fragment = mRf.get();
            // Messages are dropped once the fragment has been collected or detached, so neither
            // the card nor the presenter is touched after that.
            if (fragment != null && !fragment.isDetached()) {
                if (msg.what == 0) {
                    fragment.cardAD.setAlpha(1.0f);
                } else if (msg.what == 1) {
                    fragment.mPresenter.getHomeAD();
                }
            }
        }
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_tab_course;
    }

}
