/*
 * Shows the refund details for one order, whose id comes from the "order_id_extra" intent extra.
 * initData requests the refund info through the presenter. onGetRefundInfo stores the result and
 * fills the screen through setInfo, or shows a centered toast with the message on failure. Each
 * optional detail row is shown only when its value is non-empty, and hidden otherwise. The contact
 * button opens an IM conversation through IMHelper.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.imservice.IMHelper;
import com.obsatix.qtwl.mvp.model.OrderRefundModel;
import com.obsatix.qtwl.mvp.model.bean.OrderRefundBean;
import com.obsatix.qtwl.mvp.presenter.OrderRefundPresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.iview.IOrderRefundView;
import com.obsatix.qtwl.utils.DateFormatUtil;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.utils.StringUtils;
import com.obsatix.qtwl.utils.ToastUtils;
import com.obsatix.qtwl.widget.TitleLayoutView;

public class OrderRefundActivity extends UIBaseActivity<OrderRefundPresenter> implements IOrderRefundView {
    TitleLayoutView titleBar;
    TextView tvRefundState;
    TextView tvRefundPrice;
    TextView tvReceiveTime;
    LinearLayout labelReceiveTime;
    TextView tvRefundInfo;
    LinearLayout labelRefundInfo;
    TextView tvReceiveChannel;
    LinearLayout labelReceiveChannel;
    TextView tvReceiveAccount;
    LinearLayout labelReceiveAccount;
    TextView tvRefundOrder;
    LinearLayout labelRefundOrder;
    TextView tvRefundTime;
    LinearLayout labelRefundTime;
    TextView tvRefundRemark;
    LinearLayout labelRefundRemark;
    TextView btnContact;

    private String orderId;
    /**
     * Holds the latest successful result, which may be null; setInfo reads only this field.
     */
    private OrderRefundBean orderRefundBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setTitle("退款详情");
        titleBar.setStateBar(DensityUtil.getStatusBarHeight(this));
        titleBar.setHomeBack(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        orderId = getIntent().getStringExtra("order_id_extra");
        // When the extra is missing or empty, no request is made and the screen keeps its layout
        // defaults.
        if (TextUtils.isEmpty(orderId))
            return;

        mPresenter.getRefundInfo(orderId);
    }

    @Override
    protected void initEvent() {
        btnContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes fixed arguments to IMHelper.goNomalIM; the button's behavior does not
                // depend on the loaded refund.
                IMHelper.getInstance().goNomalIM(getContext(), 2, "售后服务");
            }
        });
    }

    private void setInfo() {
        // A successful callback with null data leaves every view unchanged.
        if (orderRefundBean == null)
            return;
        tvRefundState.setText(orderRefundBean.getStateText());
        // The amount is formatted with an empty prefix and "元" as suffix, then put after a fixed
        // label. This row is always shown, unlike those below.
        tvRefundPrice.setText("退款金额：" + StringUtils.getPriceDoubleString(orderRefundBean.getAmount(), "", "元", false));
        // The finish and creation times use different date patterns. If formatting yields an empty
        // string, that row is hidden like any other empty value.
        setText(DateFormatUtil.formatSecDate(orderRefundBean.getFinishTime(), "yyyy年MM月dd日 HH:mm"), tvReceiveTime, labelReceiveTime);
        setText(orderRefundBean.getSummary(), tvRefundInfo, labelRefundInfo);
        setText(orderRefundBean.getChannelName(), tvReceiveChannel, labelReceiveChannel);
        setText(orderRefundBean.getText(), tvReceiveAccount, labelReceiveAccount);
        setText(orderRefundBean.getSn(), tvRefundOrder, labelRefundOrder);
        setText(DateFormatUtil.formatSecDate(orderRefundBean.getCreateTime(), "yyyy-MM-dd HH:mm"), tvRefundTime, labelRefundTime);
        setText(orderRefundBean.getTips(), tvRefundRemark, labelRefundRemark);
    }

    @Override
    protected OrderRefundPresenter initPresenter() {
        return new OrderRefundPresenter(this, new OrderRefundModel());
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_order_refund;
    }

    @Override
    public void onGetRefundInfo(boolean isSuccess, OrderRefundBean data, String msg) {
        if (isSuccess) {
            // Stored before setInfo runs, because setInfo takes its data only from this field.
            orderRefundBean = data;
            setInfo();
        } else {
            ToastUtils.init().showToastCenter(this, msg);
        }
    }

    /**
     * Hides the whole row container for a null or empty value; otherwise makes it visible and sets
     * the text. Setting visibility both ways lets a row hidden by one result reappear when a later
     * result has a value.
     */
    private void setText(String value, TextView text, View view) {
        if (TextUtils.isEmpty(value)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            text.setText(value);
        }
    }
}
