/*
 * Shows the price and payment channels of one order and takes it through payment with Alipay
 * (channel 1) or WeChat (channel 2). The order id from the intent goes to the presenter, and
 * onGetPayOrderInfo stores the returned orderInfo and fills the price and channel list. A pay
 * click asks the presenter for that channel's pay data, and the matching callback hands it to the
 * SDK on a worker thread. The Alipay result returns through mHandler and the WeChat result arrives
 * as a WXResult bus event. Each path ends in paySuccess or a toast, and each clears the loading
 * indicator that the click showed.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.jalletia.devring.DevRing;
import com.jalletia.devring.util.LogUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.obsatix.qtwl.App;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.bus.event.CommonEvent;
import com.obsatix.qtwl.mvp.model.PaymentModel;
import com.obsatix.qtwl.mvp.model.bean.OrderInfoBean;
import com.obsatix.qtwl.mvp.model.bean.PayChannelBean;
import com.obsatix.qtwl.mvp.presenter.PaymentPresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.adapter.PayChannelAdapter;
import com.obsatix.qtwl.mvp.view.iview.IPaymentView;
import com.obsatix.qtwl.pay.alipay.PayResult;
import com.obsatix.qtwl.pay.wxpay.WXPayInfo;
import com.obsatix.qtwl.plugin.WXResult;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.utils.StringUtils;
import com.obsatix.qtwl.utils.ToastUtils;
import com.obsatix.qtwl.widget.TitleLayoutView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 描    述：支付下单
 */
public class PaymentActivity extends UIBaseActivity<PaymentPresenter> implements IPaymentView {

    TitleLayoutView titleBar;
    TextView btnPay;
    TextView tvPrice;
    RecyclerView recycleChannel;

    private OrderInfoBean orderInfo;
    private String orderId;
    private int orderType;
    /**
     * This is the same list instance the adapter was built with, so it is changed in place and
     * never reassigned.
     */
    private List<PayChannelBean> channels;
    private PayChannelAdapter channelAdapter;

    private static final int SDK_ALI_PAY_FLAG = 1;

