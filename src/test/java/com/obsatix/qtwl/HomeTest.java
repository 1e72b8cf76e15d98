/*
 * Robolectric tests of the main screen and its Home tab. startMain creates a server user with two
 * categories, logs in, stores the splash and ad flags, starts the delayed SDKs and builds a
 * visible MainActivity, whose controller is kept in a static field for later lifecycle calls. post
 * sends a bus event and drains the main looper, shown checks a tab fragment by its class-name tag,
 * and clickableWithText, which CourseTest uses too, finds the clickable ancestor of a text after a
 * tall layout. The tests cover start-up registration and IM, tab switching and double-back exit,
 * the pop-up ad, the per-category home page, and the one-time routing of saved links, push and ad
 * links.
 */
package com.obsatix.qtwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.hyphenate.chat.ChatClient;
import com.jalletia.devring.DevRing;
import com.obsatix.qtwl.bus.event.CommonEvent;
import com.obsatix.qtwl.imservice.IMHelper;
import com.obsatix.qtwl.mvp.AppStatusManager;
import com.obsatix.qtwl.mvp.view.activity.ClassListActivity;
import com.obsatix.qtwl.mvp.view.activity.ClassSearchActivity;
import com.obsatix.qtwl.mvp.view.activity.CommonWebActivity;
import com.obsatix.qtwl.mvp.view.activity.CourseDetailActivity;
import com.obsatix.qtwl.mvp.view.activity.CourseListActivity;
import com.obsatix.qtwl.mvp.view.activity.ExclusiveListActivity;
import com.obsatix.qtwl.mvp.view.activity.MainActivity;
import com.obsatix.qtwl.mvp.view.activity.TargetEditActivity;
import com.obsatix.qtwl.mvp.view.activity.VideoListActivity;
import com.obsatix.qtwl.mvp.view.activity.VideoPlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Main screen and Home tab: start-up calls, tabs, the pop-up ad and the per-category home pages. */
public class HomeTest extends AppTest {


    /**
     * Keeps the controller of the last activity that startMain built, so a test can pause and
     * resume that same activity; each startMain call replaces it.
     */
    private static org.robolectric.android.controller.ActivityController<MainActivity> controller;

    /** A logged-in user who chose 考研 and 四六级, arriving at the main screen as after login. */
    private static MainActivity startMain(String phone, int hideAd) {
        server.createUser(phone);
        server.user(phone).add("categories", JsonParser.parseString("[{\"value\":1,\"text\":\"考研\"},{\"value\":2,\"text\":\"四六级\"}]"));
        login(phone);
        AppStatusManager.getInstance().setAppStatus(1);
        // commit writes synchronously, so both flags are stored before the activity is built;
        // hideAd 1 skips the pop-up ad on this start, while 0 lets it show.
        sp("sp_name_config").edit().putInt("sp_key_config_splash_dialog", 1).putInt("sp_key_hide_home_ad", hideAd).commit();
        App.getInstance().initDelayedSdkAsync();
        // setup() runs create, start and resume, and visible() attaches the window, which isShown
        // and the later layouts need.
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        return controller.get();
    }

    /**
     * Sends a CommonEvent of the given type and tag on the app's bus, then idles the main looper
     * so the subscribers have run before the caller asserts.
     */
    private static void post(String type, Object tag) {
        CommonEvent<Object> event = new CommonEvent<>(type);
        event.setTag(tag);
        DevRing.busManager().postEvent(event);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fragments are found by their simple class name as tag; one that is added but hidden by a tab
     * switch does not count as shown.
     */
    private static boolean shown(MainActivity main, Class<? extends Fragment> type) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
        return f != null && f.isAdded() && !f.isHidden();
    }

    /** Lays the whole screen out tall enough for every row and returns the clickable view holding this text. */
    static View clickableWithText(View root, String text) {
        // Only a visible TextView whose whole text equals the given one matches; a partial match
        // is not enough.
        View found = find(laidOut(root), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown());
        // Walks up the parents until a view with a click listener; reaching the top without one
        // gives null.
        while (found != null && !found.hasOnClickListeners())
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        return found;
    }

