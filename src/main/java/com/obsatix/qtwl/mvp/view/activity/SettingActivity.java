/*
 * Settings screen with a push switch and a version check. Flipping the switch calls bindPushId;
 * onBindDevice then either saves the new state or flips the switch back. Tapping the version label
 * calls getVersion, and onGetVersion either offers the download URL in a dialog or shows a toast.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.constants.Constants;
import com.obsatix.qtwl.mvp.model.SettingModel;
import com.obsatix.qtwl.mvp.model.bean.VersionBean;
import com.obsatix.qtwl.mvp.presenter.SettingPresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.iview.ISettingView;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.utils.SPUtil;
import com.obsatix.qtwl.utils.StringUtils;
import com.obsatix.qtwl.utils.ToastUtils;
import com.obsatix.qtwl.widget.DialogFactory;
import com.obsatix.qtwl.widget.TitleLayoutView;

/**
 * 设置：推送开关（bindPushId 的 op，1 开 0 关）和检查更新（getVersion）。
 * 关闭推送的状态保存在 SP sp_name_notify。
 */
public class SettingActivity extends UIBaseActivity<SettingPresenter> implements ISettingView {

    /**
     * The stored value is inverted: true means push was turned off. initData shows the switch as
     * the negation of this value.
     */
    private static final String SP_KEY_PUSH_OFF = "sp_key_notify_push_off";

    private SwitchCompat switchPush;
    private TextView tvVersion;
    private String currentVersion;

    /**
     * The listener is kept in a field so onBindDevice can detach it and reattach the same
     * instance. It sends op 1 when the switch turns on and 0 when it turns off, along with the
     * JPush registration id.
     */
    private final CompoundButton.OnCheckedChangeListener pushListener = (buttonView, isChecked) -> {
        showLoading();
        mPresenter.bindPushId(isChecked ? 1 : 0, JPushInterface.getRegistrationID(getContext()));
    };

    @Override
    protected int getContentLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TitleLayoutView titleBar = findViewById(R.id.title_bar);
        titleBar.setHomeBack(this);
        titleBar.setStateBar(DensityUtil.getStatusBarHeight(this));
        titleBar.setTitle("设置");
        switchPush = findViewById(R.id.switch_push);
        tvVersion = findViewById(R.id.tv_version);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // setChecked here sends nothing only because the listener is attached later, in initEvent.
        switchPush.setChecked(!SPUtil.queryBoolean(Constants.SP_NAME.NOTIFY, SP_KEY_PUSH_OFF));
        try {
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
            // 本应用的包信息总能取到
        }
        // If versionName could not be read, the version falls back to "0", and the label then
        // reads "v0".
        if (currentVersion == null) {
            currentVersion = "0";
        }
        tvVersion.setText("v" + currentVersion);
    }

    @Override
    protected void initEvent() {
        switchPush.setOnCheckedChangeListener(pushListener);
        findViewById(R.id.label_version).setOnClickListener(v -> {
            showLoading();
            mPresenter.getVersion();
        });
    }

    @Override
    protected SettingPresenter initPresenter() {
        return new SettingPresenter(this, new SettingModel());
    }

    @Override
    public void onBindDevice(boolean success, Object data, String msg) {
        dismissLoading();
        if (success) {
            // When the reply arrives the switch already shows the new state, so the saved flag is
            // its negation; turning push off saves true.
            SPUtil.save(Constants.SP_NAME.NOTIFY, SP_KEY_PUSH_OFF, !switchPush.isChecked());
        } else {
            ToastUtils.init().showToastCenter(this, msg);
            // 设置失败，开关恢复原状态
            switchPush.setOnCheckedChangeListener(null);
            switchPush.setChecked(!switchPush.isChecked());
            switchPush.setOnCheckedChangeListener(pushListener);
        }
    }

    @Override
    public void onGetVersion(boolean success, VersionBean data, String msg) {
        dismissLoading();
        if (!success || data == null) {
            ToastUtils.init().showToastCenter(this, msg);
        } else if (StringUtils.compareVersion(data.getVersion(), currentVersion) > 0) {
            DialogFactory.getInstance().createWarningDialog(this, "发现新版本", "最新版本 v" + data.getVersion(),
                    "以后再说", "去更新", true, new DialogFactory.OnDialogListener() {
                        @Override
                        public void onDialogCancel() {
                        }

                        @Override
                        public void onDialogOK() {
                            // Hands the server's URL to whichever app handles ACTION_VIEW.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getUrl())));
                        }
                    }).show();
        } else {
            ToastUtils.init().showToastCenter(this, "已是最新版本");
        }
    }
}
