/*
 * Runs the launch screen. Until the privacy policy has been accepted it shows
 * PrivacyPolicyFragment and waits for the user's choice, which arrives as a CommonEvent. After
 * acceptance, now or on an earlier launch, loadData initialises the app, routes any incoming link
 * and push message, and asks the presenter for an ad. The ad reply starts a countdown on
 * MyHandler. When the countdown runs out, or the ad or skip button is tapped, checkLogin picks the
 * next screen, handing off to onGetUserInfo when auto-login was chosen.
 */
package com.obsatix.qtwl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.jmlinksdk.api.JMLinkAPI;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.util.LogUtil;
import com.obsatix.qtwl.bus.event.CommonEvent;
import com.obsatix.qtwl.mvp.AppStatusManager;
import com.obsatix.qtwl.mvp.model.SplashModel;
import com.obsatix.qtwl.mvp.model.bean.AdBean;
import com.obsatix.qtwl.mvp.model.mo.UserMO;
import com.obsatix.qtwl.mvp.presenter.SplashPresenter;
import com.obsatix.qtwl.mvp.view.activity.MainActivity;
import com.obsatix.qtwl.mvp.view.activity.OneKeyLoginActivity;
import com.obsatix.qtwl.mvp.view.activity.TargetEditActivity;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.iview.ISplashView;
import com.obsatix.qtwl.utils.SPUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;

public class SplashActivity extends UIBaseActivity<SplashPresenter> implements ISplashView {
    public static final String TYPE_AGREE_POLICY = "type_agree_policy";
    public static final String TYPE_REFUSE_POLICY = "type_refuse_policy";
    /**
     * Countdown in seconds; each message 1 lowers it by one and the screen moves on when it
     * reaches 0.
     */
    private int adShowTime = 3;
    /**
     * True only when onGetAD got a successful reply with a non-empty image source; only then does
     * the handler update the skip label.
     */
    private boolean hasAd;
    private PrivacyPolicyFragment policyFragment;
    ImageView ivSplashAd;
    TextView btnSplashAd;
    RelativeLayout labelSplashAd;
    private View iv_logo;

    /**
     * Every branch except auto-login finishes the splash here; that branch finishes later in
     * onGetUserInfo.
     */
    private void checkLogin() {
        if (App.getInstance().getUser_2() != null) {//app已登录
            startActivity(new Intent(this, MainActivity.class));
            SplashActivity.this.finish();
        } else//未登录，检测是否选择了自动登录
        if (SPUtil.queryBoolean("sp_name_login", "sp_key_login_auto"))
            mPresenter.getUserInfo();//选择了则自动获取用户数据
        else  {
            startActivity(new Intent(this, OneKeyLoginActivity.class));//未选择则需要进行账号验证登录操作
            SplashActivity.this.finish();
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ivSplashAd = findViewById(R.id.iv_splash_ad);
        btnSplashAd = findViewById(R.id.btn_splash_ad);
        labelSplashAd = findViewById(R.id.label_splash_ad);
        iv_logo=findViewById(R.id.iv_logo);
    }

    @Override
    public void initPage() {
        AppStatusManager.getInstance().setAppStatus(1);
    }

    /**
     * Accepting removes the policy fragment and stores 1 under the key that initData checks, so
     * later launches skip the policy; it then shows the logo and starts loading. Refusing exits
     * the app. Other event types are ignored.
     */
    @Subscribe
    public void onGetEvent(CommonEvent event) {
        if (event.getType().equals(TYPE_AGREE_POLICY)) {
            // commitNow removes the fragment at once, before the flag is saved and loading begins.
            getSupportFragmentManager().beginTransaction().remove(policyFragment).commitNow();
            SPUtil.save("sp_name_config", "sp_key_config_splash_dialog", 1);
            iv_logo.setVisibility(View.VISIBLE);
            checkPermissionAndStart();
        } else if (event.getType().equals(TYPE_REFUSE_POLICY)) {
            DevRing.activityListManager().exitApp();
        }
    }

    private void checkPermissionAndStart() {
        loadData();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //未同意隐私政策时先展示隐私政策页面
        if (SPUtil.queryInt("sp_name_config", "sp_key_config_splash_dialog") != 1) {
            // Hidden while the policy fragment covers the screen; shown again in onGetEvent on
            // acceptance.
            iv_logo.setVisibility(View.INVISIBLE);
            policyFragment = new PrivacyPolicyFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_root, policyFragment).commitNow();
        } else {
            checkPermissionAndStart();
        }
    }

