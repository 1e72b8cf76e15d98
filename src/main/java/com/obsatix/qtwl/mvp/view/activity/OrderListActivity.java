/*
 * Shows the user's orders in three swipeable tabs: paid, awaiting payment, and refunds. initView
 * builds one OrderListFragment per tab, reusing any fragment the FragmentManager restored, and
 * connects the pager and tab strip. initData asks the presenter for the list. onGetOrderList then
 * splits the result across the three fragments by index, so those fragments must exist before the
 * first callback. A pay-success event on the event bus triggers the same reload.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.bus.event.CommonEvent;
import com.obsatix.qtwl.mvp.model.OrderListModel;
import com.obsatix.qtwl.mvp.model.bean.OrderBean;
import com.obsatix.qtwl.mvp.model.bean.OrderListBean;
import com.obsatix.qtwl.mvp.model.mo.TabMO;
import com.obsatix.qtwl.mvp.presenter.OrderListPresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.fragment.OrderListFragment;
import com.obsatix.qtwl.mvp.view.iview.IOrderListView;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.widget.SlidingTabLayout;
import com.obsatix.qtwl.widget.TitleLayoutView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class OrderListActivity extends UIBaseActivity<OrderListPresenter> implements IOrderListView {
    TitleLayoutView titleBar;
    SlidingTabLayout tabLayout;
    ViewPager vpOrder;
    private MyPagerAdapter mAdapter;

    /**
     * getPageTitle indexes this array by page position, so it needs one title per fragment in
     * mFragments.
     */
    private String[] mTitles = {"已支付", "待支付", "退款"};
    private List<TabMO> tabs = new ArrayList<>();
    private ArrayList<OrderListFragment> mFragments = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setHomeBack(this);
        titleBar.setTitle("我的订单");
        titleBar.setStateBar(DensityUtil.getStatusBarHeight(this));


        // The TabMO types 0, 1 and 2 are passed to OrderListFragment.getInstance for each page.
        tabs.add(new TabMO(0, mTitles[0]));
        tabs.add(new TabMO(1, mTitles[1]));
        tabs.add(new TabMO(2, mTitles[2]));

        for (TabMO tab : tabs) {
            // FragmentPagerAdapter tags its fragments "android:switcher:" + pager id + ":" +
            // position, and mFragments.size() is the position being filled (0, then 1, then 2).
            // After the activity is recreated, this finds the fragment the pager will actually
            // show, so setOrders reaches the visible page and not an unattached copy.
            Fragment restored = getSupportFragmentManager().findFragmentByTag(
                    "android:switcher:" + vpOrder.getId() + ":" + mFragments.size());
            mFragments.add(restored instanceof OrderListFragment ? (OrderListFragment) restored
                    : OrderListFragment.getInstance(tab.getType()));
        }

        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        // With three pages, a limit of 3 keeps every page's fragment alive while the user swipes
        // between tabs.
        vpOrder.setOffscreenPageLimit(3);
        vpOrder.setAdapter(mAdapter);
        tabLayout.setViewPager(vpOrder);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first load happens here; later loads come only from onEvent.
        mPresenter.getOrderList();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected OrderListPresenter initPresenter() {
        return new OrderListPresenter(this, new OrderListModel());
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_order_list;
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public void onGetOrderList(boolean hasData, OrderListBean data, String msg) {
        // When hasData is false, nothing is updated and msg is ignored.
        if (hasData) {
            if (data == null)
                return;
            // Indexes 0, 1 and 2 follow the tab order in mTitles.
            mFragments.get(0).setOrders(data.getPaid());
            mFragments.get(1).setOrders(data.getPaying());
            List<OrderBean> temp = new ArrayList<>();
            // The refund tab shows refund orders first and refunded ones after them; both lists
            // must be non-null, because addAll rejects null.
            temp.addAll(data.getRefund());
            temp.addAll(data.getRefunded());
            mFragments.get(2).setOrders(temp);
        }

    }

    @Subscribe
    public void onEvent(CommonEvent<String> event) {
        // A CommonEvent whose type is "order_pay_success" reloads all three tabs through the
        // presenter.
        if (event.getType().equals("order_pay_success")) {
            mPresenter.getOrderList();
        } else if (event.getType().equals("order_pay_success")) {
            mPresenter.getOrderList();
        }
    }


    /**
     * Pages are the fragments already created or restored in initView, not new ones made on demand.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Three pages, one for each fragment built in initView.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(final int position) {
            // FragmentPagerAdapter calls getItem only when it finds no fragment with its tag, so
            // the reuse in initView and this list stay the same instances.
            return mFragments.get(position);
        }

    }
}
