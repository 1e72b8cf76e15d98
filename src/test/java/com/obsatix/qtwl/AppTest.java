package com.obsatix.qtwl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import com.obsatix.qtwl.http.UrlConstants;
import com.obsatix.qtwl.mvp.AppStatusManager;
import com.obsatix.qtwl.mvp.model.mo.UserMO;
import com.obsatix.qtwl.server.BackendServer;
import com.obsatix.qtwl.wxapi.WXPayEntryActivity;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Base of the job tests: one backend replacement for the run, the setting pointing the app at it,
 * and waiting for the app's own network callbacks on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Shared by every test class in the run; the server is started once and never stopped between
     * classes.
     */
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // @BeforeClass runs again for each subclass, so this guard keeps one server and one URL
        // for the whole run.
        if (server == null) {
            server = new BackendServer();
            server.start();
            // Set after start() so url() is known; the app reads this setting to reach the test
            // server instead of its own.
            System.setProperty(UrlConstants.SERVER_SETTING, server.url());
        }
    }

    protected static SharedPreferences sp(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** A user who chose targets (state 1), logged in and in memory as after login, past the splash. */
    protected static void login(String phone) {
        // The returned token is what the app sends back, so it is saved below under the login keys
        // the app reads.
        String token = server.createUser(phone);
        // Added before the Gson read below so the in-memory UserMO carries state 1 too.
        server.user(phone).addProperty("state", 1);
        sp("sp_name_login").edit().putString("sp_key_login_token", token).putBoolean("sp_key_login_auto", true).commit();
        App.getInstance().setUser(new Gson().fromJson(server.user(phone), UserMO.class));
        AppStatusManager.getInstance().setAppStatus(1); // as the splash leaves it
    }

    /** The text of the app's last toast (ToastUtils shows it in a TextView). */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Null when no toast has been shown yet.
        return t == null ? null : ((TextView) t.getView()).getText().toString();
    }

    /** Lays the list out and returns the row whose view of this id shows this text. */
    protected static View rowWithText(RecyclerView rv, int id, String text) {
        // Exact 1080 x 20000 px so enough rows are attached to be searched; a row laid out past
        // 20000 px is not a child and is not found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(id);
            if (t != null && text.equals(t.getText().toString())) return rv.getChildAt(i);
        }
        return null;
    }

    /** The first view under v that passes the test, depth first. */
    protected static View find(View v, Predicate<View> test) {
        // Pre-order: v itself is tested before any child.
        if (test.test(v)) return v;
        if (v instanceof ViewGroup)
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                View f = find(((ViewGroup) v).getChildAt(k), test);
                if (f != null) return f;
            }
        return null;
    }

    /** A view under v showing this text. */
    protected static View withText(View v, String text) {
        return find(v, x -> x instanceof TextView && text.equals(((TextView) x).getText().toString()));
    }

    /**
     * Runs the main looper, its clock moving 100 ms a step, until the condition holds, as the app's
     * callbacks arrive from the server and its timers fire.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // 30 s of wall time bounds the wait. Each step sleeps at least 20 ms, so at most about
        // 1500 steps run, moving the looper clock up to about 150 s.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Runs what is due before the check, so callbacks posted by network threads count.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                // Gives the background threads time to deliver their responses to the looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the requests the app has made be answered, as a user's pause before the next tap would. */
    protected static void settle() {
        // 3 s of wall time, which moves the looper clock further, up to about 15 s at 100 ms per
        // 20 ms step.
        long until = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    /** Waits until the app starts an activity of this class, and returns its intent. */
    protected static Intent waitForStarted(Class<? extends Activity> target) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            // Drains every started intent. The last match is kept; the rest are consumed, so a
            // later waitForStarted won't see them.
            while ((next = app.getNextStartedActivity()) != null) {
                // Intents without a component are skipped.
                if (next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * WeChat answering the app's PayReq as it does: its SDK channel opens the app's declared
     * wxapi.WXPayEntryActivity with the pay response (errCode 0 paid, -2 cancelled).
     */
    protected static void wechatPayResult(int errCode) {
        Context app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // Carried in the bundle as the SDK's channel sends it.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // MMessageActV2.send only starts the activity, so the test picks up that intent and runs
        // it.
        Intent callback = waitForStarted(WXPayEntryActivity.class);
        // buildActivity would run the class even if the manifest did not declare it, so the
        // declaration is checked here.
        if (app.getPackageManager().resolveActivity(callback, 0) == null) throw new AssertionError("WXPayEntryActivity not declared");
        start(WXPayEntryActivity.class, callback);
        // Lets the entry activity hand the result on before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the AI tab's list, as the user taps this assistant: the intent of the chat page it opens. */
    protected static Intent chatWith(String name) {
        com.obsatix.qtwl.mvp.view.activity.MainActivity main = start(com.obsatix.qtwl.mvp.view.activity.MainActivity.class, new Intent());
        click(main, R.id.ai_button_container);
        RecyclerView list = main.findViewById(R.id.rv_consultants);
        // Waits for the consultants to load before looking for the row.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        rowWithText(list, R.id.tv_name, name).performClick();
        com.obsatix.qtwl.websocket.WebSocketManager.Companion.getInstance().disconnect(); // as an earlier chat page's onDestroy does
        return waitForStarted(com.obsatix.qtwl.mvp.view.activity.ChatDetailActivity.class);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity to resumed. The controller is dropped, so the test never
        // destroys it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Runs what the click posted before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
