/*
 * Handles the login entry screen. If the device supports carrier one-tap verification, it shows
 * the JVerification auth page with two custom buttons: SMS login and WeChat login. Otherwise it
 * forwards to LoginActivity. A one-tap token or a WeChat code, which arrives as an EventBus
 * "wx_event", goes to the presenter. The presenter reports back through onLogin or onLoginUnbind,
 * which route to the next screen. hasWXCallBack links goWeChatLogin, the WeChat event and
 * onResume, so the loading indicator is dropped when the user returns from WeChat without any
 * result.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.jalletia.devring.base.mvp.IBaseModel;
import com.jalletia.devring.util.LogUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.obsatix.qtwl.App;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.bus.event.CommonEvent;
import com.obsatix.qtwl.mvp.model.mo.UserMO;
import com.obsatix.qtwl.mvp.presenter.OneKeyLoginPresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.iview.IOneKeyLoginView;
import com.obsatix.qtwl.plugin.WXResult;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.utils.DeviceUtils;
import com.obsatix.qtwl.utils.SPUtil;
import com.obsatix.qtwl.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * The activity has no layout of its own and no view setup. Everything visible comes from the SDK
 * auth page configured in oneKeyLogin.
 */
public class OneKeyLoginActivity extends UIBaseActivity<OneKeyLoginPresenter> implements IOneKeyLoginView {

    /**
     * Set false when a WeChat auth request is sent and true when a WeChat event arrives. onResume
     * keeps the loading indicator only while it is true.
     */
    private boolean hasWXCallBack;

    @Override
    protected int getContentLayout() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public boolean isUseEventBus() {
        // EventBus must be on for onGetEvent to receive the WeChat result and the finish events.
        return true;
    }

    @Override
    public void initPage() {
        // Devices that cannot use one-tap verification skip the SDK page and go straight to
        // LoginActivity.
        boolean verifyEnable = JVerificationInterface.checkVerifyEnable(this);
        if (verifyEnable) {
            oneKeyLogin();
        } else {
            goOriginalLogin();
        }
    }

    @Override
    protected OneKeyLoginPresenter initPresenter() {
        // The presenter gets an empty anonymous IBaseModel.
        return new OneKeyLoginPresenter(this, new IBaseModel() {
        });
    }

    private void oneKeyLogin() {

        // Custom SMS-login button: 65dp wide, 100dp from the left edge and 80dp above the bottom.
        // The WeChat button below mirrors it on the right edge.
        TextView tvSms = new TextView(this);
        tvSms.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_sms_auth, 0, 0);
        tvSms.setCompoundDrawablePadding(DensityUtil.dp2px(10));
        tvSms.setText("验证码登录");
        tvSms.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tvSms.setGravity(Gravity.CENTER_HORIZONTAL);
        tvSms.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams smsLayoutParam = new RelativeLayout.LayoutParams(
                DensityUtil.dp2px(65),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        smsLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        smsLayoutParam.leftMargin = DensityUtil.dp2px(100);
        smsLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        smsLayoutParam.bottomMargin = DensityUtil.dp2px(80);
        tvSms.setLayoutParams(smsLayoutParam);


        TextView tvWechat = new TextView(this);
        tvWechat.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_login_wechat, 0, 0);
        tvWechat.setCompoundDrawablePadding(DensityUtil.dp2px(10));
        tvWechat.setText("微信登录");
        tvWechat.setGravity(Gravity.CENTER_HORIZONTAL);
        tvWechat.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tvWechat.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams wechatLayoutParam = new RelativeLayout.LayoutParams(
                DensityUtil.dp2px(65),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        wechatLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        wechatLayoutParam.rightMargin = DensityUtil.dp2px(100);
        wechatLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        wechatLayoutParam.bottomMargin = DensityUtil.dp2px(80);
        tvWechat.setLayoutParams(wechatLayoutParam);


        // Screen width converted from pixels to dp. For example, 1080 px at density 3 gives 360
        // dp, so the privacy text width below becomes 360 - 64 - 12 = 284 dp. The 12 matches the
        // privacy X offset.
        int dw = (int) (DeviceUtils.getScreenWidth() / this.getResources().getDisplayMetrics().density);

        ImageView ivBack = new ImageView(this);
        ivBack.setImageResource(R.mipmap.icon_action_back);
        ivBack.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // A 44dp square back icon, used as the return button on the SDK's privacy-agreement page.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                DensityUtil.dp2px(44),
                DensityUtil.dp2px(44));
        ivBack.setLayoutParams(lp);