    /**
     * Starts two timers: message 12 a second later runs the remaining SDK setup, and getAD's reply
     * in onGetAD starts the countdown.
     */
    private void loadData() {
        App.getInstance().initAfterPermissionGranted();

        //延迟初始化其余SDK
        mHandler.sendEmptyMessageDelayed(12, 1000L);

        mPresenter.getAD();
        //App被关闭时从浏览器打开，intent数据交给jmlinkSDK处理
        Uri uri = getIntent().getData();
        LogUtil.e(TAG, "data = " + uri);
        JMLinkAPI.getInstance().routerV2(uri);

        //获取推送消息
        String message = getIntent().getStringExtra("cn.jpush.android.MESSAGE");
        // An empty extra stores nothing, leaving any earlier push message on App as it was.
        if (!TextUtils.isEmpty(message)) {
            App.getInstance().setPushMessage(message);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //App在后台时从浏览器打开，intent数据交给jmlinkSDK处理
        Uri uri = intent.getData();
        JMLinkAPI.getInstance().routerV2(uri);
    }

    @Override
    protected void initEvent() {
        btnSplashAd.setOnClickListener(v -> {
            // Removing the pending tick stops the countdown, so checkLogin is not reached a second
            // time when it hits 0.
            mHandler.removeMessages(1);
            checkLogin();
        });
    }

    @Override
    protected SplashPresenter initPresenter() {
        return new SplashPresenter(this, new SplashModel());
    }

    private final MyHandler mHandler = new MyHandler(this);

    /**
     * Drives both timers on the main thread. It holds the activity weakly and drops any message
     * once the activity is gone, finishing or destroyed.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SplashActivity> mActivity;

        private MyHandler(SplashActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity activity = mActivity.get();
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            // Views are bound in initView; a message arriving before that is ignored.
            if (activity.btnSplashAd == null) {
                return;
            }
            if (1 == msg.what) {
                //广告图片倒计时
                activity.adShowTime--;
                // With an ad, 3 falls to 2 and then 1 on the first two ticks, relabelling and
                // rescheduling each time; the third tick reaches 0 and calls checkLogin.
                if (activity.adShowTime > 0) {
                    if (activity.hasAd) {
                        activity.btnSplashAd.setText(String.format(activity.getResources().getString(R.string.splash_ad_time), activity.adShowTime));
                    }
                    sendEmptyMessageDelayed(1, 1000L);
                } else {
                    activity.checkLogin();//启动页结束后判断登录状态
                }
            } else if (12 == msg.what) {
                App.getInstance().initDelayedSdkAsync();
            }

        }
    }

    /**
     * Starts the countdown on failure too. Without a usable ad, adShowTime becomes 1, so the first
     * tick a second later lowers it to 0 and calls checkLogin.
     */
    @Override
    public void onGetAD(boolean success, AdBean adBean, String message) {
        mHandler.sendEmptyMessageDelayed(1, 1000L);
        hasAd = success && adBean != null && !TextUtils.isEmpty(adBean.getSrc());
        if (hasAd) {
            labelSplashAd.setVisibility(View.VISIBLE);
            DevRing.imageManager().loadNet(adBean.getSrc(), ivSplashAd);
            // Tapping the ad saves its link on App, cancels the pending tick and moves on at once.
            ivSplashAd.setOnClickListener(v -> {
                App.getInstance().setAdLink(adBean.getLink());//保存广告链接地址
                mHandler.removeMessages(1);
                checkLogin();//启动页结束后判断登录状态
            });
            btnSplashAd.setVisibility(View.VISIBLE);
            btnSplashAd.setText(String.format(getResources().getString(R.string.splash_ad_time), adShowTime));
        } else {
            adShowTime = 1;//没有广告，不显示图片
        }
    }

    @Override
    public void onGetUserInfo(boolean success, UserMO userMO, String message) {
        dismissLoading();
        if (success) {
            if (userMO != null && userMO.getState() == 0) {//对信息未完善的跳转目标选择页面
                go(TargetEditActivity.class);
            } else
                go(MainActivity.class);
        } else {
            go(OneKeyLoginActivity.class);//对未认证用户跳转到验证登陆页
        }
        finish();
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

}
