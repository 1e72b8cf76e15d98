/*
 * Shows the outcome of paying for an order that is looked up by the id in the intent. The
 * presenter answers through onGetPayResult, and setInfo fills a success or failure layout from the
 * returned bean. On success it also loads the QR image into ivWxCode with DevRing's image manager
 * and asks the presenter for user info. The back-home button opens MainActivity, and the
 * order-info button only finishes this screen.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalletia.devring.DevRing;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.PayResultModel;
import com.obsatix.qtwl.mvp.model.bean.PayResultBean;
import com.obsatix.qtwl.mvp.presenter.PayResultPresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.iview.IPayResultView;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.utils.ToastUtils;
import com.obsatix.qtwl.widget.TitleLayoutView;

/**
 * Describe:结果页
 */
public class PayResultActivity extends UIBaseActivity<PayResultPresenter> implements IPayResultView {

    /**
     * Package-private so PayResultActivity_ViewBinding can set them by layout id and clear them in
     * unbind.
     */
    TitleLayoutView titleBar;
    ImageView ivPayResult;
    TextView tvPayResult;
    TextView tvPayDes;
    TextView tvPayState;
    TextView tvPayChannel;
    TextView tvPayOrder;
    TextView tvPayTips;
    TextView btnBackHome;
    TextView btnOrderInfo;
    LinearLayout cardWxInfo;
    ImageView ivWxCode;
    TextView tvWxName;

    /**
     * Stays null until a successful onGetPayResult, and setInfo does nothing while it is null.
     */
    private PayResultBean payResult;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected PayResultPresenter initPresenter() {
        return new PayResultPresenter(this, new PayResultModel());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setTitle("支付状态");
        titleBar.setStateBar(DensityUtil.getStatusBarHeight(this));
        titleBar.setHomeBack(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String id = getIntent().getStringExtra("order_id_extra");
        // With no id no request is made, and the views keep what the layout gives them.
        if (!TextUtils.isEmpty(id)) {
            mPresenter.getPayResult(id);
        }
    }

    @Override
    protected void initEvent() {
        btnBackHome.setOnClickListener(view -> {
            go(MainActivity.class);
        });
        btnOrderInfo.setOnClickListener(view -> {
            finish();
        });
    }

    private void setInfo() {
        if (payResult == null) {
            return;
        }
        // Any state other than PAY_SUCCESS, including unknown values, takes the failure branch.
        if (payResult.getState() == PayResultBean.PAY_SUCCESS) {
            ivPayResult.setImageResource(R.mipmap.icon_event_success);
            tvPayResult.setText("支付成功");
            tvPayTips.setVisibility(View.GONE);
            cardWxInfo.setVisibility(View.VISIBLE);
            DevRing.imageManager().loadNet(payResult.getQrLink(), ivWxCode);
            tvWxName.setText(payResult.getWx());

            // User info is requested only on the success path.
            mPresenter.getUserInfo();

        } else {
            ivPayResult.setImageResource(R.mipmap.icon_event_fail);
            tvPayResult.setText("支付失败");
            tvPayTips.setVisibility(View.VISIBLE);
            cardWxInfo.setVisibility(View.GONE);
        }

        // These four texts are set in both branches from the same bean.
        tvPayDes.setText(payResult.getSummary());
        tvPayState.setText(payResult.getStateText());
        tvPayChannel.setText(payResult.getChannel());
        tvPayOrder.setText(payResult.getSn());
    }

    @Override
    public void onGetPayResult(boolean result, PayResultBean info, String msg) {
        // A failed fetch only shows msg and keeps any earlier payResult.
        if (result) {
            this.payResult = info;
            setInfo();
        } else {
            ToastUtils.init().showToastCenter(this, msg);
        }
    }
}
