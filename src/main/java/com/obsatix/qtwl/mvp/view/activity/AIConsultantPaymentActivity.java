/*
 * Shows a consultant order's name, price and avatar taken from the launching Intent, lets the user
 * choose Alipay or WeChat, and pays the order through the chosen SDK. Pressing pay shows a loading
 * dialog and asks the presenter for payment parameters for orderNo and selectedPayment. The
 * presenter answers in onGetPaymentInfo, which either treats empty parameters as a paid order or
 * starts aliPay or wxPay. The Alipay result returns through mHandler and the WeChat result arrives
 * as a WXResult event on the event bus. Every successful route ends in paySuccess, while failures
 * show a toast and close the screen.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.jalletia.devring.DevRing;
import com.jalletia.devring.util.LogUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.obsatix.qtwl.App;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.bean.ai.ConsultCardConfirmResponse;
import com.obsatix.qtwl.bean.ai.WxAiInfo;
import com.obsatix.qtwl.bus.event.CommonEvent;
import com.obsatix.qtwl.mvp.model.AIConsultantPaymentModel;
import com.obsatix.qtwl.mvp.presenter.AIConsultantPaymentPresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.iview.IAIConsultantPaymentView;
import com.obsatix.qtwl.pay.alipay.PayResult;
import com.obsatix.qtwl.plugin.WXResult;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.utils.ToastUtils;
import com.obsatix.qtwl.widget.TitleLayoutView;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * AI顾问支付订单页
 */
public class AIConsultantPaymentActivity extends UIBaseActivity<AIConsultantPaymentPresenter> implements IAIConsultantPaymentView {
    /**
     * Intent extra keys a caller uses to pass the order number, the price as a double, the goods
     * name and the avatar string handed to Glide; initData reads each one, and a missing amount
     * falls back to 0.
     */
    public static final String EXTRA_ORDER_NO      = "order_no";
    public static final String EXTRA_AMOUNT        = "amount";
    public static final String EXTRA_GOODS_NAME    = "goods_name";
    public static final String EXTRA_AVATAR        = "avatar";

    @BindView(R.id.title_bar)
    TitleLayoutView titleBar;
    @BindView(R.id.iv_consultant_avatar)
    ImageView       ivConsultantAvatar;
    @BindView(R.id.tv_goods_name)
    TextView        tvGoodsName;
    @BindView(R.id.btn_pay)
    TextView        btnPay;
    @BindView(R.id.tv_price)
    TextView        tvPrice;
    @BindView(R.id.ll_alipay)
    LinearLayout    llAlipay;
    @BindView(R.id.ll_wechat)
    LinearLayout    llWechat;
    @BindView(R.id.iv_alipay_check)
    ImageView       ivAlipayCheck;
    @BindView(R.id.iv_wechat_check)
    ImageView       ivWechatCheck;

    private String orderNo;
    private double amount;
    private String goodsName;
    private String avatar;
    /**
     * Holds either "alipay" or "wechat" and starts as "alipay". It is the channel sent to the
     * presenter, and it is read again when the response arrives to pick the branch in
     * onGetPaymentInfo.
     */
    private String selectedPayment = "alipay";

    /**
     * Message.what value that aliPay sets on its result so handleMessage routes it to the Alipay
     * branch.
     */
    private static final int SDK_ALI_PAY_FLAG = 1;

