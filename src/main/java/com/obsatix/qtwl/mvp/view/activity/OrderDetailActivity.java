/*
 * Order detail screen. An order id is read from the intent and the order is loaded through
 * OrderDetailPresenter. setInfo then fills the product and coupon lists, price labels, payment
 * details and button visibility from the returned bean. The same reload runs when a new intent
 * arrives and when an order_pay_success event arrives on the event bus. Refund and payment screens
 * are opened for a result, and a confirmed refund request moves on to OrderRefundActivity and
 * closes this screen.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.bus.event.CommonEvent;
import com.obsatix.qtwl.imservice.IMHelper;
import com.obsatix.qtwl.mvp.model.OrderDetailModel;
import com.obsatix.qtwl.mvp.model.bean.OrderDetailBean;
import com.obsatix.qtwl.mvp.model.bean.Price;
import com.obsatix.qtwl.mvp.model.bean.ProductBean;
import com.obsatix.qtwl.mvp.presenter.OrderDetailPresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.adapter.OrderDiscountAdapter;
import com.obsatix.qtwl.mvp.view.adapter.OrderProAdapter;
import com.obsatix.qtwl.mvp.view.iview.IOrderDetailView;
import com.obsatix.qtwl.mvp.view.tool.RecycleItemDecoration;
import com.obsatix.qtwl.utils.DateFormatUtil;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.utils.StringUtils;
import com.obsatix.qtwl.utils.ToastUtils;
import com.obsatix.qtwl.widget.TitleLayoutView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class OrderDetailActivity extends UIBaseActivity<OrderDetailPresenter> implements IOrderDetailView {
    /**
     * Request codes passed to go for the payment and refund screens; onActivityResult acts only on
     * the refund code.
     */
    private static final int PAY_REQUEST_CODE = 101;
    private static final int REFUND_REQUEST_CODE = 102;

    TitleLayoutView titleBar;
    RecyclerView recycleOrderDetail;
    TextView tvPriceTotal;
    RecyclerView recycleOrderDiscount;
    ImageView ivDiscountMore;
    LinearLayout labelOrderDiscount;
    TextView tvOrderPayTime;
    TextView tvOrderPayChannel;
    TextView tvOrderNum;
    TextView tvOrderStart;
    TextView tvPricePay;
    TextView tvPriceDiscount;
    TextView btnOrderRefund;
    TextView btnContact;
    TextView btnPay;

    private String orderId;
    private OrderProAdapter proAdapter;
    private List<ProductBean> productBeanList;
    private List<Price> discountList;
    private OrderDiscountAdapter discountAdapter;
    /**
     * Last loaded order; null until the presenter first succeeds, and setInfo does nothing while
     * it is null.
     */
    private OrderDetailBean orderDetail;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    public boolean isUseEventBus() {
        // Opts this activity into the event bus, which the onEvent handler below depends on.
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setHomeBack(this);
        titleBar.setStateBar(DensityUtil.getStatusBarHeight(this));
        titleBar.setTitle("订单详情");

        productBeanList = new ArrayList<>();
        proAdapter = new OrderProAdapter(this, productBeanList);
        recycleOrderDetail.setLayoutManager(new LinearLayoutManager(this));
        recycleOrderDetail.addItemDecoration(new RecycleItemDecoration(this, 15, 15));
        recycleOrderDetail.setAdapter(proAdapter);

        discountList = new ArrayList<>();
        discountAdapter = new OrderDiscountAdapter(this, discountList);
        recycleOrderDiscount.setLayoutManager(new LinearLayoutManager(this));
        recycleOrderDiscount.addItemDecoration(new RecycleItemDecoration(this, 10, 10));
        recycleOrderDiscount.setAdapter(discountAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        orderId = getIntent().getStringExtra("order_id_extra");
        // Without an order id no request is made and the screen stays empty.
        if (TextUtils.isEmpty(orderId)) return;
        mPresenter.getOrderDetail(orderId);
    }

    @Override
    protected void initEvent() {

        btnOrderRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extra = new Bundle();
                extra.putString("order_id_extra", orderId);
                go(OrderRefundApplyActivity.class, extra, REFUND_REQUEST_CODE);
            }
        });

        btnContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMHelper.getInstance().goNomalIM(getContext(), 2, "售后服务");
            }
        });
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extra = new Bundle();
                extra.putString("order_id_extra", orderId);
                extra.putInt("order_type_extra", 5);
                go(PaymentActivity.class, extra, PAY_REQUEST_CODE);
            }
        });
    }

    @Override
    protected OrderDetailPresenter initPresenter() {
        return new OrderDetailPresenter(this, new OrderDetailModel());
    }

    @Override
    public void onGetOrderDetail(boolean success, OrderDetailBean orderDetailBean, String tip) {
        if (success) {
            this.orderDetail = orderDetailBean;
            setInfo();
        } else {
            ToastUtils.init().showToastCenter(this, tip);
        }
    }

    private void setInfo() {
        if (this.orderDetail == null) return;
        productBeanList.clear();
        int amount = 0;
        boolean canRefund = true;
        if (orderDetail.getGoods() != null) {
            productBeanList.addAll(orderDetail.getGoods());
            for (ProductBean product : orderDetail.getGoods()) {
                amount += product.getPrice().getAmount();
                // products of type 1 or 4 make the order non-refundable
                if (canRefund) {
                    // Once canRefund is false, the type check is skipped for the remaining
                    // products, but their prices still add to amount.
                    if (product.getType() == 1 ||
                            product.getType() == 4) {
                        canRefund = false;
                    }
                }
            }
        }
        proAdapter.notifyDataSetChanged();
        // Subtotal of the listed products, e.g. 3000 + 2000 give 5000 before formatting; it stays
        // 0 with no goods.
        tvPriceTotal.setText(StringUtils.getPriceDoubleString(amount, "", "元", false));
        // state 1: order not yet paid
        if (orderDetail.getState() == 1) {
            btnPay.setVisibility(View.VISIBLE);
            btnOrderRefund.setVisibility(View.GONE);
            tvOrderPayTime.setVisibility(View.GONE);
            tvOrderPayChannel.setVisibility(View.GONE);
        } else {
            btnPay.setVisibility(View.GONE);
            if (canRefund) {
                btnOrderRefund.setVisibility(View.VISIBLE);
            } else {
                btnOrderRefund.setVisibility(View.GONE);
            }
            tvOrderPayTime.setVisibility(View.VISIBLE);
            tvOrderPayChannel.setVisibility(View.VISIBLE);
            String paidTime = DateFormatUtil.formatSecDate(orderDetail.getPaidTime(), "yyyy-MM-dd HH:mm");
            // When the paid time formats to an empty string, the creation time is shown under the
            // payment-time label instead.
            if (TextUtils.isEmpty(paidTime)) {
                setText(tvOrderPayTime, "支付时间：", DateFormatUtil.formatSecDate(orderDetail.getCreateTime(), "yyyy-MM-dd HH:mm"));
            } else {
                setText(tvOrderPayTime, "支付时间：", paidTime);
            }
            // An empty channel name is shown as free (免费).
            setText(tvOrderPayChannel, "支付方式：", TextUtils.isEmpty(orderDetail.getChannel().getName()) ? "免费" : orderDetail.getChannel().getName());
        }

        setText(tvOrderNum, "订单号：", orderDetail.getSn());
        setText(tvOrderStart, "创建时间：", DateFormatUtil.formatSecDate(orderDetail.getCreateTime(), "yyyy-MM-dd HH:mm"));
        // Pay and coupon totals use getPriceString, unlike the subtotal above, which uses
        // getPriceDoubleString; the coupon total gets a leading minus sign.
        tvPricePay.setText(StringUtils.getPriceString(orderDetail.getPayTotal().getAmount(), "", "元", false));
        tvPriceDiscount.setText("-" + StringUtils.getPriceString(orderDetail.getCouponTotal().getAmount(), "", "元", false));

        discountList.clear();
        if (orderDetail.getCoupons() != null) {
            discountList.addAll(orderDetail.getCoupons());
        }
        // The coupon section is hidden when there are no coupons, and the adapter is notified only
        // when the section is shown.
        if (discountList.size() > 0) {
            labelOrderDiscount.setVisibility(View.VISIBLE);
            discountAdapter.notifyDataSetChanged();
        } else {
            labelOrderDiscount.setVisibility(View.GONE);
        }

    }

    /**
     * Shows only the label when the value is empty or null, e.g. just 订单号： when there is no order
     * number.
     */
    private void setText(TextView view, String title, String content) {
        if (TextUtils.isEmpty(content)) {
            view.setText(title);
        } else {
            view.setText(title + content);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed refund request (RESULT_OK) continues to the refund screen for the same
        // order and closes this one; other results leave this screen unchanged.
        if (requestCode == REFUND_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Bundle extra = new Bundle();
                extra.putString("order_id_extra", orderId);
                go(OrderRefundActivity.class, extra);
                finish();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent replaces orderId and reloads; with an empty id nothing is requested and the
        // old content stays on screen.
        orderId = intent.getStringExtra("order_id_extra");
        if (TextUtils.isEmpty(orderId)) return;
        mPresenter.getOrderDetail(orderId);
    }

    @Subscribe
    public void onEvent(CommonEvent event) {
        // Reloads the current order after a payment so the state, buttons and payment details
        // refresh; other event types are ignored.
        if (event.getType().equals("order_pay_success")) {
            if (TextUtils.isEmpty(orderId)) return;
            mPresenter.getOrderDetail(orderId);
        }
    }


}