        // Two agreement links shown in the privacy line. The first entry's trailing text joins it
        // to the second.
        List<PrivacyBean> privacyList = new ArrayList<>();
        privacyList.add(new PrivacyBean("《启明课堂用户协议》", "https://h5.lesson-app.example/pages/agreement", "和"));
        privacyList.add(new PrivacyBean("《隐私政策》", "https://h5.lesson-app.example/pages/privacy", ""));

        // Most offsets and sizes below are in dp and place the logo, number, slogan, login button
        // and privacy line from the top of the page. The privacy checkbox starts unchecked, and a
        // centered toast appears if login is tried before it is checked.
        JVerifyUIConfig uiConfig = new JVerifyUIConfig.Builder()
                .setNeedCloseAnim(false)
                .setNeedStartAnim(false)
                .setNavHidden(true)
                .setLogoHidden(false)
                .setLogoWidth(120)//dp
                .setLogoHeight(98)//dp
                .setLogoImgPath("icon_login_logo")
                .setLogoOffsetY(110)//dp
                .setNumberColor(Color.BLACK)
                .setNumFieldOffsetY(240)//dp
                .setNumberSize(26)
                .setSloganOffsetY(280)//dp
                .setSloganTextColor(0xFFAAAAAA)
                .setSloganTextSize(16)
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnOffsetY(335)//dp
                .setLogBtnTextSize(16)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnHeight(40)//dp
                .setLogBtnWidth(200)//dp
                .setLogBtnImgPath("bg_one_key_login_selector")
                .setPrivacyState(false)
                .setPrivacyNameAndUrlBeanList(privacyList)
                .setAppPrivacyColor(0xFF777777, 0xFF0066CC)
                .setPrivacyCheckboxHidden(false)
                .setPrivacyCheckboxInCenter(true)
                .setPrivacyCheckboxSize(20)
                .setPrivacyWithBookTitleMark(true)
                .setPrivacyTextCenterGravity(false)
                .setPrivacyTextWidth(dw - 64 - 12)
                .enableHintToast(true, ToastUtils.init().getToastCenter(this, "请先阅读并同意《启明课堂用户协议》以及《隐私政策》"))
                .setPrivacyText("登录/注册即代表同意", "")
                .setPrivacyTextSize(12)
                .setPrivacyOffsetY(20)//dp
                .setPrivacyOffsetX(12)//dp
                .setPrivacyNavColor(Color.WHITE)
                .setPrivacyNavTitleTextColor(0xFF010101)
                .setPrivacyNavTitleTextSize(18)
                .setPrivacyNavReturnBtn(ivBack)
                .setPrivacyStatusBarDarkMode(true)
                .setPrivacyStatusBarColorWithNav(true)
                .addCustomView(tvSms, true, (context, view) -> {
                    // The SMS button leaves the one-tap flow for the regular LoginActivity.
                    goOriginalLogin();
                })
                .addCustomView(tvWechat, false, (context, view) -> {
                    goWeChatLogin();
                })
                .build();

        JVerificationInterface.setCustomUIWithConfig(uiConfig);