    /**
     * Created with the activity on the main thread, so the result sent from the Alipay worker
     * thread is handled where toasts and finish can be called; paySuccess also posts its delayed
     * close onto this handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_ALI_PAY_FLAG:
                    // msg.obj is the map returned by payV2, and PayResult exposes its status and
                    // result strings.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    LogUtil.debug("AliPay", "resultInfo: " + resultInfo);
                    LogUtil.debug("AliPay", "resultStatus: " + resultStatus);
                    // Only status "9000" counts as paid. "8000" is shown as still being confirmed
                    // and "6001" as cancelled; those and every other status close the screen
                    // without setting a result.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.init().showToastCenter(AIConsultantPaymentActivity.this, "支付结果确认中");
                        finish();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.init().showToastCenter(AIConsultantPaymentActivity.this, "支付已取消");
                        finish();
                    } else {
                        ToastUtils.init().showToastCenter(AIConsultantPaymentActivity.this, "支付失败");
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setTitle("支付订单");
        // Pads the title bar by the status bar height so its content sits below the status bar.
        titleBar.setStateBar(DensityUtil.getStatusBarHeight(this));
        titleBar.setHomeBack(AIConsultantPaymentActivity.this);

        // 初始化支付方式选中状态（默认支付宝）
        updatePaymentSelection();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        orderNo = intent.getStringExtra(EXTRA_ORDER_NO);
        amount = intent.getDoubleExtra(EXTRA_AMOUNT, 0);
        goodsName = intent.getStringExtra(EXTRA_GOODS_NAME);
        avatar = intent.getStringExtra(EXTRA_AVATAR);

        tvGoodsName.setText(goodsName);
        // The double is concatenated as is, so an amount of 10 shows as "10.0元", 9.9 as "9.9元",
        // and a missing extra as "0.0元".
        tvPrice.setText(amount + "元");

        // 加载头像
        if (!TextUtils.isEmpty(avatar)) {
            // Reached only with a non-empty avatar; otherwise the image view keeps its layout
            // image. The default header image is shown both while loading and when the load fails.
            Glide.with(this)
                .load(avatar)
                .placeholder(R.mipmap.img_self_header)
                .error(R.mipmap.img_self_header)
                .into(ivConsultantAvatar);
        }
    }

    @Override
    protected void initEvent() {
        // The two channel rows only change selectedPayment and refresh the check marks; nothing is
        // requested until the pay button is pressed.
        llAlipay.setOnClickListener(v -> {
            selectedPayment = "alipay";
            updatePaymentSelection();
        });

        llWechat.setOnClickListener(v -> {
            selectedPayment = "wechat";
            updatePaymentSelection();
        });

        btnPay.setOnClickListener(v -> {
            // onGetPaymentInfo dismisses this dialog as its first step, whatever the outcome.
            showLoading();
            mPresenter.getPaymentInfo(orderNo, selectedPayment);
        });
    }

    /**
     * Keeps exactly one check mark selected: any value other than "alipay" selects WeChat.
     */
    private void updatePaymentSelection() {
        if ("alipay".equals(selectedPayment)) {
            ivAlipayCheck.setSelected(true);
            ivWechatCheck.setSelected(false);
        } else {
            ivAlipayCheck.setSelected(false);
            ivWechatCheck.setSelected(true);
        }
    }

    @Override
    protected AIConsultantPaymentPresenter initPresenter() {
        return new AIConsultantPaymentPresenter(this, new AIConsultantPaymentModel());
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_ai_consultant_payment;
    }

    /**
     * Called by the presenter with the payment data for the requested order. A failed request or
     * null data shows errorMsg, or a default message when errorMsg is null, and closes the screen.
     */
    @Override
    public void onGetPaymentInfo(boolean success, ConsultCardConfirmResponse.ConfirmData paymentData, String errorMsg) {
        dismissLoading();
        if (success && paymentData != null) {
            if ("alipay".equals(selectedPayment)) {
                // 检查是否为免费订单（支付参数为空）
                if (TextUtils.isEmpty(paymentData.getPaymentParams().toString())) {
                    // An empty string form of the parameters counts as a zero-cost order and goes
                    // straight to paySuccess without opening any SDK.
                    LogUtil.debug("AIConsultantPayment", "免费订单，无需支付");
                    paySuccess();
                } else {
                    // For Alipay the string form of the parameters is passed unchanged as the
                    // order info for payV2.
                    aliPay(paymentData.getPaymentParams().toString());
                }
            } else {
                // 微信支付
                // 检查是否为免费订单
                if (TextUtils.isEmpty(paymentData.getPaymentParams().toString())) {
                    LogUtil.debug("AIConsultantPayment", "免费订单，无需支付");
                    paySuccess();
                } else {
                    // 解析微信支付参数
                    try {
                        String paymentParamsJson;
                        Object paymentParams = paymentData.getPaymentParams();

                        // The parameters may arrive as a JSON string or as an object. An object is
                        // serialised to JSON with Gson so that both forms are parsed by the same
                        // JSONObject code.
                        if (paymentParams instanceof String) {
                            // paymentParams 直接是 JSON 字符串
                            paymentParamsJson = (String) paymentParams;
                        } else {
                            // 其他类型需要转换为 JSON 字符串
                            paymentParamsJson = new com.google.gson.Gson().toJson(paymentParams);
                        }

                        LogUtil.d("微信支付参数 JSON: " + paymentParamsJson);

                        // Text that is not valid JSON throws here and ends in the catch below.
                        org.json.JSONObject json = new org.json.JSONObject(paymentParamsJson);
                        WxAiInfo wxAiInfo = new WxAiInfo();
                        // 从 app_id 获取 appId
                        String appId = paymentData.getApp_id();
                        wxAiInfo.setAppId(appId);

                        // 其他参数从 paymentParams 中获取
                        wxAiInfo.setPrepayId(json.optString("prepayId", ""));
                        // Keys are read in camelCase, and a missing key becomes an empty string
                        // rather than throwing, so an incomplete set still reaches wxPay.
                        wxAiInfo.setPartnerId(json.optString("partnerId", ""));
                        wxAiInfo.setTimeStamp(json.optString("timeStamp", ""));
                        wxAiInfo.setNonceStr(json.optString("nonceStr", ""));
                        wxAiInfo.setPackage(json.optString("package", ""));
                        wxAiInfo.setSign(json.optString("sign", ""));

                        LogUtil.d("解析微信支付参数成功: appId=" + wxAiInfo.getAppId() + ", prepayId=" + wxAiInfo.getPrepayId());
                        wxPay(wxAiInfo);
                    } catch (Exception e) {
                        LogUtil.d("解析微信支付参数失败: " + e.getMessage());
                        e.printStackTrace();
                        ToastUtils.init().showToastCenter(AIConsultantPaymentActivity.this, "解析支付参数失败");
                        finish();
                    }
                }
            }
        } else {
            // Falls back to a generic message when the presenter gives no error text.
            String msg = errorMsg != null ? errorMsg : "获取支付信息失败";
            ToastUtils.init().showToastCenter(AIConsultantPaymentActivity.this, msg);
            finish();
        }
    }