    /**
     * A fixed 1080 by 8000 pixel layout makes a RecyclerView bind rows that a screen-sized height
     * would leave unbuilt, so views far down a long page exist and can be clicked.
     */
    private static View laidOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
        return root;
    }


    @Test
    public void mainShellRegistersTheDeviceStoresIMMarksTodaysLessonsSwitchesTabsAndExitsByDoubleBack() throws Exception {
        String phone = "13800001201";
        // The token from createUser lets the test place an order directly over HTTP, before the
        // app is started.
        String token = server.createUser(phone);
        // the user owns two courses, one of which always has a lesson today
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "2/order/confirm?cids=101,102").header("token", token).build()).execute().close();
        // Paying the first order makes the user own the courses, which is what lights the study
        // tab's dot below.
        server.markOrderPaid(server.orders(phone).get(0).get("oid").getAsString());
        MainActivity main = startMain(phone, 1);
        assertEquals("the ad is skipped once after a double-back exit", 0, sp("sp_name_config").getInt("sp_key_hide_home_ad", -1));
        // Two seconds of looper time let the start-up requests and delayed tasks run before the
        // dot is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View dot = main.findViewById(R.id.iv_tag_item3);
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
        String regId = JPushInterface.getRegistrationID(main);
        // The push registration id must be non-empty, and the server must then store that same id
        // as the user's device.
        assertFalse(regId.isEmpty());
        waitFor(() -> server.user(phone).has("device"));
        assertEquals(regId, server.user(phone).get("device").getAsString());
        // The IM user name is qtwl_ followed by the server's user id; the test polls until the
        // chat client reports it.
        IMHelper.getInstance().init(RuntimeEnvironment.getApplication());
        waitFor(() -> ("qtwl_" + server.user(phone).get("id").getAsString()).equals(ChatClient.getInstance().currentUserName()));
        assertNull("no pop-up ad", ShadowDialog.getLatestDialog());

        // The course tab is the one shown on arrival.
        assertTrue(shown(main, com.obsatix.qtwl.mvp.view.fragment.TabCourseFragment.class));
        click(main, R.id.tv_nav_item1);
        assertTrue("non-VIP sees the VIP offer", shown(main, com.obsatix.qtwl.mvp.view.fragment.TabVIPFragment.class));
        assertFalse(shown(main, com.obsatix.qtwl.mvp.view.fragment.TabCourseFragment.class));
        // The bus event main_page_change with tag 3 switches to the third nav item, which shows
        // the study tab.
        post("main_page_change", 3);
        assertTrue(main.findViewById(R.id.tv_nav_item3).isSelected());
        assertTrue(shown(main, com.obsatix.qtwl.mvp.view.fragment.TabStudyFragment.class));
        click(main, R.id.tv_nav_item4);
        assertTrue(shown(main, com.obsatix.qtwl.mvp.view.fragment.TabUserFragment.class));

        // Only two back presses in a row finish the screen, and the exit stores
        // sp_key_hide_home_ad as 1 so the next start skips the pop-up ad.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse("one back press stays", main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        assertEquals(1, sp("sp_name_config").getInt("sp_key_hide_home_ad", 0));
    }

    @Test
    public void homePopUpAdShowsAndRoutesThroughTheScheme() {
        MainActivity main = startMain("13800001202", 0);
        // Each poll advances the looper 200 ms so delayed tasks can run, and the check waits for a
        // dialog holding the ad image view.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_img) != null;
        });
        Dialog ad = ShadowDialog.getLatestDialog();
        ad.findViewById(R.id.dialog_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The ad's link starts MainActivity again, while the nav selection is checked on the
        // instance already running.
        assertNotNull(waitForStarted(MainActivity.class));
        assertTrue("tabbar?index=1 opens the VIP tab", main.findViewById(R.id.tv_nav_item1).isSelected());
    }

    @Test
    public void homeTabShowsAPagePerCategoryWithTheServersSectionsAndEachOpensItsScreen() {
        MainActivity main = startMain("13800001203", 1);
        TabLayout tabs = main.findViewById(R.id.tab_course);
        // One tab per chosen category, in the order stored on the server, each with a custom
        // TextView.
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("考研", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("四六级", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
        View root = main.getWindow().getDecorView();
        // All four sections load separately, so the test waits until each shows.
        waitFor(() -> clickableWithText(root, "考研一对一") != null && clickableWithText(root, "全部3个课程") != null
                && clickableWithText(root, "考研数学全程班") != null && clickableWithText(root, "更多") != null);
        // With no paid courses this user has no lesson today, so the study tab's dot stays gone.
        assertEquals("no lessons today, no dot", View.GONE, main.findViewById(R.id.iv_tag_item3).getVisibility());
        assertNotNull("the live lesson of 考研数学全程班 is on now", withText(laidOut(root), "正在直播"));
        ViewGroup subjects = (ViewGroup) find(root, v -> v.getId() == R.id.rv_subjects && v.isShown()); // the 70dp row: no state label, each item fits
        View subjectItem = subjects.getChildAt(1);
        TextView name = subjectItem.findViewById(R.id.tv_title);
        assertEquals("英语", name.getText().toString());
        assertEquals(View.GONE, subjectItem.findViewById(R.id.tv_state).getVisibility());
        // A height spec of 0 is UNSPECIFIED, so the item reports its content's own height; that
        // height minus the name view's height plus one line of text size must fit in the row's
        // height.
        subjectItem.measure(View.MeasureSpec.makeMeasureSpec(subjectItem.getWidth(), View.MeasureSpec.EXACTLY), 0); // its content's own height
        assertTrue("the icon and the name's text fit the row", subjectItem.getMeasuredHeight() - name.getMeasuredHeight() + name.getTextSize() <= subjects.getHeight());

        clickableWithText(root, "考研数学全程班").performClick(); // live lessons
        assertEquals("101", waitForStarted(CourseDetailActivity.class).getStringExtra("courseId"));
        RecyclerView lives = (RecyclerView) find(root, v -> v.getId() == R.id.rv_lives);
        // scrollToPosition only requests the scroll, so the page is laid out again before position
        // 2 can be found by findViewByPosition.
        lives.scrollToPosition(2); // swiped on to the third card, a live lesson with no teachers
        laidOut(root);
        View card = lives.getLayoutManager().findViewByPosition(2);
        assertEquals("考研公开课：备考规划", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        card.performClick();
        assertEquals("103", waitForStarted(CourseDetailActivity.class).getStringExtra("courseId"));
        clickableWithText(root, "考研一对一").performClick(); // exclusive group
        assertEquals("300", waitForStarted(ExclusiveListActivity.class).getStringExtra("courseId"));
        clickableWithText(root, "英语").performClick(); // subject grid
        Intent subject = waitForStarted(ClassListActivity.class);
        // A subject grid item passes its own tag, 12 for 英语, together with category 1.
        assertEquals(12, subject.getIntExtra("tag_extra", 0));
        assertEquals(1, subject.getIntExtra("cate_extra", 0));
        clickableWithText(root, "全部3个课程").performClick(); // subject module "more"
        // The module's all-courses link opens the class list for the module's tag, 11.
        assertEquals(11, waitForStarted(ClassListActivity.class).getIntExtra("tag_extra", 0));
        clickableWithText(root, "更多").performClick();
        // Each lookup below lays the page out again first, so the row containers have bound
        // children to click.
        assertEquals(1, waitForStarted(VideoListActivity.class).getIntExtra("cate_extra", 0));
        ((ViewGroup) laidOut(root).findViewById(R.id.recycle_video)).getChildAt(0).performClick();
        assertEquals("v1", waitForStarted(VideoPlayActivity.class).getStringExtra("videoId"));
        ((ViewGroup) laidOut(root).findViewById(R.id.recycle_tools)).getChildAt(0).performClick();
        // The first two tools open web pages whose urls hold their paths, and the third entry
        // opens the full tool list.
        assertTrue(waitForStarted(CommonWebActivity.class).getStringExtra("url").contains("pages/schools"));
        ((ViewGroup) laidOut(root).findViewById(R.id.recycle_tools)).getChildAt(1).performClick();
        assertTrue(waitForStarted(CommonWebActivity.class).getStringExtra("url").contains("pages/plan"));
        ((ViewGroup) laidOut(root).findViewById(R.id.recycle_tools)).getChildAt(2).performClick(); // the "more" entry
        assertNotNull(waitForStarted(com.obsatix.qtwl.mvp.view.activity.ToolListActivity.class));
        ((ViewGroup) ((ViewGroup) laidOut(root).findViewById(R.id.banner_course)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals("101", waitForStarted(CourseDetailActivity.class).getStringExtra("courseId"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the banner ad loads a second after the start
        // The ad button is clicked on every poll until a click starts an activity, since a click
        // before the ad has loaded starts nothing.
        waitFor(() -> {
            main.findViewById(R.id.btn_ad).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        assertEquals(View.VISIBLE, main.findViewById(R.id.cardAD).getVisibility());
        // The banner ad opens the course list for type 1.
        assertEquals("1", waitForStarted(CourseListActivity.class).getStringExtra("type_extra"));
        click(main, R.id.iv_search);
        assertNotNull(waitForStarted(ClassSearchActivity.class));
        click(main, R.id.btn_tag);
        assertNotNull(waitForStarted(TargetEditActivity.class));

        // after choosing other targets the home page is rebuilt for them
        server.user("13800001203").add("categories", JsonParser.parseString("[{\"value\":2,\"text\":\"四六级\"}]"));
        // Logging in again picks up the changed categories before set_tag_finish is posted, after
        // which the tabs drop to one.
        login("13800001203");
        post("set_tag_finish", null);
        waitFor(() -> tabs.getTabCount() == 1);
        assertEquals("四六级", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
    }

    @Test
    public void savedLinkInviterPushAndAdLinkAreRoutedOnceAndAStartedLessonIsMarked() {
        server.createUser("13800001205");
        String inviter = server.user("13800001205").get("id").getAsString();
        // An inviter id and a course link are stored in login preferences before the app starts,
        // as a link that opened the app would leave them.
        sp("sp_name_login").edit().putString("sp_key_config_jmlink_inviter", inviter)
                .putString("sp_key_config_jmlink_scheme", "qtwl://www.qtwl.com.native/courseDetail?courseId=102&courseType=3").commit();
        // A push message carrying a scheme and an ad link are also set on App before MainActivity
        // starts, so three routes are pending at once.
        App.getInstance().setPushMessage("{\"scheme\":\"qtwl://www.qtwl.com.native/videoPlay?videoId=v2\"}");
        App.getInstance().setAdLink("qtwl://www.qtwl.com.native/courseDetail?courseId=103&courseType=1");
        MainActivity main = startMain("13800001206", 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        java.util.List<String> started = new java.util.ArrayList<>();
        // Every started intent is drained on each poll, since the three routes start in no fixed
        // order; each becomes its short class name plus videoId or courseId and the list is sorted
        // before comparing.
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(main).getNextStartedActivity()) != null)
                started.add(next.getComponent().getShortClassName() + ":" + (next.hasExtra("videoId") ? next.getStringExtra("videoId") : next.getStringExtra("courseId")));
            // The poll also waits until the server has recorded the inviter for the new user.
            return started.size() >= 3 && server.user("13800001206").has("inviter");
        });
        java.util.Collections.sort(started);
        assertEquals(java.util.Arrays.asList(".mvp.view.activity.CourseDetailActivity:102", ".mvp.view.activity.CourseDetailActivity:103",
                ".mvp.view.activity.VideoPlayActivity:v2"), started);
        assertEquals(inviter, server.user("13800001206").get("inviter").getAsString());
        // Each source is cleared after use: the push message becomes null, the saved scheme empty,
        // and the inviter once it has been sent.
        assertNull(App.getInstance().getPushMessage());
        assertTrue(android.text.TextUtils.isEmpty(sp("sp_name_login").getString("sp_key_config_jmlink_scheme", null)));
        waitFor(() -> android.text.TextUtils.isEmpty(sp("sp_name_login").getString("sp_key_config_jmlink_inviter", null)));
        // Pausing and resuming the same activity must not route any of them again.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull("routed once", shadowOf(main).getNextStartedActivity());

        // A LiveEvent with start and lesson id 1011 posted on the default EventBus must end with
        // 1011 among the user's learned lessons on the server.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.bokecc.dwlivedemo.base.LiveEvent("start", "1011"));
        waitFor(() -> server.user("13800001206").getAsJsonArray("learned").toString().contains("1011"));
    }
}
