/*
 * Tests the launch path through SplashActivity. launch() starts it as the launcher would, and the
 * tests cover agreeing to the privacy policy, declining it twice, a later launch, routing by a
 * stored login token, and a screen created after the app status was reset. Consent is kept as 1
 * under sp_key_config_splash_dialog. Posted work such as dialogs and the ad countdown only runs
 * when the tests idle the main looper.
 */
package com.obsatix.qtwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obsatix.qtwl.mvp.view.activity.MainActivity;
import com.obsatix.qtwl.mvp.view.activity.OneKeyLoginActivity;
import com.obsatix.qtwl.mvp.view.activity.TargetEditActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/** The start: privacy consent, the splash ad and the routing by stored login. */
public class StartTest extends AppTest {


    private static SplashActivity launch() {
        // The launcher action and category make this a normal cold start of the app.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void firstLaunchAgreeingStoresConsentShowsTheAdAndRoutesToLogin() {
        SplashActivity splash = launch();
        TextView agree = splash.findViewById(R.id.tv_agree);
        assertNotNull("the privacy policy shows", agree);
        agree.performClick();
        // Runs the work the click queued on the main thread before the consent value is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sp("sp_name_config").getInt("sp_key_config_splash_dialog", 0));
        TextView skip = splash.findViewById(R.id.btn_splash_ad);
        // The expected skip-button text is the splash_ad_time string formatted with 3.
        String three = splash.getString(R.string.splash_ad_time, 3);
        waitFor(() -> skip.getVisibility() == View.VISIBLE && three.contentEquals(skip.getText()));
        // Skipping routes to login at once. Idling five seconds afterwards and finding nothing
        // else started shows the skip also stopped the countdown from routing a second time.
        skip.performClick();
        assertEquals(OneKeyLoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertNull("the countdown routes no more", shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void refusingTwiceExitsTheApp() {
        SplashActivity splash = launch();
        // The first decline only opens a second-chance dialog. Cancelling that dialog finishes the
        // splash and leaves consent at 0.
        splash.findViewById(R.id.tv_decline).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("second-chance dialog", dialog.isShowing());
        dialog.findViewById(R.id.btn_dialog_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertEquals(0, sp("sp_name_config").getInt("sp_key_config_splash_dialog", 0));
    }

    @Test
    public void laterLaunchSkipsThePolicyAndCountsDownToLogin() {
        sp("sp_name_config").edit().putInt("sp_key_config_splash_dialog", 1).commit();
        SplashActivity splash = launch();
        // With consent already stored, the policy view is never inflated, so the lookup returns
        // null.
        assertNull(splash.findViewById(R.id.tv_agree));
        waitForStarted(OneKeyLoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    /** A cold start with a stored login (no user in memory yet). */
    private static void autoLogin(String token) {
        // Clearing the in-memory user makes the splash load the user from the stored token, as it
        // would after a cold start.
        App.getInstance().setUser(null);
        sp("sp_name_config").edit().putInt("sp_key_config_splash_dialog", 1).commit();
        sp("sp_name_login").edit().putString("sp_key_login_token", token).putBoolean("sp_key_login_auto", true).commit();
        launch();
    }

    @Test
    public void autoLoginRoutesByTheUsersStateAndAnUnknownTokenLogsOut() {
        // A new user has no state set and is routed to TargetEditActivity. After the server sets
        // state to 1, the same login leads to MainActivity.
        autoLogin(server.createUser("13800000010"));
        assertEquals(TargetEditActivity.class.getName(), waitForStarted(TargetEditActivity.class).getComponent().getClassName());

        server.user("13800000010").addProperty("state", 1);
        autoLogin(server.createUser("13800000010"));
        assertNotNull(waitForStarted(MainActivity.class));

        // The server does not know this token. The splash falls back to login, clears the token to
        // an empty string and turns auto-login off.
        autoLogin("unknown-token");
        assertNotNull(waitForStarted(OneKeyLoginActivity.class));
        assertEquals("", sp("sp_name_login").getString("sp_key_login_token", null));
        assertFalse(sp("sp_name_login").getBoolean("sp_key_login_auto", true));
    }

    @Test
    public void aScreenRecreatedAfterProcessDeathReturnsToSplash() {
        // With the app status set to -1, only creating MainActivity is enough for it to send the
        // user back to SplashActivity.
        com.obsatix.qtwl.mvp.AppStatusManager.getInstance().setAppStatus(-1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
