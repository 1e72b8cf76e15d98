/*
 * Shows the details of one third-party SDK: its name, the data it collects, what it is used for
 * and a privacy policy address. The caller passes a lookup key in the "type_extra" intent extra
 * and a screen title in "title_extra". initView reads both extras, sets up the title bar and fills
 * a fixed table of twelve entries. initData then looks up the key in that table and copies the
 * entry's four fields into the text views. The screen has no presenter.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jalletia.devring.base.mvp.BasePresenter;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.widget.TitleLayoutView;

import java.util.HashMap;
import java.util.Map;

public class SDKDetailActivity extends UIBaseActivity{

    TitleLayoutView titleBar;
    TextView tvSdkName;
    TextView tvCollectInfo;
    TextView tvUsagePurpose;
    TextView tvPrivacyLink;

    /**
     * The lookup key into sdkInfoMap, taken from the intent; it can be null when the extra is
     * absent.
     */
    private String type;
    private String sdkName;
    /**
     * Filled by initSDKData, and every key is a lowercase identifier that callers must pass
     * exactly as "type_extra".
     */
    private Map<String, SDKInfo> sdkInfoMap = new HashMap<>();

    @Override
    protected int getContentLayout() {
        return R.layout.activity_sdk_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // These are read in initView because loadSDKInfo needs type and is called later, from
        // initData.
        type = getIntent().getStringExtra("type_extra");
        sdkName = getIntent().getStringExtra("title_extra");

        titleBar.setStateBar(DensityUtil.getStatusBarHeight(this));
        titleBar.setHomeBack(this);
        // The title comes from the caller rather than from the table, so it may differ from the
        // name shown in the body.
        titleBar.setTitle(sdkName);

        initSDKData();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadSDKInfo();
    }

    @Override
    protected BasePresenter initPresenter() {
        // Returning null means this screen has no presenter, so no presenter call can be made from
        // it.
        return null;
    }

    /**
     * Each put stores a display name, the collected data, the purpose and a privacy policy address
     * under one key. A repeated key would replace the earlier entry, and some entries share the
     * same address.
     */
    private void initSDKData() {

        sdkInfoMap.put("alipay",
                new SDKInfo("支付宝 (Alipay) SDK", "设备信息(IMEI、MEID、IMSI、BSSID、SSID、Android ID、设备MAC地址)、IP地址、应用列表、设备型号、Wi-Fi信息、Wi-Fi路由器信息、DNS、WLAN接入点、传感器信息、操作系统、运营商信息、移动网络信息、硬件序列号、软件列表、唯一设备识别码、设备标识符、地理位置、ICCID、AndroidID",
                        "用于提供在线支付服务，实现订单支付功能", "https://opendocs.alipay.com/open/54/01g6qm"));

        sdkInfoMap.put("wechat",
                new SDKInfo("微信 (WeChat) SDK", "设备信息、网络信息、应用列表信息",
                        "用于微信登录、微信支付、微信分享功能", "https://weixin.qq.com/cgi-bin/readtemplate?lang=zh_CN&t=weixin_agreement&s=privacy"));

        sdkInfoMap.put("jpush",
                new SDKInfo("极光推送 (JPush) SDK", "设备信息(设备标识符、MAC地址、IMEI、Android ID、IMSI)、网络信息、应用信息、位置信息",
                        "用于消息推送服务，向用户发送通知和消息", "https://www.jiguang.cn/license/privacy"));

        sdkInfoMap.put("jverification",
                new SDKInfo("极光认证 (JVerification) SDK", "设备信息、网络信息、SIM卡信息、运营商信息",
                        "用于一键登录、号码认证功能", "https://www.jiguang.cn/license/privacy"));

        sdkInfoMap.put("jshare",
                new SDKInfo("极光分享 (JShare) SDK", "设备信息、网络信息",
                        "用于社交分享功能，分享内容到第三方平台", "https://www.jiguang.cn/license/privacy"));

        sdkInfoMap.put("jmlink",
                new SDKInfo("极光魔链 (JMLink) SDK", "设备信息、网络信息、剪贴板信息",
                        "用于App下载跟踪、深度链接跳转", "https://www.jiguang.cn/license/privacy"));

        sdkInfoMap.put("janalytics",
                new SDKInfo("极光统计 (JAnalytics) SDK", "设备信息、网络信息、应用使用数据",
                        "用于数据统计分析，了解用户行为", "https://www.jiguang.cn/license/privacy"));

        sdkInfoMap.put("easemob",
                new SDKInfo("环信 (Easemob) IM SDK", "设备信息、网络信息、用户标识",
                        "用于即时通讯功能，实现在线客服和用户沟通", "https://www.easemob.com/protocol"));

        sdkInfoMap.put("cclive",
                new SDKInfo("CC直播 SDK", "设备信息、网络信息",
                        "用于直播功能，提供在线直播课程服务", "https://www.bokecc.com"));

        sdkInfoMap.put("agora_rtc",
                new SDKInfo("声网 (Agora) RTC SDK", "设备信息、网络信息、音视频数据",
                        "用于实时音视频通话功能，提供AI语音咨询服务", "https://www.agora.io/cn/privacy-policy"));

        sdkInfoMap.put("agora_rtm",
                new SDKInfo("声网 (Agora) RTM SDK", "设备信息、网络信息",
                        "用于实时消息传输，配合RTC提供完整通信服务", "https://www.agora.io/cn/privacy-policy"));

        sdkInfoMap.put("tencent_x5",
                new SDKInfo("腾讯X5浏览器 SDK", "设备信息、网络信息",
                        "用于WebView浏览器内核，提供网页浏览功能", "https://x5.tencent.com/docs/privacy.html"));
    }

    private void loadSDKInfo() {
        // An unknown or null type finds no entry, and the text views then keep whatever the layout
        // defines.
        SDKInfo info = sdkInfoMap.get(type);
        if (info != null) {
            tvSdkName.setText(info.name);
            tvCollectInfo.setText(info.collectInfo);
            tvUsagePurpose.setText(info.purpose);
            // The address is set as plain text, and nothing in this class makes it clickable.
            tvPrivacyLink.setText(info.privacyLink);
        }
    }

    /**
     * An immutable-by-convention record of the four strings shown for one entry, read directly
     * through its package-private fields.
     */
    private static class SDKInfo {
        String name;
        String collectInfo;
        String purpose;
        String privacyLink;

        public SDKInfo(String name, String collectInfo, String purpose, String privacyLink) {
            this.name = name;
            this.collectInfo = collectInfo;
            this.purpose = purpose;
            this.privacyLink = privacyLink;
        }
    }
}
