/*
 * Checks the Me tab, settings, the privacy and SDK lists and the message centre against the test
 * server's user records. Tests first set up server state, often by calling its routes directly
 * with a user's token through call, then log in and open the screen. They wait for asynchronous
 * loads before asserting on views. Activities started by a click are read from the Robolectric
 * shadow's queue of started intents, which started takes one at a time, so leftover intents must
 * be drained before matching clicks to screens.
 */
package com.obsatix.qtwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalletia.devring.DevRing;
import com.obsatix.qtwl.bus.event.CommonEvent;
import com.obsatix.qtwl.imservice.ChatActivity;
import com.obsatix.qtwl.mvp.model.mo.UserMO;
import com.obsatix.qtwl.mvp.view.activity.CommonWebActivity;
import com.obsatix.qtwl.mvp.view.activity.MainActivity;
import com.obsatix.qtwl.mvp.view.activity.OrderListActivity;
import com.obsatix.qtwl.mvp.view.activity.PrivacyDetailActivity;
import com.obsatix.qtwl.mvp.view.activity.PrivacyListActivity;
import com.obsatix.qtwl.mvp.view.activity.QRCodeActivity;
import com.obsatix.qtwl.mvp.view.activity.QueryConsultCardActivity;
import com.obsatix.qtwl.mvp.view.activity.SDKDetailActivity;
import com.obsatix.qtwl.mvp.view.activity.SettingActivity;
import com.obsatix.qtwl.mvp.view.activity.ThirdPartySDKListActivity;
import com.obsatix.qtwl.mvp.view.activity.UserGroupActivity;
import com.obsatix.qtwl.mvp.view.activity.UserMessageActivity;
import com.obsatix.qtwl.mvp.view.activity.UserRewardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Me tab, settings, the personal-information and SDK lists, and the message centre. */
public class MeTest extends AppTest {

