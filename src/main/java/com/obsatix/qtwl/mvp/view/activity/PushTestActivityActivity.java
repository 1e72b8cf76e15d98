/*
 * Shows three device identifiers on one screen so they can be copied: the JPush registration id, a
 * vendor push id with a channel label, and the phone's device id. initView sets up the title bar,
 * the JPush id row and the device id row, asking for READ_PHONE_STATE first when it is not yet
 * held. initData then fills the channel rows. Each copy button puts its value on the clipboard
 * through StringUtils.copy and shows a centred toast.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import cn.jpush.android.api.JPushInterface;

import com.heytap.msp.push.HeytapPushManager;
import com.meizu.cloud.pushsdk.PushManager;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.PushTestActivityModel;
import com.obsatix.qtwl.mvp.presenter.PushTestActivityPresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.iview.IPushTestActivityView;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.utils.PermissionHelper;
import com.obsatix.qtwl.utils.StringUtils;
import com.obsatix.qtwl.utils.ToastUtils;
import com.obsatix.qtwl.widget.TitleLayoutView;
import com.xiaomi.mipush.sdk.MiPushClient;

public class PushTestActivityActivity extends UIBaseActivity<PushTestActivityPresenter> implements IPushTestActivityView {
    @BindView(R.id.title_bar)
    TitleLayoutView titleBar;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.btn_copy)
    TextView btnCopy;
    @BindView(R.id.tv_channel)
    TextView tvChannel;
    @BindView(R.id.tv_channel_id)
    TextView tvChannelId;
    @BindView(R.id.btn_copy_channel)
    TextView btnCopyChannel;
    @BindView(R.id.tv_imei)
    TextView tvImei;
    @BindView(R.id.tv_imei_id)
    TextView tvImeiId;
    @BindView(R.id.btn_copy_imei)
    TextView btnCopyImei;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_push_test;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setStateBar(DensityUtil.getStatusBarHeight(this));
        titleBar.setHomeBack(this);
        titleBar.setTitle("推送ID");
        // The id is read once, and the copy listener captures this same value. A registration that
        // completes later is not shown until the screen is built again.
        String deviceId = JPushInterface.getRegistrationID(getContext());

        tvId.setText(deviceId);
        // 复制
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtils.copy(getContext(), deviceId);
                ToastUtils.init().showToastCenter(getContext(), "复制成功");
            }
        });

        // imei
        btnCopyImei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getIMEI runs again on every click instead of reusing the displayed text, so the
                // copy follows the permission state at click time. Without the permission it
                // copies the text 权限未开启 itself.
                StringUtils.copy(getContext(), getIMEI());
                ToastUtils.init().showToastCenter(getContext(), "复制成功");
            }
        });

        // 申请imei 权限
        if (PermissionHelper.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            tvImeiId.setText(getIMEI());
        } else {
            PermissionHelper.requestPhoneState(this,
                    "用于读取设备信息，查看推送服务状态。", new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            tvImeiId.setText(getIMEI());
                        }

                        @Override
                        public void onDenied() {
                            tvImeiId.setText("权限未开启");
                            ToastUtils.init().showToastCenter(getContext(), "权限未授权，部分功能可能无法正常使用");
                        }
                    });
        }

    }

    @Override
    protected void initData(Bundle fromBundle) {
        String regId = "PushClient.getInstance(this).getRegId()";
        String des;
        if (TextUtils.isEmpty("PushClient.getInstance(this).getRegId()")) {
            regId = HeytapPushManager.getRegisterID();
            des = "OPPO";
        } else {
            //VIVO设备
            des = "VIVO";
        }
        // Each later SDK is asked only while regId is still empty. des is overwritten with that
        // SDK's label even when its lookup also returns empty, so des always names the last SDK
        // queried.
        if (TextUtils.isEmpty(regId)) {
            regId = PushManager.getPushId(this);
            des = "魅族";
        }
        if (TextUtils.isEmpty(regId)) {
            regId = MiPushClient.getRegId(this);
            des = "小米";
        }
        // If every lookup leaves regId empty, the label becomes 华为 instead of the last queried
        // name. For example, if Meizu returns "" and Mi returns "", the channel shows 华为 and the
        // id row stays empty.
        String channel = TextUtils.isEmpty(regId) ? "华为" : des;
        tvChannel.setText(channel);
        tvChannelId.setText(regId);



        // The anonymous listener needs an effectively final copy because regId is reassigned
        // above.
        String finalRegId = regId;
        btnCopyChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtils.copy(getContext(), finalRegId);
                ToastUtils.init().showToastCenter(getContext(), "复制成功");
            }
        });
    }

    @Override
    protected PushTestActivityPresenter initPresenter() {
        return new PushTestActivityPresenter(this, new PushTestActivityModel());
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Returns the TelephonyManager device id, or the text 权限未开启 when READ_PHONE_STATE is not
     * granted. It returns an empty string when the id is null or the lookup throws. Exceptions are
     * printed and swallowed, so the click handler and the permission callback never receive one.
     */
    private String getIMEI() {
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "权限未开启";
            }
            String deviceId = telephonyManager.getDeviceId();
            if (deviceId != null) {
                imei = deviceId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }
}