    /**
     * Runs payV2 on a new thread and hands its result map back to the main thread through mHandler
     * as an SDK_ALI_PAY_FLAG message; the true argument asks the SDK to show its own loading UI.
     */
    public void aliPay(String orderInfo) {
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(AIConsultantPaymentActivity.this);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_ALI_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread thread = new Thread(payRunnable);
        thread.start();
    }

    /**
     * Copies the parsed fields into a PayReq and sends it through the app's shared WeChat API
     * object. This only opens WeChat; the outcome arrives later as a WXResult event handled by
     * onEvent.
     */
    public void wxPay(WxAiInfo wxAiInfo) {
        Runnable payRunnable = () -> {
            PayReq req = new PayReq();
            req.appId = wxAiInfo.getAppId();
            req.partnerId = wxAiInfo.getPartnerId();
            req.prepayId = wxAiInfo.getPrepayId();
            req.packageValue = wxAiInfo.getPackage();
            req.nonceStr = wxAiInfo.getNonceStr();
            req.timeStamp = wxAiInfo.getTimeStamp();
            req.sign = wxAiInfo.getSign();
            App.getInstance().getWxApi().sendReq(req);
        };
        Thread thread = new Thread(payRunnable);
        thread.start();

    }

    @Override
    public boolean isUseEventBus() {
        // Returning true opts this screen into event bus delivery, which onEvent relies on.
        return true;
    }

    @Subscribe
    public void onEvent(WXResult result) {
        // Only results of type 3 are handled and others are ignored. errCode 0 goes to paySuccess,
        // -2 is shown as cancelled, and any other code shows the result's message; the last two
        // close the screen.
        if (result.getType() == 3) {
            int errCode = result.getErrCode();
            LogUtil.debug("WXPay", "errCode: " + errCode + ", msg: " + result.getMsg());
            if (errCode == 0) {
                paySuccess();
            } else if (errCode == -2) {
                ToastUtils.init().showToastCenter(AIConsultantPaymentActivity.this, "支付已取消");
                finish();
            } else {
                ToastUtils.init().showToastCenter(AIConsultantPaymentActivity.this, "支付失败: " + result.getMsg());
                finish();
            }
        }
    }

    /**
     * Reached from Alipay status "9000", WeChat code 0, or empty payment parameters.
     */
    private void paySuccess() {
        DevRing.busManager().postEvent(new CommonEvent<>("order_pay_success"));
        // The bus event is posted at once, while this close waits 500 ms before it hides the
        // loading dialog, sends the payment-success broadcast, returns RESULT_OK to the caller and
        // finishes.
        mHandler.postDelayed(() -> {
            dismissLoading();
            // 发送支付成功广播
            sendBroadcast(new android.content.Intent("com.obsatix.qtwl.PAYMENT_SUCCESS"));
            // 返回支付成功结果
            setResult(RESULT_OK);
            finish();
        }, 500);
    }
}
