/*
 * Tests the push entry screens under Robolectric. notification() builds a JPush message whose
 * n_extras.scheme carries an in-app link, and opened() runs PushReceiveActivity on it and returns
 * the intent that activity forwarded. The first test follows that intent into SplashActivity when
 * no main screen exists, or into an already-built MainActivity, and checks that the link reaches
 * the matching detail screen. The other tests check what OpenClickActivity renders from the
 * message in its data Uri, and that the push-id screen shows and copies the registration id.
 */
package com.obsatix.qtwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.obsatix.qtwl.mvp.view.activity.CourseDetailActivity;
import com.obsatix.qtwl.mvp.view.activity.MainActivity;
import com.obsatix.qtwl.mvp.view.activity.OpenClickActivity;
import com.obsatix.qtwl.mvp.view.activity.PushTestActivityActivity;
import com.obsatix.qtwl.mvp.view.activity.VideoPlayActivity;
import com.obsatix.qtwl.push.PushReceiveActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import cn.jpush.android.api.JPushInterface;

/** Push screens: a notification opened, a vendor-channel open, the push-id screen. */
public class PushTest extends AppTest {

    /**
     * The scheme is placed between quotes exactly as given, so it must not contain characters that
     * JSON requires escaping.
     */
    private static String notification(String scheme) {
        return "{\"msg_id\":\"58\",\"n_title\":\"开课提醒\",\"n_content\":\"今晚开课\",\"n_extras\":{\"scheme\":\"" + scheme + "\"}}";
    }

    /** JPush opens its target with the notification; the target hands the message on and closes. */
    private static Intent opened(Intent jpush) {
        // setup() runs create, start and resume before get() returns, so the receiver has already
        // handled the intent and called finish by the time the next line checks it.
        PushReceiveActivity receive = Robolectric.buildActivity(PushReceiveActivity.class, jpush).setup().get();
        assertTrue(receive.isFinishing());
        // Returns the intent the receiver started, or null if it started nothing; callers call
        // getComponent on it straight away.
        return shadowOf(receive).getNextStartedActivity();
    }

    /**
     * The test sends the same kind of payload in both delivery forms the receiver accepts. The
     * first time it is a JMessageExtra extra, sent while no main screen exists. The second time it
     * is the data Uri, sent after MainActivity was built.
     */
    @Test
    public void openedNotificationGoesThroughTheSplashOrToTheLiveMainScreenWhichOpensItsLink() {
        String phone = "13800002201";
        login(phone);
        server.user(phone).add("categories", com.google.gson.JsonParser.parseString("[{\"value\":1,\"text\":\"考研\"}]"));
        // Stores 1 under the consent key, the value StartTest shows agreeing writes, so the splash
        // skips the policy and goes on to the main screen.
        sp("sp_name_config").edit().putInt("sp_key_config_splash_dialog", 1).putInt("sp_key_hide_home_ad", 1).commit();

        // the app is not running: the splash keeps the message and the main screen opens its link
        Intent toSplash = opened(new Intent().putExtra("JMessageExtra", notification("qtwl://www.qtwl.com.native/courseDetail?courseId=101&courseType=1")));
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, toSplash).setup();
        // The splash forwards the message to MainActivity. MainActivity, built from that forwarded
        // intent, then opens the course whose courseId is in the link.
        Intent toMain = waitForStarted(MainActivity.class);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        assertEquals("101", waitForStarted(CourseDetailActivity.class).getStringExtra("courseId"));

        // the main screen is alive: the message comes to it
        Intent toMainNow = opened(new Intent().setData(Uri.parse(notification("qtwl://www.qtwl.com.native/videoPlay?videoId=v2"))));
        assertEquals(MainActivity.class.getName(), toMainNow.getComponent().getClassName());
        // newIntent hands the forwarded intent to the MainActivity already created above instead
        // of building another one.
        main.newIntent(toMainNow);
        assertEquals("v2", waitForStarted(VideoPlayActivity.class).getStringExtra("videoId"));
    }

    @Test
    public void vendorChannelOpenShowsTheMessageAndReportsItOpened() {
        // Set before the activity opens; the final assertion reads the log under JPushInterface's
        // tag.
        JPushInterface.setDebugMode(true);
        // rom_type 1 comes out in two ways: as a platform name in the rendered text, and as the
        // raw number in the log line.
        String data = "{\"msg_id\":\"77\",\"rom_type\":1,\"n_title\":\"开课提醒\",\"n_content\":\"今晚开课\",\"n_extras\":{\"k\":\"v\"}}";
        OpenClickActivity open = start(OpenClickActivity.class, new Intent().setData(Uri.parse(data)));
        // The text sits as the first child of the content frame, so the screen uses a single
        // TextView as its whole content.
        TextView shown = (TextView) ((android.view.ViewGroup) open.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("msgId:77\ntitle:开课提醒\ncontent:今晚开课\nextras:{\"k\":\"v\"}\nplatform:xiaomi", shown.getText().toString());
        assertTrue(ShadowLog.getLogsForTag("JPushInterface").stream().anyMatch(l -> l.msg.equals("notification opened: 77 via 1")));
    }

    @Test
    public void pushIdScreenShowsAndCopiesTheRegistrationId() {
        login("13800002202");
        sp("sp_name_config").edit().putInt("sp_key_config_splash_dialog", 1).commit();
        App.getInstance().initDelayedSdkAsync();
        Context app = RuntimeEnvironment.getApplication();
        // The registration id arrives asynchronously after the delayed SDK start. Until then it
        // reads as empty, so the check depends on getRegistrationID returning a non-null string.
        waitFor(() -> !JPushInterface.getRegistrationID(app).isEmpty());
        PushTestActivityActivity screen = start(PushTestActivityActivity.class, new Intent());
        String regId = JPushInterface.getRegistrationID(app);
        assertEquals(regId, ((TextView) screen.findViewById(R.id.tv_id)).getText().toString());
        // The copy button must put the id as the first item of the primary clip and show the 复制成功
        // toast.
        click(screen, R.id.btn_copy);
        assertEquals(regId, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());
    }
}
