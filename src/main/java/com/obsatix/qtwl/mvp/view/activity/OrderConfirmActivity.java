/*
 * Order confirmation screen for a course. A courseId is taken from the intent and passed to
 * OrderConfirmPresenter. When onOrderConfirmed reports success, a product list, a coupon list and
 * several price labels are filled from the returned order. The view fields are assigned by
 * OrderConfirmActivity_ViewBinding. The confirm button opens PaymentActivity with the order id,
 * and a RESULT_OK from payment closes this screen.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.OrderConfirmModel;
import com.obsatix.qtwl.mvp.model.bean.OrderInfoBean;
import com.obsatix.qtwl.mvp.model.bean.Price;
import com.obsatix.qtwl.mvp.model.bean.ProductBean;
import com.obsatix.qtwl.mvp.presenter.OrderConfirmPresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.adapter.OrderDiscountAdapter;
import com.obsatix.qtwl.mvp.view.adapter.OrderProAdapter;
import com.obsatix.qtwl.mvp.view.iview.IOrderConfirmView;
import com.obsatix.qtwl.mvp.view.tool.RecycleItemDecoration;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.utils.StringUtils;
import com.obsatix.qtwl.utils.ToastUtils;
import com.obsatix.qtwl.widget.TitleLayoutView;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirmActivity extends UIBaseActivity<OrderConfirmPresenter> implements IOrderConfirmView {
    /**
     * Request code for the payment screen; onActivityResult matches it to close this screen after
     * a successful payment.
     */
    public static final int PAY_RESULT_CODE = 99;
    TitleLayoutView titleBar;
    RecyclerView recycleOrderConfirm;
    TextView tvPrice1;
    RecyclerView recycleOrderDiscount;
    TextView tvPrice2;
    TextView tvPrice3;
    TextView tvCourseDiscount;
    TextView btnOrderConfirm;

    /**
     * Null until the presenter reports success; the confirm button and setInfo both do nothing
     * while it is null.
     */
    private OrderInfoBean orderInfo;
    private String courseId;
    private List<ProductBean> productBeanList;
    private OrderProAdapter proAdapter;
    private List<Price> discountList;
    private OrderDiscountAdapter discountAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setTitle("确认订单");
        titleBar.setStateBar(DensityUtil.getStatusBarHeight(this));
        titleBar.setHomeBack(this);
        // setInfo refills these same list objects in place with clear and addAll and then notifies
        // the adapter, so the adapters are built on them once here.
        productBeanList = new ArrayList<>();
        proAdapter = new OrderProAdapter(this, productBeanList);
        recycleOrderConfirm.setLayoutManager(new LinearLayoutManager(this));
        recycleOrderConfirm.addItemDecoration(new RecycleItemDecoration(this, 15, 15));
        recycleOrderConfirm.setAdapter(proAdapter);

        discountList = new ArrayList<>();
        discountAdapter = new OrderDiscountAdapter(this, discountList);
        recycleOrderDiscount.setLayoutManager(new LinearLayoutManager(this));
        recycleOrderDiscount.addItemDecoration(new RecycleItemDecoration(this, 10, 10));
        recycleOrderDiscount.setAdapter(discountAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        courseId = getIntent().getStringExtra("courseId");
        mPresenter.orderConfirm(courseId);
    }

    @Override
    protected void initEvent() {
        btnOrderConfirm.setOnClickListener((v) -> {
            // Taps are ignored until an order has loaded, because the payment screen is given the
            // order's id.
            if (orderInfo == null) return;

            Bundle extra = new Bundle();
            extra.putString("order_id_extra", orderInfo.getOid());
            go(PaymentActivity.class, extra, PAY_RESULT_CODE);
        });
    }

    private void setInfo() {
        if (orderInfo == null) return;
        // The pay total is shown twice with different formatting: here with a 元 suffix, and in
        // tvPrice3 with a ￥ prefix.
        tvPrice2.setText(StringUtils.getPriceDoubleString(orderInfo.getPayTotal().getAmount(), "", "元", false));
        tvPrice3.setText(StringUtils.getPriceDoubleString(orderInfo.getPayTotal().getAmount(), "￥", "", false));

        productBeanList.clear();
        // Subtotal before coupons: the sum of each product's price amount, e.g. goods priced 3000
        // and 2000 give 5000 before formatting; with no goods it stays 0.
        int amount = 0;
        if (orderInfo.getGoods() != null) {
            productBeanList.addAll(orderInfo.getGoods());
            for (ProductBean product : orderInfo.getGoods()) {
                amount += product.getPrice().getAmount();
            }
        }
        proAdapter.notifyDataSetChanged();
        tvPrice1.setText(StringUtils.getPriceDoubleString(amount, "￥", "", false));

        discountList.clear();
        if (orderInfo.getCoupons() != null) {
            discountList.addAll(orderInfo.getCoupons());
        }
        discountAdapter.notifyDataSetChanged();

        // A null or zero coupon total shows the no-discount text (无优惠) instead of a zero amount.
        if (orderInfo.getCouponTotal() != null && orderInfo.getCouponTotal().getAmount() != 0) {
            tvCourseDiscount.setText("已优惠" + StringUtils.getPriceDoubleString(orderInfo.getCouponTotal().getAmount(), "", "元", false));
        } else {
            tvCourseDiscount.setText("无优惠");
        }

    }

    @Override
    protected OrderConfirmPresenter initPresenter() {
        return new OrderConfirmPresenter(this, new OrderConfirmModel());
    }

    @Override
    public void onOrderConfirmed(boolean success, OrderInfoBean orderInfo, String tip) {
        if (success) {
            this.orderInfo = orderInfo;
            setInfo();
        } else {
            ToastUtils.init().showToastCenter(this, tip);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful payment closes this screen; any other result returns here with the
        // order still shown.
        if (requestCode == PAY_RESULT_CODE) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }
}
