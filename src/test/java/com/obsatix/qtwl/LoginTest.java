/*
 * Drives the login screens end to end under Robolectric against the test server. Each test starts
 * activities, types and clicks through them, and waits for the server's answer. It then checks the
 * login preferences and the next started activity. One-key login is reached through the splash
 * screen's consent, which starts the SDK, plus the SIM number it reads. WeChat login is simulated
 * by sending the authorisation response through the WeChat SDK's own channel. A user's state field
 * decides whether login continues to target selection or to the main screen, and tests that expect
 * screens to close start a LoginActivity first and check it is finishing.
 */
package com.obsatix.qtwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.obsatix.qtwl.mvp.view.activity.BindPhoneActivity;
import com.obsatix.qtwl.mvp.view.activity.CommonWebActivity;
import com.obsatix.qtwl.mvp.view.activity.LoginActivity;
import com.obsatix.qtwl.mvp.view.activity.MainActivity;
import com.obsatix.qtwl.mvp.view.activity.OneKeyLoginActivity;
import com.obsatix.qtwl.mvp.view.activity.TargetEditActivity;
import com.obsatix.qtwl.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Login and account jobs: one-key, SMS-code and WeChat login, binding a phone, choosing targets, logout. */
public class LoginTest extends AppTest {

    /**
     * Opens the same "sp_name_login" preferences the app writes, so assertions see the token,
     * login name and auto-login flag it stored.
     */
    private static SharedPreferences login() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sp_name_login", Context.MODE_PRIVATE);
    }


    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Lays the screen out (RecyclerView items appear) and returns the view showing this text. */
    private static View shown(Activity a, String text) {
        View d = a.getWindow().getDecorView();
        // Exact specs give the decor view a fixed 1080x1920 size, so list children get measured
        // and bound; without this pass a RecyclerView has no item views to search.
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
        return withText(d, text);
    }

    /** Types the phone, requests a code and returns the code the server "sent". */
    private static String requestCode(Activity a, String phone) {
        type(a, R.id.edit_phone, phone);
        click(a, R.id.btn_get_code);
        // Waits until the server has recorded a code for this number and the button shows its
        // resend countdown, so the code is read only after the request finished.
        waitFor(() -> server.smsCodeFor(phone) != null && ((TextView) a.findViewById(R.id.btn_get_code)).getText().toString().endsWith("s后重发"));
        return server.smsCodeFor(phone);
    }

    /** Consent given at the splash starts the one-key SDK; the SIM reports this number; the one-key page shows. */
    private static View oneKeyPage(String phone) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        splash.findViewById(R.id.tv_agree).performClick(); // the SDK starts a second later
        // Advances the main looper's clock two seconds, past the one-second delay, so the SDK has
        // started before the one-key page opens.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Both phone permissions are granted and the SIM number set before the one-key page
        // starts, so the number can be read from the TelephonyManager shadow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE, "android.permission.READ_PHONE_NUMBERS");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setLine1Number(phone);
        start(OneKeyLoginActivity.class, new Intent());
        // The one-key page is shown as a dialog over the activity, so its views are searched in
        // the latest dialog's decor view, not the activity's.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void oneKeyLoginUsesTheSimNumberAndOffersSmsLogin() {
        String phone = "13800001104";
        View page = oneKeyPage(phone);
        ((CheckBox) find(page, v -> v instanceof CheckBox)).setChecked(true);
        // The agreement checkbox is ticked first, then one-key login is requested with the SIM
        // number.
        withText(page, "本机号码一键登录").performClick();
        assertNotNull("new user (state 0) chooses targets", waitForStarted(TargetEditActivity.class));
        // A successful login stores a non-empty token, the phone as login name, and turns
        // auto-login on.
        assertFalse(login().getString("sp_key_login_token", "").isEmpty());
        assertEquals(phone, login().getString("sp_key_login_name", null));
        assertTrue(login().getBoolean("sp_key_login_auto", false));

        // A second one-key page checks the switch to SMS login: it opens LoginActivity and closes
        // the one-key screen.
        OneKeyLoginActivity again = start(OneKeyLoginActivity.class, new Intent());
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "验证码登录").performClick();
        assertNotNull(waitForStarted(LoginActivity.class));
        assertTrue(again.isFinishing());
    }

    @Test
    public void weChatLoginWithoutABoundPhoneAsksForOne() {
        // With no WeChat app installed, the WeChat button only toasts; the test then delivers the
        // answer WeChat would give.
        withText(oneKeyPage("13800001105"), "微信登录").performClick();
        assertEquals("您的设备未安装微信客户端", toast());
        // WeChat answers the authorisation through its SDK's channel, as the WeChat app does
        SendAuth.Resp resp = new SendAuth.Resp();
        // The code is serialised into a Bundle in the SDK's response format, plus the token entry
        // the SDK's channel carries with it.
        resp.code = "wx-code-1105";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = bundle;
        // send starts the entry activity of the target package; the intent it started is then
        // built and run as WXEntryActivity, which handles the response.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Robolectric.buildActivity(WXEntryActivity.class, waitForStarted(WXEntryActivity.class)).setup();
        // A WeChat account with no bound phone ends at BindPhoneActivity with the unionid in
        // "user_id"; the assertion message shows the value if the "o" prefix check fails.
        String unionid = waitForStarted(BindPhoneActivity.class).getStringExtra("user_id");
        assertTrue(unionid, unionid != null && unionid.startsWith("o"));
    }

    @Test
    public void smsLoginNeedsAgreementAndTheRightCodeThenRoutesByState() {
        String phone = "13800001101";
        LoginActivity a = start(LoginActivity.class, new Intent());
        // A seven-digit number fails the phone check before any code is requested.
        type(a, R.id.edit_phone, "1380000");
        click(a, R.id.btn_get_code);
        assertEquals("请输入正确的手机号", toast());
        String code = requestCode(a, phone);

        // Picks a code sure to differ from the real one: if the server sent "000000" the test
        // types "111111", otherwise "000000".
        type(a, R.id.edit_code, "000000".equals(code) ? "111111" : "000000");
        click(a, R.id.btn_login);
        // Logging in without the agreement box ticked shows an AlertDialog instead of sending the
        // code.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("agreement dialog", dialog instanceof AlertDialog && dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the positive button's handler; accepting ticks the agreement
        // box, checked next.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) a.findViewById(R.id.option_checkbox)).isChecked());
        // With the agreement given, the wrong code reaches the server and is refused, so no token
        // is stored.
        click(a, R.id.btn_login);
        waitFor(() -> "请输入正确的验证码".equals(toast()));
        assertEquals("", login().getString("sp_key_login_token", ""));

        type(a, R.id.edit_code, code);
        click(a, R.id.btn_login);
        assertNotNull("new user (state 0) chooses targets", waitForStarted(TargetEditActivity.class));
        assertFalse(login().getString("sp_key_login_token", "").isEmpty());
        assertEquals(phone, login().getString("sp_key_login_name", null));
        assertTrue(login().getBoolean("sp_key_login_auto", false));

        TextView agreement = a.findViewById(R.id.tv_agreement);
        // The agreement text holds two clickable spans; the first opens the agreement page in
        // CommonWebActivity with its address in the "url" extra.
        ClickableSpan[] spans = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        spans[0].onClick(agreement);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.company.example/pages/agreement", web.getStringExtra("url"));

        // a returning user (state 1) goes straight to the main screen, the phone prefilled
        server.user(phone).addProperty("state", 1);
        LoginActivity again = start(LoginActivity.class, new Intent());
        // The new LoginActivity shows the phone from the earlier login without it being typed.
        assertEquals(phone, ((EditText) again.findViewById(R.id.edit_phone)).getText().toString());
        ((CheckBox) again.findViewById(R.id.option_checkbox)).setChecked(true);
        type(again, R.id.edit_code, requestCode(again, phone));
        click(again, R.id.btn_login);
        assertNotNull(waitForStarted(MainActivity.class));
        assertTrue(again.isFinishing());
    }

    @Test
    public void choosingTargetsStoresThemAndOpensMain() {
        String phone = "13800001102";
        // Storing a token for a freshly created user skips the login screens; createUser returns
        // the token the server accepts.
        login().edit().putString("sp_key_login_token", server.createUser(phone)).commit();
        // A LoginActivity underneath shows whether the finishing event reaches other login
        // screens.
        LoginActivity below = start(LoginActivity.class, new Intent());
        TargetEditActivity a = start(TargetEditActivity.class, new Intent());
        // Targets load from the server, so the test waits until a known tag is laid out before
        // reading the list.
        waitFor(() -> shown(a, "四级") != null);
        assertNotNull(shown(a, "考研"));
        assertFalse("nothing chosen: no submit", a.findViewById(R.id.btn_ok).isEnabled());
        // Two tags are picked, after which the submit button is enabled.
        shown(a, "数学").performClick();
        shown(a, "四级").performClick();
        assertTrue(a.findViewById(R.id.btn_ok).isEnabled());
        click(a, R.id.btn_ok);
        assertNotNull(waitForStarted(MainActivity.class));
        JsonObject user = server.user(phone);
        // Submitting targets moves the user to state 1.
        assertEquals(1, user.get("state").getAsInt());
        // Strips each tag object to its value, so [{"value":11,...},{"value":21,...}] becomes
        // [11,21]; this checks the stored ids and their order without the other fields.
        assertEquals("[11,21]", user.getAsJsonArray("tags").toString().replaceAll("\\{\"value\":(\\d+),[^}]*\\}", "$1"));
        assertTrue("set_tag_finish closes the login screen", below.isFinishing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void bindingAPhoneAfterWeChatLogsInAndTellsTheLoginScreens() {
        String phone = "13800001103";
        // The phone's user already exists with state 1, so binding logs into it and routes to
        // MainActivity.
        server.createUser(phone);
        server.user(phone).addProperty("state", 1);
        LoginActivity below = start(LoginActivity.class, new Intent());
        BindPhoneActivity a = start(BindPhoneActivity.class, new Intent().putExtra("user_id", "oUnion1103"));
        // A code is present but the two-digit phone fails its check, so the phone is validated
        // before the code is sent.
        type(a, R.id.edit_code, "123456");
        type(a, R.id.edit_phone, "12");
        click(a, R.id.btn_login);
        assertEquals("请输入正确的手机号码", toast());
        type(a, R.id.edit_code, requestCode(a, phone));
        click(a, R.id.btn_login);
        assertNotNull(waitForStarted(MainActivity.class));
        // Binding stores the unionid from the "user_id" extra on the phone's server record.
        assertEquals("oUnion1103", server.user(phone).get("unionid").getAsString());
        assertFalse(login().getString("sp_key_login_token", "").isEmpty());
        assertTrue("login_success closes the login screen", below.isFinishing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void anExpiredSessionLogsOutToOneKeyLogin() {
        // A token the server doesn't know, with auto-login on, makes the target submission fail as
        // an expired session.
        login().edit().putString("sp_key_login_token", "expired").putBoolean("sp_key_login_auto", true).commit();
        LoginActivity below = start(LoginActivity.class, new Intent());
        TargetEditActivity a = start(TargetEditActivity.class, new Intent());
        waitFor(() -> shown(a, "英语") != null);
        shown(a, "英语").performClick();
        click(a, R.id.btn_ok);
        // Logout clears the token to an empty string, turns auto-login off, closes both screens
        // and opens one-key login.
        assertNotNull(waitForStarted(OneKeyLoginActivity.class));
        assertEquals("", login().getString("sp_key_login_token", null));
        assertFalse(login().getBoolean("sp_key_login_auto", true));
        assertTrue(below.isFinishing());
        assertTrue(a.isFinishing());
    }
}
