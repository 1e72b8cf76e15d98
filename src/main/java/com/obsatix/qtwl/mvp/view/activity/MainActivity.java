/*
 * Shows five tab fragments in fl_content behind a NavigationView, one at a time, using hide, show
 * and add transactions tagged with each fragment class's simple name. Slot 1 is the VIP or SVIP
 * tab, chosen by the user's vip value and swapped when a "get_user_info" event arrives. initData
 * queues delayed work on mHandler: push and ad links at 500 ms, push-id and IM binding at 1000 ms,
 * and study data at 2000 ms. onResume runs invite and scheme handling after 1000 ms, and the back
 * key uses a press-twice-to-exit check.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bokecc.dwlivedemo.base.LiveEvent;
import com.google.gson.Gson;
import com.jalletia.devring.DevRing;
import com.jalletia.devring.util.LogUtil;
import com.obsatix.qtwl.App;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.bus.event.CommonEvent;
import com.obsatix.qtwl.imservice.IMHelper;
import com.obsatix.qtwl.mvp.model.MainModel;
import com.obsatix.qtwl.mvp.model.bean.AdBean;
import com.obsatix.qtwl.mvp.model.bean.IMConfigBean;
import com.obsatix.qtwl.mvp.model.bean.StudyCenterBean;
import com.obsatix.qtwl.mvp.model.mo.UserMO;
import com.obsatix.qtwl.mvp.presenter.MainPresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.fragment.TabAIConsultantFragment;
import com.obsatix.qtwl.mvp.view.fragment.TabCourseFragment;
import com.obsatix.qtwl.mvp.view.fragment.TabSVIPFragment;
import com.obsatix.qtwl.mvp.view.fragment.TabStudyFragment;
import com.obsatix.qtwl.mvp.view.fragment.TabUserFragment;
import com.obsatix.qtwl.mvp.view.fragment.TabVIPFragment;
import com.obsatix.qtwl.mvp.view.iview.IMainView;
import com.obsatix.qtwl.push.PushBean;
import com.obsatix.qtwl.scheme.SchemeHandler;
import com.obsatix.qtwl.utils.SPUtil;
import com.obsatix.qtwl.utils.ToastUtils;
import com.obsatix.qtwl.widget.DialogFactory;
import com.obsatix.qtwl.widget.NavigationView;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends UIBaseActivity<MainPresenter> implements IMainView {

    /**
     * The index matches the navigation position: 0 course, 1 VIP or SVIP, 2 AI consultant, 3
     * study, 4 user.
     */
    private Fragment[] fragments = new Fragment[5];

    /**
     * Static flag that stays true for one second after the first back press; message 0 on mHandler
     * resets it.
     */
    private static Boolean isExit = false;

    Handler mHandler = new Handler(msg -> {
        if (msg.what == 0) {
            isExit = false;
        }
        return true;
    });
    private NavigationView navigation;
    /**
     * -1 means nothing is shown yet, so the first setCurrentItem hides nothing.
     */
    private int mCurrentPosition = -1;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        navigation = findViewById(R.id.navigation);

        // 获取用户信息
        UserMO user = App.getInstance().getUser_2();
        Log.d(TAG, "initView: " + new Gson().toJson(user));

        // 初始化各个Fragment
        fragments[0] = new TabCourseFragment();
        fragments[2] = new TabAIConsultantFragment();
        fragments[3] = new TabStudyFragment();
        fragments[4] = new TabUserFragment();

        // 根据用户VIP状态设置SVIP/VIP Fragment
        if (user != null && user.getVip() == 0) {
            fragments[1] = new TabVIPFragment();
        } else {
            fragments[1] = new TabSVIPFragment();
        }

        // Each tab click shows its fragment and updates the selected state of the AI label.
        navigation.setOnTabClickListener(position -> {
            setCurrentItem(position, true);
            updateAIButtonState(position);
        });

        // 默认选中第一个Tab
        navigation.setSelected(0);

        // 设置AI按钮点击事件
        findViewById(R.id.ai_button_container).setOnClickListener(v -> {
            navigation.setSelected(2);
        });

        // 初始化AI按钮状态
        updateAIButtonState(0);
    }

    /** 更新AI按钮状态 */
    private void updateAIButtonState(int selectedPosition) {
        TextView aiLabel = findViewById(R.id.tv_ai_label);
        if (aiLabel != null) {
            aiLabel.setSelected(selectedPosition == 2); // 当AI智能顾问被选中时，按钮为选中状态
        }
    }

    private void setCurrentItem(int position, boolean smoothScroll) {
        // Re-selecting the current tab or passing an out-of-range position does nothing.
        if (mCurrentPosition == position || position < 0 || position >= fragments.length) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (mCurrentPosition >= 0) {
            // Fragments are found by their class's simple-name tag, so a fragment already added is
            // shown again rather than added a second time.
            Fragment currentFragment = fm.findFragmentByTag(
                    fragments[mCurrentPosition].getClass().getSimpleName());
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
        }
        String tag = fragments[position].getClass().getSimpleName();
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            ft.add(R.id.fl_content, fragments[position], tag);
        } else {
            ft.show(fragment);
        }
        // Every caller here passes true, so commits use commitAllowingStateLoss, which does not
        // throw after state is saved.
        if (smoothScroll) {
            ft.commitAllowingStateLoss();
        } else {
            ft.commit();
        }
        mCurrentPosition = position;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, one second later.
        mHandler.postDelayed(this::initJMLink, 1000);
    }

    private void initJMLink() {
        String invite = SPUtil.queryString("sp_name_login",
                "sp_key_config_jmlink_inviter");
        // The invite is sent on each resume while the preference holds it, but the scheme is
        // cleared after handling, so it is used only once.
        if (!TextUtils.isEmpty(invite)) {
            mPresenter.bindInvite(invite);
        }
        String scheme = SPUtil.queryString("sp_name_login",
                "sp_key_config_jmlink_scheme");
        SchemeHandler.handleUrl(this, scheme);
        SPUtil.save("sp_name_login", "sp_key_config_jmlink_scheme", null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Each delayed task checks the presenter again because it runs later than this method.
        mHandler.postDelayed(() -> {
            if (mPresenter == null) {
                return;
            }
            String registrationID = JPushInterface.getRegistrationID(getContext());
            mPresenter.bindPushId(1, registrationID);
            mPresenter.bindIM();
        }, 1000);
        mHandler.postDelayed(() -> {
            if (mPresenter == null) {
                return;
            }
            mPresenter.getStudyData(0);
        }, 2000);
        // The home ad is skipped once after a double-back exit stores 1, and the flag is reset.
        // Example: exit writes 1; the next start reads 1, skips the ad and writes 0; the start
        // after that reads 0 and requests the ad.
        int hideHomeAD = SPUtil.queryInt("sp_name_config",
                "sp_key_hide_home_ad");
        if (hideHomeAD == 0) {
            if (mPresenter != null) {
                mPresenter.getHomeUpAD();
            }
        } else {
            SPUtil.save("sp_name_config", "sp_key_hide_home_ad", 0);
        }
        mHandler.postDelayed(() -> {
            // 处理推送消息
            String data = App.getInstance().getPushMessage();
            LogUtil.e("PushMessageReceiver", "[mainActivity] " + data);
            if (!TextUtils.isEmpty(data)) {
                // The stored push message is cleared only when its scheme was handled; the ad link
                // is handled each time and is not cleared here.
                PushBean pushBean = new Gson().fromJson(data, PushBean.class);
                if (pushBean != null && !TextUtils.isEmpty(pushBean.getScheme())) {
                    LogUtil.e("PushMessageReceiver", "[mainActivity] " + pushBean.getScheme());
                    SchemeHandler.handleUrl(getContext(), pushBean.getScheme());
                    // 清空本次通知点击记录
                    App.getInstance().setPushMessage(null);
                }
            }
            // 处理广告跳转
            String adLink = App.getInstance().getAdLink();
            if (!TextUtils.isEmpty(adLink)) {
                SchemeHandler.handleUrl(getContext(), adLink);
            }
        }, 500);
    }

    @Override
    protected MainPresenter initPresenter() {
        return new MainPresenter(this, new MainModel());
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A push payload from a new intent is parsed and routed the same way as the stored one in
        // initData.
        String jMessage = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
        if (!TextUtils.isEmpty(jMessage)) {
            PushBean pushBean = new Gson().fromJson(jMessage, PushBean.class);
            if (pushBean != null && !TextUtils.isEmpty(pushBean.getScheme())) {
                SchemeHandler.handleUrl(getContext(), pushBean.getScheme());
                // 清空本次通知点击记录
                App.getInstance().setPushMessage(null);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key triggers the exit check, and the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click(); // 调用双击退出函数
        }
        return false;
    }

    /**
     * 双击返回键退出程序
     */
    private void exitBy2Click() {
        // Example: a press at t=0 sets the flag and posts message 0 for 1000 ms; a second press
        // before then saves the hide-ad flag and exits the app, otherwise the flag is reset and
        // the next press counts as first.
        if (!isExit) {
            isExit = true; // 准备退出
            ToastUtils.init().showToastCenter(this, "再按一次退出程序");
            mHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            SPUtil.save("sp_name_config",
                    "sp_key_hide_home_ad", 1);
            DevRing.activityListManager().exitApp();
        }
    }

    @Subscribe
    public void onEvent(CommonEvent event) {
        switch (event.getType()) {
            case "main_page_change":
                // The tag must be an Integer page index, or this cast throws.
                int page = (int) event.getTag();
                navigation.setSelected(page);
                break;
            case "get_user_info":
                // Swaps in the SVIP tab once the refreshed user has a non-zero vip value. A null
                // user from getUser_2 is skipped.
                if (App.getInstance().getUser_2() != null && App.getInstance().getUser_2().getVip() != 0) {
                    // Only a slot still holding TabVIPFragment is replaced, so repeated events
                    // change nothing. The new SVIP fragment is added now only if tab 1 is showing;
                    // otherwise setCurrentItem adds it on the next visit, since its tag is not
                    // found.
                    if (fragments != null && fragments[1] instanceof TabVIPFragment) {
                        fragments[1] = new TabSVIPFragment();
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // 先移除会员Fragment
                        Fragment vipFragment = getSupportFragmentManager().findFragmentByTag(
                                TabVIPFragment.class.getSimpleName());
                        if (vipFragment != null) {
                            transaction.remove(vipFragment);
                        }
                        if (mCurrentPosition == 1) {
                            transaction.add(R.id.fl_content, fragments[1],
                                    TabSVIPFragment.class.getSimpleName());
                        }
                        transaction.commitAllowingStateLoss();
                    }
                }
                break;
            case "invite_bind":
                String invite = (String) event.getTag();
                mPresenter.bindInvite(invite);
                break;
            case "set_tag_finish":
                // The cast relies on slot 0 being the TabCourseFragment created in initView.
                TabCourseFragment tabCourse = (TabCourseFragment) fragments[0];
                tabCourse.initData(); // 标签选择完成后重新加载主页
                break;
        }
    }

    @Subscribe
    public void onEvent(LiveEvent event) {
        // Only "start" events report a lesson as studied.
        if (event.getType().equals("start")) {
            String lessonId = event.getId();
            // 学习课程上报
            mPresenter.setLessonStudy(lessonId);
        }
    }

    @Override
    public void onGetHomeUpAD(boolean isSuccess, AdBean data, String msg) {
        // The image is preloaded for the dialog shown one second later, and the delayed task skips
        // a finishing or destroyed activity.
        if (isSuccess && data != null && !TextUtils.isEmpty(data.getSrc())) {
            DevRing.imageManager().preLoad(data.getSrc());
            mHandler.postDelayed(() -> {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                DialogFactory.getInstance().createADDialog(getContext(),
                        data.getSrc(),
                        v -> SchemeHandler.handleUrl(getContext(), data.getLink())).show();
            }, 1000);
        }
    }

    @Override
    public void onBindIM(boolean isSuccess, IMConfigBean data, String msg) {
        if (isSuccess && data != null) {
            IMHelper.getInstance().saveImConfig(data);
        }
    }

    @Override
    public void onGetStudyData(boolean isSuccess, StudyCenterBean data, String msg) {
        if (isSuccess && data != null) {
            // 显示今日有课程
            if (data.getToday() != null && data.getToday().size() > 0) {
                // The tag is only ever turned on here, never hidden.
                navigation.showTag(true);
            }
        }
    }

}