        // Opens the SDK auth page with the custom UI set just above. The result code decides the
        // route: 6000 sends content to the presenter while loading is shown, 6002 closes this
        // screen, and any other code falls back to LoginActivity and logs the code and message.
        JVerificationInterface.loginAuth(this, false, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator, JSONObject content2) {
                if (code == 6000) {
                    showLoading();
                    mPresenter.loginWithJG(content);
                } else if (code == 6002) {
                    OneKeyLoginActivity.this.finish();
                } else {
                    goOriginalLogin();
                    LogUtil.w(TAG, "onResult code=" + code + ", message=" + content);
                }
            }
        });
    }

    /**
     * Replaces this screen with LoginActivity. finish runs the overridden version without an exit
     * animation.
     */
    private void goOriginalLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Subscribe
    public void onGetEvent(CommonEvent event) {
        // Event types other than the three listed here are ignored.
        switch (event.getType()) {
            case "wx_event":
                LogUtil.debug("LOGIN", "ON_EVENT");
                hasWXCallBack = true;
                // The tag is cast to WXResult, so a "wx_event" must carry one. An empty code ends
                // the loading state with a failure toast; otherwise the code goes to the
                // presenter.
                WXResult wxResult = (WXResult) event.getTag();
                if (TextUtils.isEmpty(wxResult.getCode())) {
                    dismissLoading();
                    ToastUtils.init().showToastCenter(this, "微信授权失败");
                } else {
                    mPresenter.wxLogin(wxResult.getCode());
                }
                break;
            // After tag setup finishes or a login succeeds, this screen closes.
            case "set_tag_finish":
            case "login_success":
                finish();
                break;
        }
    }

    /**
     * 微信登录
     * snsapi_userinfo snsapi_base
     */
    private void goWeChatLogin() {
        IWXAPI wxApi = App.getInstance().getWxApi();
        // Without the WeChat app, only a toast is shown and no loading indicator appears.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.init().showToastCenter(this, "您的设备未安装微信客户端");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The state value is the current time in milliseconds, so each request carries a
            // different value.
            req.state = String.valueOf(System.currentTimeMillis());
            wxApi.sendReq(req);
            // Cleared after sending, so returning to this screen without a WeChat event lets
            // onResume hide the loading indicator.
            hasWXCallBack = false;
            showLoading();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.debug("LOGIN", "ON_RESUME");
        // The indicator stays while a WeChat result is still being processed, because wxLogin's
        // reply ends it in onLogin or onLoginUnbind.
        if (!hasWXCallBack) {
            dismissLoading();
        }
    }

    @Override
    public void onLogin(boolean success, UserMO user, String msg) {
        dismissLoading();
        if (success && user != null) {
            ToastUtils.init().showToastCenter(this, "登录成功");
            // Stores the phone number and an auto-login flag in the "sp_name_login" preferences
            // before navigating.
            SPUtil.save("sp_name_login", "sp_key_login_name", user.getPhone());
            SPUtil.save("sp_name_login", "sp_key_login_auto", true);
            // A user with state 0 goes to TargetEditActivity, and this screen is kept open without
            // a transition animation. Any other state goes to MainActivity and this screen closes.
            if (user.getState() == 0) {
                go(TargetEditActivity.class);
                this.overridePendingTransition(0, 0);
            } else {
                go(MainActivity.class);
                finish();
            }
        } else {
            // A failed login or a missing user shows the message and falls back to LoginActivity.
            ToastUtils.init().showToastCenter(this, msg);
            goOriginalLogin();
        }
    }

    @Override
    public void onLoginUnbind(String unionid) {
        dismissLoading();
        // The unionid is passed to BindPhoneActivity under "user_id". An empty one only ends the
        // loading state.
        if (!TextUtils.isEmpty(unionid)) {
            Bundle bundle = new Bundle();
            bundle.putString("user_id", unionid);
            go(BindPhoneActivity.class, bundle);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every close of this screen, including from goOriginalLogin, the event handler and the
        // SDK cancel branch, runs without an exit animation.
        this.overridePendingTransition(0, 0);
    }
}
