/*
 * Checks three ways into a class on the CC SDK classes: a live lesson opened from today's list, an
 * interactive cloud class joined through CCAtlasClient, and a replay opened both from the calendar
 * and from the study centre. Users and screens are set up through StudyTest's helpers, and
 * centreList with goToClass opens a lesson from a course's study-centre tab. Success cases check
 * the started activity's lesson_id, the login the SDK singleton holds and the text the opened
 * screen shows. Failure cases check that the loading dialog closes and that no activity starts.
 */
package com.obsatix.qtwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bokecc.dwlivedemo.activity.LivePlayActivity;
import com.bokecc.dwlivedemo.activity.ReplayPlayActivity;
import com.bokecc.room.ui.view.activity.StudentRoomActivity;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.network.CCStandInServer;
import com.obsatix.qtwl.mvp.view.activity.MainActivity;
import com.obsatix.qtwl.mvp.view.activity.MyClassActivity;
import com.obsatix.qtwl.mvp.view.activity.StudyCourseActivity;
import com.obsatix.qtwl.mvp.view.fragment.StudyTabLessonFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.HashMap;
import java.util.Map;

/** Live-lesson jobs: a live lesson, an interactive cloud class and a replay, on the CC SDK stand-ins. */
public class LiveTest extends AppTest {

    /** The study centre of a bought course; the lesson list of its tab (0 live and waiting, 1 replays). */
    private static RecyclerView centreList(String courseId, int tab) {
        StudyCourseActivity centre = start(StudyCourseActivity.class, new Intent().putExtra("courseId", courseId).putExtra("name_extra", "课程"));
        ((ViewPager) centre.findViewById(R.id.vp_lesson)).setCurrentItem(tab);
        // Fragments are counted in manager order, and the tab-th StudyTabLessonFragment is taken
        // as that tab's page. i++ == tab compares before incrementing, so tab 0 matches the first.
        // If no page is found, null is returned.
        int i = 0;
        for (Fragment f : centre.getSupportFragmentManager().getFragments())
            if (f instanceof StudyTabLessonFragment && i++ == tab) return f.getView().findViewById(R.id.recycle_lesson);
        return null;
    }

    private static void goToClass(RecyclerView list, String lesson) {
        // Waits for the lesson row to appear before tapping its go-to-class button, since the list
        // fills from the server.
        waitFor(() -> rowWithText(list, R.id.tv_lesson_name, lesson) != null);
        rowWithText(list, R.id.tv_lesson_name, lesson).findViewById(R.id.btn_go_class).performClick();
    }

