/*
 * Shows the details for one kind of personal information. The kind comes from the "type_extra" key
 * and the heading from "title_extra". loadPrivacyInfo picks a fixed purpose, usage scene and
 * status text for each known type, and shows a masked value. Only the phone number comes from the
 * logged-in user. Device model and OS version come from the Build class, and the other values are
 * fixed strings. No presenter is used.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.jalletia.devring.base.mvp.BasePresenter;
import com.obsatix.qtwl.App;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.mo.UserMO;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.widget.TitleLayoutView;

/**
 * 个人信息收集情况详情页
 */
public class PrivacyDetailActivity extends UIBaseActivity {

    TitleLayoutView titleBar;
    TextView tvInfoContent;
    TextView tvUsagePurpose;
    TextView tvUsageScene;
    TextView tvCollectStatus;

    private String type;
    private String title;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_privacy_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        type = intent.getStringExtra("type_extra");
        title = intent.getStringExtra("title_extra");
        
        titleBar.setStateBar(DensityUtil.getStatusBarHeight(this));
        titleBar.setHomeBack(this);
        // A missing title extra makes the heading read "【null】收集情况".
        titleBar.setTitle("【" + title + "】收集情况");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadPrivacyInfo();
    }

    @Override
    protected void initEvent() {
        // 暂时不需要事件处理
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    private void loadPrivacyInfo() {
        // The user may be null, in which case the phone case masks an empty string and shows only
        // "*******".
        UserMO user = App.getInstance().getUser_2();
        
        // The case labels must match the type keys passed in by PrivacyListActivity; any unknown
        // type falls to the default branch and is shown as not collected.
        switch (type) {
            case "phone":
                String phoneMask = maskPhone(user != null ? user.getPhone() : "");
                tvInfoContent.setText(phoneMask);
                tvUsagePurpose.setText("用于注册创建账号登录");
                tvUsageScene.setText("用户注册、登录");
                tvCollectStatus.setText("已收集");
                break;

            case "score":
                tvInfoContent.setText("**0");
                tvUsagePurpose.setText("用于精准的志愿结果推荐、概率计算和选科方案分析");
                tvUsageScene.setText("用户使用智能填报等工具应用时");
                tvCollectStatus.setText("已收集");
                break;

            case "year":
                tvInfoContent.setText("**5");
                tvUsagePurpose.setText("用于展示高考年份信息，更精准的志愿结果推荐、概率计算与选科方案分析");
                tvUsageScene.setText("用于用户使用志愿填报、AI咨询等应用时");
                tvCollectStatus.setText("已收集");
                break;

            case "province":
                tvInfoContent.setText("*京");
                tvUsagePurpose.setText("用于展示高考省份信息，更精准的志愿结果推荐，概率计算与选科方案分析");
                tvUsageScene.setText("用于用户使用志愿填报、AI咨询等应用时");
                tvCollectStatus.setText("已收集");
                break;

            case "device_model":
                // Keeps only the last character of the model, e.g. "Pixel 7" becomes "***7"; an
                // empty model gives max(0, -1) = 0 and shows just "***".
                String deviceModel = "***" + Build.MODEL.substring(Math.max(0, Build.MODEL.length() - 1));
                tvInfoContent.setText(deviceModel);
                tvUsagePurpose.setText("用于兼容性判断和安全保障功能");
                tvUsageScene.setText("使用APP的过程中");
                tvCollectStatus.setText("已收集");
                break;

            case "os_version":
                // Same masking as the device model: release "13" becomes "***3".
                String osVersion = "***" + Build.VERSION.RELEASE.substring(Math.max(0, Build.VERSION.RELEASE.length() - 1));
                tvInfoContent.setText(osVersion);
                tvUsagePurpose.setText("用于兼容性判断和安全保障功能");
                tvUsageScene.setText("使用APP的过程中");
                tvCollectStatus.setText("已收集");
                break;

            default:
                tvInfoContent.setText("未知");
                tvUsagePurpose.setText("--");
                tvUsageScene.setText("--");
                tvCollectStatus.setText("未收集");
                break;
        }
    }

    /**
     * Masks a phone number for display. With 7 or more characters the first 3 and last 4 are kept,
     * e.g. "12345678901" gives "123****8901". With 4 to 6 characters only the last 4 follow seven
     * stars, e.g. "12345" gives "*******2345". Null or up to 3 characters give "*******".
     */
    private String maskPhone(String phone) {
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return "*******" + (phone != null && phone.length() > 3 ? phone.substring(phone.length() - 4) : "");
    }
}
