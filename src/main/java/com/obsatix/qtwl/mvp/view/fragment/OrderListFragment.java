/*
 * Shows a list of orders supplied from outside and opens a detail or refund screen when an order
 * is tapped. The host creates it with getInstance and pushes data with setOrders, which may run
 * before or after initView. Both paths share one orders list that the adapter wraps, so whichever
 * runs second picks up the other's work. The empty view follows whether that list has entries.
 */
package com.obsatix.qtwl.mvp.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.OrderListModel;
import com.obsatix.qtwl.mvp.model.bean.OrderBean;
import com.obsatix.qtwl.mvp.model.bean.OrderListBean;
import com.obsatix.qtwl.mvp.presenter.OrderListPresenter;
import com.obsatix.qtwl.mvp.view.activity.OrderDetailActivity;
import com.obsatix.qtwl.mvp.view.activity.OrderRefundActivity;
import com.obsatix.qtwl.mvp.view.adapter.OrderAdapter;
import com.obsatix.qtwl.mvp.view.fragment.base.UIBaseFragment;
import com.obsatix.qtwl.mvp.view.iview.IOrderListView;
import com.obsatix.qtwl.mvp.view.tool.OnRecycleItemClickListener;
import com.obsatix.qtwl.mvp.view.tool.RecycleItemDecoration;
import com.obsatix.qtwl.widget.HBEmptyView;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends UIBaseFragment<OrderListPresenter> implements IOrderListView {


    @BindView(R.id.recycle_order)
    RecyclerView recycleOrder;
    @BindView(R.id.empty_view)
    HBEmptyView emptyView;
    private OrderAdapter mAdapter;
    /**
     * The same list instance is handed to OrderAdapter, so it is cleared and refilled in place,
     * never replaced.
     */
    private List<OrderBean> orders;
    /**
     * Set only as a plain field by getInstance; it is not put in the arguments.
     */
    private int type;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initView() {
        recycleOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleOrder.addItemDecoration(new RecycleItemDecoration(getContext(), 15, 0));
        // setOrders may already have created and filled the list before the view existed.
        if (null == orders) {
            orders = new ArrayList<>();
        }
        mAdapter= new OrderAdapter(getContext(),orders);
        mAdapter.setClickListener(new OnRecycleItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                //跳转
                Bundle bundle = new Bundle();
                bundle.putString("order_id_extra", mAdapter.getItem(pos).getOid());
                // States 1 and 2 open OrderDetailActivity, and 3 and 4 open OrderRefundActivity;
                // any other state does nothing. For example, state 3 opens the refund screen with
                // that order's id.
                int state = mAdapter.getItem(pos).getState();
                switch (state) {
                    case 1:
                    case 2:
                        go(OrderDetailActivity.class, bundle);
                        break;
                    case 3:
                    case 4:
                        go(OrderRefundActivity.class, bundle);
                        break;
                }
            }

            @Override
            public void onItemBtnClick(int pos, int btnType) {

            }
        });
        recycleOrder.setAdapter(mAdapter);
        // Covers data that setOrders delivered before the view was built.
        if (orders.size() == 0) {
            emptyView.show("暂无数据");
        } else {
            emptyView.hide();
        }
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected OrderListPresenter initPresenter() {
        return new OrderListPresenter(this, new OrderListModel());
    }

    @Override
    public void onGetOrderList(boolean succeed, OrderListBean data, String message) {

    }

    public static OrderListFragment getInstance(int type) {
        OrderListFragment orderListFragment = new OrderListFragment();
        orderListFragment.type = type;
        return orderListFragment;
    }

    /**
     * Copies the given entries into the shared list. The UI is refreshed only once initView has
     * created the adapter; before that, initView shows the data when it runs.
     */
    public void setOrders(List<OrderBean> orders) {
        if (null == this.orders) {
            this.orders = new ArrayList<>();
        }
        this.orders.clear();
        this.orders.addAll(orders);
        if (mAdapter!=null){
            mAdapter.notifyDataSetChanged();
            // The passed list and this.orders hold the same number of entries after addAll, so
            // either can be checked.
            if (orders.size() == 0) {
                emptyView.show("暂无数据");
            } else {
                emptyView.hide();
            }
        }

    }
}