    /** What the library screen started from this intent shows. */
    private static String screen(Class<? extends Activity> type, Intent intent) {
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        // The content view's first child is read as a TextView. Its lines name the class kind, the
        // room and the student, as the asserts show.
        return ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    private static boolean loading() {
        // Loading means the latest dialog is still showing. With no dialog ever shown it is false.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void liveLessonLogsInToItsRoomAsTheUserAndOpensThePlayerOrNothingWhenRefused() throws Exception {
        // The user owns courses 101 and 901. The name is read for the screen's student line.
        StudyTest.loginOwning("13800001501", "101,901");
        String name = App.getInstance().getUser_2().getName();
        MainActivity main = StudyTest.studyTab();
        RecyclerView today = main.findViewById(R.id.recycle_today);
        waitFor(() -> rowWithText(today, R.id.tv_course_title, "一元函数微分学") != null);
        rowWithText(today, R.id.tv_course_title, "一元函数微分学").performClick();
        Intent live = waitForStarted(LivePlayActivity.class);
        assertEquals("1012", live.getStringExtra("lesson_id"));
        // The loading dialog has already closed by the time the player screen is built.
        assertFalse(loading());
        assertEquals("直播课堂\n房间：R1012\n学员：" + name, screen(LivePlayActivity.class, live));
        // The live SDK's viewer is logged in with the CC account id.
        assertEquals("cc-account-1", com.bokecc.sdk.mobile.live.DWLive.getInstance().getViewer().getId());

        // a lesson whose room is not open: the SDK refuses the login, the loading closes and nothing opens
        goToClass(centreList("901", 0), "房间未开通");
        // One second of looper time lets the refused login come back. Afterwards, no started
        // activity is left queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(loading());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void cloudClassLogsInJoinsThroughTheClassClientAndOpensTheRoomOrNothingWhenTheJoinFails() throws Exception {
        StudyTest.loginOwning("13800001502", "104");
        String name = App.getInstance().getUser_2().getName();
        // Room R1041 gets setting 1 with a warm-up video URL, and the join stores that URL under
        // app_playurl.
        CCStandInServer.setRoom("R1041", new CCStandInServer.RoomSetting(1, "https://cc.example/warm/R1041.mp4"));
        goToClass(centreList("104", 0), "矩阵与行列式");
        Intent room = waitForStarted(StudentRoomActivity.class);
        assertEquals("1041", room.getStringExtra("lesson_id"));
        waitFor(() -> !loading());
        // The class client joins as talker with the CC account id.
        assertEquals("talker", CCAtlasClient.getInstance().getInteractBean().getUserRole());
        assertEquals("cc-account-1", CCAtlasClient.getInstance().getInteractBean().getUserId());
        assertEquals("互动课堂\n房间：R1041\n学员：" + name, screen(StudentRoomActivity.class, room));
        assertEquals("https://cc.example/warm/R1041.mp4", sp("sp_name_config").getString("app_playurl", null));

        // a room on a media platform the client has no engine for: the join fails, the loading closes and nothing opens
        CCStandInServer.setRoom("R1041", new CCStandInServer.RoomSetting(4, null));
        goToClass(centreList("104", 0), "矩阵与行列式");
        // A room on platform 4 fails the join. The wait is for the client's log entry of code 8001
        // followed by the platform error string.
        waitFor(() -> ShadowLog.getLogsForTag("CCAtlasClient").stream().anyMatch(l -> l.msg.equals("8001" + App.getInstance().getString(R.string.cc_join_error_platform))));
        // Runs whatever the failure posted to the main looper before loading is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void replayLogsInWithTheRoomLiveAndRecordFromTheCalendarAndTheStudyCentre() throws Exception {
        StudyTest.loginOwning("13800001503", "101");
        MyClassActivity cal = start(MyClassActivity.class, new Intent());
        LocalDate ended = LocalDateTime.now().plusMinutes(-4320).toLocalDate(); // 函数与极限
        // The calendar moves to another month only when the day 4320 minutes (three days) back
        // falls in an earlier month. For example, on the 2nd, three days back lies in the previous
        // month.
        if (!YearMonth.from(ended).equals(YearMonth.now())) StudyTest.pickMonth(cal, YearMonth.from(ended));
        settle(); // the shown day has its lessons listed before another day is tapped
        Map<String, float[]> where = new HashMap<>();
        // drawMonth fills where with a tap position for each shown day number. The wait ends once
        // the ended lesson's day is among them.
        waitFor(() -> StudyTest.drawMonth(cal, where).size() > 0 && where.containsKey(String.valueOf(ended.getDayOfMonth())));
        StudyTest.tap(StudyTest.monthPage(cal), where.get(String.valueOf(ended.getDayOfMonth())));
        RecyclerView lessons = cal.findViewById(R.id.recycler_class);
        waitFor(() -> lessons.isShown() && rowWithText(lessons, R.id.tv_lesson_name, "函数与极限") != null);
        // The ended lesson's row offers a replay button rather than a go-to-class button.
        assertEquals("看回放", ((TextView) rowWithText(lessons, R.id.tv_lesson_name, "函数与极限").findViewById(R.id.btn_play)).getText().toString());
        rowWithText(lessons, R.id.tv_lesson_name, "函数与极限").findViewById(R.id.btn_play).performClick();
        assertEquals("1011", waitForStarted(ReplayPlayActivity.class).getStringExtra("lesson_id"));
        ReplayLoginInfo login = DWLiveReplay.getInstance().getLoginInfo();
        // The replay SDK's room, record, CC user and viewer name are joined with slashes so one
        // comparison checks all four.
        assertEquals("R1011/RC1011/cc-account-1/" + App.getInstance().getUser_2().getName(),
                login.getRoomId() + "/" + login.getRecordId() + "/" + login.getUserId() + "/" + login.getViewerName());
        assertFalse(loading());

        goToClass(centreList("101", 1), "函数与极限"); // the study centre's own replay login
        assertEquals("1011", waitForStarted(ReplayPlayActivity.class).getStringExtra("lesson_id"));
        // The study-centre path logs in with the same record id as the calendar path.
        assertEquals("RC1011", DWLiveReplay.getInstance().getLoginInfo().getRecordId());
    }
}