    /**
     * Reads a TextView's current text by id; the cast fails if the id names another view type.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void call(String token, String path) throws Exception {
        // Sends a GET with the user's token header straight to the server, bypassing the app; the
        // response is closed so its connection is released.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + path).header("token", token).build()).execute().close();
    }

    private static String started(Activity a) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next one;
        // null means nothing further was started.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void meTabShowsTheServersUserRefreshesOnUserInfoAndOpensEachEntry() throws Exception {
        String phone = "13800002001";
        server.createUser(phone);
        // A name equal to the phone and vip 1 decide what the tab first shows.
        server.user(phone).addProperty("name", phone);
        server.user(phone).addProperty("vip", 1);
        login(phone);
        // Both config flags are written before MainActivity is built, because setup() runs its
        // start at once.
        sp("sp_name_config").edit().putInt("sp_key_config_splash_dialog", 1).putInt("sp_key_hide_home_ad", 1).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        App.getInstance().setUser(null); // the tab asks /2/account/user when no user is at hand
        click(main, R.id.tv_nav_item4);
        TextView name = main.findViewById(R.id.tv_self_name);
        ImageView badge = main.findViewById(R.id.iv_self_vip);
        // The phone-like name is shown masked, keeping the first three and last four digits:
        // 13800002001 becomes 138****2001.
        waitFor(() -> "138****2001".equals(name.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());
        // vip 1 shows the plain VIP badge; vip 2 later switches it to the super-VIP icon.
        assertEquals(R.mipmap.icon_self_vip, shadowOf(badge.getDrawable()).getCreatedFromResId());

        settle(); // the start's own requests are answered first

        // another screen's answer brings the user in again: the tab follows
        server.user(phone).addProperty("vip", 2);
        server.user(phone).addProperty("name", "小明");
        // The app user is replaced straight from the server record, then the "get_user_info" event
        // is posted; idling the looper delivers it and the tab redraws from the new user.
        App.getInstance().setUser(new Gson().fromJson(server.user(phone), UserMO.class));
        DevRing.busManager().postEvent(new CommonEvent<>("get_user_info"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小明", name.getText().toString());
        assertEquals(R.mipmap.icon_self_super_vip, shadowOf(badge.getDrawable()).getCreatedFromResId());

        while (shadowOf(main).getNextStartedActivity() != null) ;
        // ids and screens are parallel arrays: the k-th button must open the k-th activity, so
        // both must keep the same length and order.
        int[] ids = {R.id.btn_self_scan, R.id.btn_self_qr_code, R.id.label_ai_consult_card, R.id.label_self_order,
                R.id.label_self_group, R.id.label_self_earning, R.id.label_self_setting};
        Class<?>[] screens = {qrcode.QrCodeActivity.class, QRCodeActivity.class, QueryConsultCardActivity.class, OrderListActivity.class,
                UserGroupActivity.class, UserRewardActivity.class, SettingActivity.class};
        for (int k = 0; k < ids.length; k++) {
            click(main, ids[k]);
            assertEquals(screens[k].getName(), started(main));
        }
        // About us opens a web page in CommonWebActivity rather than a native screen.
        click(main, R.id.label_about_us);
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("https://h5.app.example/pages/about", about.getStringExtra("url"));
        click(main, R.id.btn_self_vip);
        assertTrue("the VIP button opens the VIP tab", main.findViewById(R.id.tv_nav_item1).isSelected());
    }

    @Test
    public void settingsSwitchesPushThroughTheDeviceRouteAndChecksTheVersion() {
        String phone = "13800002002";
        login(phone);
        sp("sp_name_config").edit().putInt("sp_key_config_splash_dialog", 1).commit();
        // The push SDK is started explicitly and the test waits for a registration id, which
        // settings later sends as the device.
        App.getInstance().initDelayedSdkAsync();
        waitFor(() -> !JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()).isEmpty());
        SettingActivity setting = start(SettingActivity.class, new Intent());
        SwitchCompat push = setting.findViewById(R.id.switch_push);
        // Push starts switched on; turning it off sets the notify flag and removes "device" from
        // the server record, and turning it on again stores the registration id as "device".
        assertTrue(push.isChecked());
        push.performClick();
        waitFor(() -> sp("sp_name_notify").getBoolean("sp_key_notify_push_off", false));
        assertFalse("the device is unregistered", server.user(phone).has("device"));
        push.performClick();
        waitFor(() -> !sp("sp_name_notify").getBoolean("sp_key_notify_push_off", true));
        assertEquals(JPushInterface.getRegistrationID(setting), server.user(phone).get("device").getAsString());

        // The shown version comes from the package's versionName; checking it against the server's
        // latest, equal here, only toasts.
        assertEquals("v2.0.2", text(setting, R.id.tv_version));
        click(setting, R.id.label_version);
        waitFor(() -> "已是最新版本".equals(toast()));

        // an older install is told of the update and taken to the download
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(setting.getPackageName()).versionName = "2.0.1";
        SettingActivity old = start(SettingActivity.class, new Intent());
        click(old, R.id.label_version);
        // The update check answers asynchronously, so the test waits for a dialog that has the
        // warning view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_warning) != null);
        android.app.Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("最新版本 v2.0.2", ((TextView) update.findViewById(R.id.tv_dialog_warning)).getText().toString());
        // Confirming starts an ACTION_VIEW intent at the apk address for the latest version.
        update.findViewById(R.id.btn_dialog_ok).performClick();
        Intent download = shadowOf(old).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("/files/app/qtwl-2.0.2.apk"));
    }

    @Test
    public void privacyListShowsTheUsersAndDevicesMaskedValues() {
        login("13800002003");
        PrivacyListActivity list = start(PrivacyListActivity.class, new Intent());
        RecyclerView rv = list.findViewById(R.id.rv_list);
        // Each row is opened by clicking it, then starting PrivacyDetailActivity with the intent
        // the list queued.
        rowWithText(rv, R.id.tv_title, "手机号码").performClick();
        PrivacyDetailActivity phone = start(PrivacyDetailActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("138****2003", text(phone, R.id.tv_info_content));
        assertEquals("用于注册创建账号登录", text(phone, R.id.tv_usage_purpose));
        assertEquals("用户注册、登录", text(phone, R.id.tv_usage_scene));
        rowWithText(rv, R.id.tv_title, "设备型号和名称").performClick();
        PrivacyDetailActivity model = start(PrivacyDetailActivity.class, shadowOf(list).getNextStartedActivity());
        // The device model is masked to three asterisks plus its last character, so a model ending
        // in "x" shows "***x".
        assertEquals("***" + android.os.Build.MODEL.substring(android.os.Build.MODEL.length() - 1), text(model, R.id.tv_info_content));
        assertEquals("已收集", text(model, R.id.tv_collect_status));
    }

    @Test
    public void sdkListOpensEachSdksDataPurposeAndPolicy() {
        ThirdPartySDKListActivity list = start(ThirdPartySDKListActivity.class, new Intent());
        RecyclerView rv = list.findViewById(R.id.rv_list);
        // A 20000-pixel exact height lays out every row at once; RecyclerView binds only rows that
        // fit, so at screen height all 11 would not be children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        assertEquals(11, rv.getChildCount());
        // For each SDK row the detail screen must show the same name, a collected-data text, a
        // purpose and an https policy link.
        for (int k = 0; k < rv.getChildCount(); k++) {
            String name = ((TextView) rv.getChildAt(k).findViewById(R.id.tv_title)).getText().toString();
            rv.getChildAt(k).performClick();
            SDKDetailActivity detail = start(SDKDetailActivity.class, shadowOf(list).getNextStartedActivity());
            assertEquals(name, text(detail, R.id.tv_sdk_name));
            assertTrue(name, text(detail, R.id.tv_collect_info).contains("信息"));
            assertTrue(name, text(detail, R.id.tv_usage_purpose).startsWith("用于"));
            assertTrue(name, text(detail, R.id.tv_privacy_link).startsWith("https://"));
        }
    }

    @Test
    public void messageCentreShowsTheRecordedMessagesByTypeAndOpensTheServiceChats() throws Exception {
        String phone = "13800002004", friend = "13800002005";
        // The tokens from createUser let call act as each user without logging in through the app.
        String token = server.createUser(phone), friendToken = server.createUser(friend);
        // The friend names the user as inviter, so the friend's paid order for course 101 yields
        // an invite-reward message for the user.
        server.user(friend).addProperty("inviter", server.user(phone).get("id").getAsString());
        call(friendToken, "2/order/confirm?cids=101");
        server.markOrderPaid(server.orders(friend).get(0).get("oid").getAsString()); // a reward for the inviter
        // The user's own order for 102 is paid, refunded and followed by a withdrawal to a bound
        // account, giving the other three messages.
        call(token, "2/order/confirm?cids=102");
        String oid = server.orders(phone).get(0).get("oid").getAsString();
        server.markOrderPaid(oid); // the purchase
        call(token, "2/i/order/refund/submit?oid=" + oid + "&reason=x"); // the refund
        call(token, "2/i/gain/bind_bank_card?type=1&name=x&code=pay@example.com");
        call(token, "2/i/gain/withdraws/apply?amount=3990"); // the withdrawal
        // Logging in only after the server calls means the centre's first load finds all four
        // messages.
        login(phone);

        UserMessageActivity centre = start(UserMessageActivity.class, new Intent());
        RecyclerView rv = centre.findViewById(R.id.recycle_message);
        // Waits for exactly four rows, one per message kind; each row is then found by its title.
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        View reward = rowWithText(rv, R.id.tv_title, "邀请奖励");
        assertEquals("学员2005购买了考研数学全程班", ((TextView) reward.findViewById(R.id.tv_body_title)).getText().toString());
        assertEquals("39.9元", ((TextView) reward.findViewById(R.id.tv_price)).getText().toString());
        View bought = rowWithText(rv, R.id.tv_title, "购买成功");
        assertTrue(((TextView) bought.findViewById(R.id.tv_desc)).getText().toString().contains(oid));
        View refund = rowWithText(rv, R.id.tv_title, "退款申请已提交");
        // The refund row shows the order id prefixed with R.
        assertEquals("R" + oid, ((TextView) refund.findViewById(R.id.tv_order_num)).getText().toString());
        assertEquals("299.0元", ((TextView) refund.findViewById(R.id.tv_price)).getText().toString());
        View withdraw = rowWithText(rv, R.id.tv_title, "提现申请已提交");
        assertEquals("支付宝", ((TextView) withdraw.findViewById(R.id.tv_channel)).getText().toString());
        assertEquals("pay@example.com", ((TextView) withdraw.findViewById(R.id.tv_account)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        int[] buttons = {R.id.btn_ask, R.id.btn_feedback, R.id.btn_support};
        // Expected IM types, paired by index with buttons (ask 5, feedback 3, support 6), each
        // read from "im_type_extra" in the "extra_bundle" bundle.
        int[] types = {5, 3, 6};
        for (int k = 0; k < buttons.length; k++) {
            click(centre, buttons[k]);
            Intent chat = waitForStarted(ChatActivity.class);
            assertEquals(types[k], chat.getBundleExtra("extra_bundle").getInt("im_type_extra"));
        }
    }
}