    /**
     * Created with the looper of the thread that builds the activity, the UI thread, so results
     * posted from the Alipay worker thread are handled where views may be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_ALI_PAY_FLAG:
                    // msg.obj is the Map that payV2 returned, put there by aliPay; the unchecked
                    // cast relies on only that code sending SDK_ALI_PAY_FLAG.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    LogUtil.debug("AliPay", resultInfo);
                    LogUtil.debug("AliPay", resultStatus);
                    // Only status "9000" is treated as paid; any other status, including null,
                    // dismisses the loading indicator and reports the payment as not completed.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();
                    } else {
                        dismissLoading();
                        ToastUtils.init().showToastCenter(PaymentActivity.this, "支付未完成");
                    }

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getContentLayout() {
        return R.layout.activity_payment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setTitle("支付订单");
        titleBar.setStateBar(DensityUtil.getStatusBarHeight(this));
        titleBar.setHomeBack(this);

        channels = new ArrayList<>();
        channelAdapter = new PayChannelAdapter(this, channels);
        recycleChannel.setLayoutManager(new LinearLayoutManager(this));
        recycleChannel.setAdapter(channelAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id_extra");
        // Defaults to 0 when the extra is absent; the value is only passed on to PayResultActivity
        // in paySuccess.
        orderType = intent.getIntExtra("order_type_extra", 0);

        // With no order id no request is made, so the price and channel list stay empty.
        if (orderId != null) {
            mPresenter.getPayOrderInfo(orderId);
        }
    }

    private void setInfo() {
        if (orderInfo == null) {
            return;
        }

        if (orderInfo.getPayTotal() != null) {
            tvPrice.setText(StringUtils.getPriceDoubleString(orderInfo.getPayTotal().getAmount(), "", "元", false));
        }
        // The list is cleared before refilling so that a repeated call replaces the channels
        // instead of appending duplicates; a null or empty channel list leaves it empty.
        channels.clear();
        if (orderInfo.getChannels() != null && orderInfo.getChannels().size() > 0) {
            channels.addAll(orderInfo.getChannels());
        }
        channelAdapter.notifyDataSetChanged();

    }

    @Override
    protected void initEvent() {
        btnPay.setOnClickListener(view -> {
            // -1 means nothing is selected; any value other than -1, 1 or 2 does nothing at all,
            // not even a toast.
            int channel = channelAdapter.getSelectedChannel();
            if (channel == -1) {
                ToastUtils.init().showToastCenter(this, "请选择支付方式");
            } else if (channel == 1) {
                // The loading indicator shown here is dismissed by the failure branch of the
                // presenter callback, by a failed SDK result, or by paySuccess.
                showLoading();
                mPresenter.getAliPayInfo(channel, orderId);
            } else if (channel == 2) {
                showLoading();
                mPresenter.getWXPayInfo(channel, orderId);
            }

        });
    }

    @Override
    protected PaymentPresenter initPresenter() {
        return new PaymentPresenter(this, new PaymentModel());
    }

    public void aliPay(final String orderString) {
        // payV2 blocks until the Alipay flow ends, so it runs on its own thread and the result map
        // is passed back to mHandler instead of touching views here.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(PaymentActivity.this);
            Map<String, String> result = alipay.payV2(orderString, true);
            Message msg = new Message();
            msg.what = SDK_ALI_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    public void wxPay(WXPayInfo bean) {
        // sendReq only starts the WeChat payment; its outcome comes back later as a WXResult event
        // handled by onEvent.
        Thread payThread = new Thread(() -> {
            final PayReq request = new PayReq();
            request.appId = bean.getAppid();//应用id
            request.partnerId = bean.getPartnerid();//商户号
            request.prepayId = bean.getPrepayid();//wx预支付id
            request.packageValue = bean.getPack();
            request.nonceStr = bean.getNoncestr();//随机串
            request.timeStamp = bean.getTimestamp();//时间戳
            request.sign = bean.getSign();//签名
            App.getInstance().getWxApi().sendReq(request);
        });
        payThread.start();
    }

    @Override
    public void onGetPayOrderInfo(boolean isSuccess, OrderInfoBean payOrderInfo, String errorMsg) {
        if (isSuccess) {
            this.orderInfo = payOrderInfo;
            setInfo();
        } else {
            ToastUtils.init().showToastCenter(this, "获取支付信息失败");
        }
    }

    @Override
    public void onGetAliPayInfo(boolean isSuccess, String aliPayInfo, String errorMsg) {
        if (isSuccess) {
            //支付信息为空时直接按支付成功处理
            if(TextUtils.isEmpty(aliPayInfo))
            {
                paySuccess();
            }
            else {
                aliPay(aliPayInfo);
            }
        } else {
            dismissLoading();
            ToastUtils.init().showToastCenter(this, errorMsg);
        }
    }

    @Override
    public void onGetWXPayInfo(boolean isSuccess, WXPayInfo wxPayInfo, String errorMsg) {
        if (isSuccess) {
            // A null pay info is treated as already paid, the same as an empty Alipay string, and
            // no SDK call is made.
            if (wxPayInfo == null) {
                paySuccess();
            } else {
                wxPay(wxPayInfo);
            }
        } else {
            dismissLoading();
            ToastUtils.init().showToastCenter(this, errorMsg);
        }
    }

    @Subscribe
    public void onEvent(WXResult evt) {
        // Only WXResult events of type 3 are handled here; any other type is ignored and the
        // loading indicator stays up.
        if (evt.getType() == 3) {
            // errCode 0 is paid; a cancelled or failed WeChat payment is told as Alipay's is
            if (evt.getErrCode() == 0) {
                paySuccess();
            } else {
                dismissLoading();
                ToastUtils.init().showToastCenter(PaymentActivity.this, "支付未完成");
            }
        }
    }

    /**
     * Posts the success event at once, then after 500 ms on mHandler (the UI thread) dismisses
     * loading, opens PayResultActivity with orderInfo's oid and the order type, returns RESULT_OK
     * and finishes. It reads orderInfo, so it depends on onGetPayOrderInfo having stored an order
     * first.
     */
    private void paySuccess() {
        //发送支付成功事件，并关闭当前页面

        DevRing.busManager().postEvent(new CommonEvent<>("order_pay_success"));
        mHandler.postDelayed(() -> {
            dismissLoading();
            Bundle bundle = new Bundle();
            bundle.putString("order_id_extra", orderInfo.getOid());
            bundle.putInt("order_type_extra", orderType);
            go(PayResultActivity.class, bundle);
            setResult(RESULT_OK);
            finish();
        }, 500);
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }
}
