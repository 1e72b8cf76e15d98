/*
 * Tests the study features through shared helpers. loginOwning seeds a user with a category and
 * paid orders and starts the delayed SDKs, and studyTab opens MainActivity on its Study tab. For
 * the lesson calendar, monthPage lays out the shown month, drawMonth records the text and small
 * dots it draws, expectedDots derives which days should be marked, tap touches where a day's
 * number was drawn, and pickMonth moves through the title's picker. The tests check the intents
 * that are launched, the texts shown, and the file the document viewer saves.
 */
package com.obsatix.qtwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.obsatix.qtwl.mvp.view.media.CommonFileActivity;
import com.obsatix.qtwl.utils.DirectoryBuilder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bokecc.dwlivedemo.activity.LivePlayActivity;
import com.google.gson.JsonParser;
import com.jalletia.devring.DevRing;
import com.obsatix.qtwl.bus.event.CommonEvent;
import com.obsatix.qtwl.mvp.view.activity.CommonWebActivity;
import com.obsatix.qtwl.mvp.view.activity.MainActivity;
import com.obsatix.qtwl.mvp.view.activity.MyClassActivity;
import com.obsatix.qtwl.mvp.view.activity.StudyCourseActivity;
import com.obsatix.qtwl.mvp.view.fragment.StudyFragment;
import com.obsatix.qtwl.mvp.view.fragment.StudyTabLessonFragment;
import com.obsatix.qtwl.mvp.view.fragment.TabCourseFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Study jobs: the Study tab, the lesson calendar, a purchased course's study centre, lesson documents. */
public class StudyTest extends AppTest {

    /** A logged-in user who chose 考研 and bought these courses (the order paid by the test). */
    static void loginOwning(String phone, String cids) throws Exception {
        // The user must exist before categories are set and orders are placed.
        server.createUser(phone);
        server.user(phone).add("categories", JsonParser.parseString("[{\"value\":1,\"text\":\"考研\"}]"));
        // A null cids means the user buys nothing.
        if (cids != null) buy(phone, cids);
        login(phone);
        sp("sp_name_config").edit().putInt("sp_key_config_splash_dialog", 1).putInt("sp_key_hide_home_ad", 1).commit();
        // Prepares the folders and SDKs that App otherwise sets up once consent is given, since
        // tests skip the splash.
        DirectoryBuilder.updateRootName(App.getInstance()); // the app's folders and SDKs, as App starts after the consent
        App.getInstance().initDelayedSdkAsync();
    }

    static void buy(String phone, String cids) throws Exception {
        // createUser on an existing phone supplies that user's token for the order call.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "2/order/confirm?cids=" + cids).header("token", server.createUser(phone)).build()).execute().close();
        List<com.google.gson.JsonObject> orders = server.orders(phone);
        // Marks the last listed order paid, taken to be the one just confirmed.
        server.markOrderPaid(orders.get(orders.size() - 1).get("oid").getAsString());
    }

    /** The main screen on its Study tab. */
    static MainActivity studyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // tv_nav_item3 is the Study tab's navigation item.
        click(main, R.id.tv_nav_item3);
        return main;
    }

    /**
     * Returns the view of the StudyFragment whose type_extra argument matches, or null while that
     * fragment is not created yet. The tests use type 1 for courses, 2 for the empty page and 4
     * for tools.
     */
    private static View page(MainActivity main, int type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof StudyFragment && f.getArguments().getInt("type_extra") == type) return f.getView();
        return null;
    }

    /**
     * Gives false, without throwing, while the page is missing. Otherwise it needs a TextView with
     * exactly this text that is shown through all its ancestors.
     */
    private static boolean shows(View root, int id, String text) {
        return root != null && root.findViewById(id) instanceof TextView && text.equals(((TextView) root.findViewById(id)).getText().toString())
                && root.findViewById(id).isShown();
    }

    /** The month page the calendar shows, laid out. */
    static View monthPage(MyClassActivity cal) {
        View root = cal.getWindow().getDecorView();
        // Measuring and laying out the whole window at a fixed size gives the pager's pages real
        // left edges to compare against its scroll offset.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2400);
        // The month pager is the second child of the calendar view.
        ViewPager pager = (ViewPager) ((ViewGroup) cal.findViewById(R.id.calendarView)).getChildAt(1);
        // The visible page is the child whose left edge equals the scroll offset; scrolled to
        // 1080, it is the page laid out at left 1080.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        return null;
    }

    /** Draws the shown month; returns each day's text with where it was drawn, and the dots drawn under days (text -> colour). */
    static Map<String, Integer> drawMonth(MyClassActivity cal, Map<String, float[]> where) {
        Map<String, Integer> dots = new TreeMap<>();
        // Each small circle is credited to the last text drawn, so the method depends on a day's
        // dot being drawn after its number.
        String[] last = {null};
        // Only circles under 6 dp count as dots, so larger circles drawn for the month are
        // ignored; at density 3 the limit is 18 px.
        float small = 6 * cal.getResources().getDisplayMetrics().density;
        monthPage(cal).draw(new Canvas(Bitmap.createBitmap(1080, 2400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                last[0] = text;
                // The point is moved 2 px above the baseline so that a later tap lands on the
                // number itself.
                if (where != null) where.put(text, new float[]{x, y - 2});
            }

            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                if (radius < small) dots.put(last[0], paint.getColor());
            }
        });
        return dots;
    }

    /** The dots the month of this day should show for the lessons of courses 101 and 104 (minutes from now -> living?). */
    private static Map<String, Integer> expectedDots(YearMonth month) {
        Map<String, Integer> dots = new TreeMap<>();
        // The lesson offsets are in minutes: −4320 is three days back, −30 is the lesson running
        // now, and 2880 is two days ahead.
        for (int min : new int[]{-4320, -30, 2880}) {
            // The running lesson is pinned to today, since 30 minutes back can be yesterday just
            // after midnight.
            LocalDate d = min == -30 ? LocalDate.now() : LocalDateTime.now().plusMinutes(min).toLocalDate(); // the running lesson is today's
            // A month keeps only its own lesson days. Today's cell is drawn as 今 instead of its
            // number, and the running lesson's dot gets a different colour from the others.
            if (YearMonth.from(d).equals(month))
                dots.put(d.equals(LocalDate.now()) ? "今" : String.valueOf(d.getDayOfMonth()), min == -30 ? 0xffec732e : 0xff86c326);
        }
        return dots;
    }

    static void tap(View v, float[] at) {
        // A down and an up at the same point 10 ms apart count as a tap. Idling afterwards runs
        // the click handling.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, at[0], at[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a month through the title's year/month picker. */
    static void pickMonth(MyClassActivity cal, YearMonth month) {
        click(cal, R.id.title_bar_title);
        // The wheels are gathered in view-tree order, which puts the year wheel first and the
        // month wheel second.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker, wheels);
        // The year wheel counts from 1900 and the month wheel from 0, so month 3 is set as value
        // 2.
        wheels.get(0).setValue(month.getYear() - 1900);
        wheels.get(1).setValue(month.getMonthValue() - 1);
        withText(picker, "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the tree depth-first, keeping NumberPickers and not looking inside them.
     */
    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void studyTabListsTodayAndTheBoughtCoursesAndToolsAndOpensThem() throws Exception {
        loginOwning("13800001401", null);
        MainActivity main = studyTab();
        View root = main.getWindow().getDecorView();
        waitFor(() -> withText(root, "暂无课程和1对1服务") != null && withText(root, "暂无课程和1对1服务").isShown());
        withText(root, "去选课").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.tv_nav_item0).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(TabCourseFragment.class.getSimpleName()).isVisible());

        // The course is bought while the Study tab is hidden. The posted event only takes effect
        // when the tab is shown again, which is what the click below does.
        buy("13800001401", "101"); // paid while the tab is hidden: it reloads when shown again
        DevRing.busManager().postEvent(new CommonEvent<>("order_pay_success"));
        click(main, R.id.tv_nav_item3);
        RecyclerView today = main.findViewById(R.id.recycle_today);
        waitFor(() -> rowWithText(today, R.id.tv_course_title, "一元函数微分学") != null);
        // Only the running lesson of course 101 falls on today.
        assertEquals(1, today.getAdapter().getItemCount());
        RecyclerView courses = page(main, 1).findViewById(R.id.recycle_study);
        waitFor(() -> rowWithText(courses, R.id.tv_course_title, "考研数学全程班") != null);
        // A course row shows its first unfinished lesson as its description.
        assertEquals("the first lesson not finished", "一元函数微分学", ((TextView) rowWithText(courses, R.id.tv_course_title, "考研数学全程班").findViewById(R.id.tv_course_desc)).getText().toString());
        rowWithText(courses, R.id.tv_course_title, "考研数学全程班").performClick();
        Intent study = waitForStarted(StudyCourseActivity.class);
        assertEquals("101", study.getStringExtra("courseId"));
        assertEquals("考研数学全程班", study.getStringExtra("name_extra"));

        ViewPager pager = main.findViewById(R.id.vp_course_study);
        pager.setCurrentItem(1);
        // Page type 2 has no data and shows the empty view.
        waitFor(() -> shows(page(main, 2), R.id.empty_view_detail, "暂无数据"));
        pager.setCurrentItem(2);
        RecyclerView tools = page(main, 4).findViewById(R.id.recycle_study);
        waitFor(() -> rowWithText(tools, R.id.tv_tool_title, "院校查询") != null);
        rowWithText(tools, R.id.tv_tool_title, "院校查询").findViewById(R.id.btn_tool_use).performClick();
        assertTrue(waitForStarted(CommonWebActivity.class).getStringExtra("url").contains("pages/schools"));
        rowWithText(tools, R.id.tv_tool_title, "复习计划表").findViewById(R.id.btn_tool_report).performClick();
        assertTrue(waitForStarted(CommonWebActivity.class).getStringExtra("url").contains("doc/plan.pdf"));

        // Tapping today's lesson opens live play for lesson 1012.
        rowWithText(today, R.id.tv_course_title, "一元函数微分学").performClick();
        assertEquals("1012", waitForStarted(LivePlayActivity.class).getStringExtra("lesson_id"));
        click(main, R.id.iv_calendar);
        assertNotNull(waitForStarted(MyClassActivity.class));
    }

    @Test
    public void calendarMarksTheDaysWithLessonsListsADaysLessonsAndMovesByTheMonthPicker() throws Exception {
        loginOwning("13800001402", "101,104");
        MyClassActivity cal = start(MyClassActivity.class, new Intent());
        YearMonth now = YearMonth.now(), next = now.plusMonths(1);
        // The title shows the year and an unpadded month.
        assertEquals(now.getYear() + "年" + now.getMonthValue() + "月", text(cal, R.id.title_bar_title));
        waitFor(() -> drawMonth(cal, null).equals(expectedDots(now)));
        // Today is selected when the calendar opens, and its dot has the running lesson's colour.
        assertEquals("today is picked first", 0xffec732e, (int) drawMonth(cal, null).get("今"));
        RecyclerView lessons = cal.findViewById(R.id.recycler_class);
        waitFor(() -> rowWithText(lessons, R.id.tv_lesson_name, "一元函数微分学") != null);
        assertEquals("去上课", ((TextView) rowWithText(lessons, R.id.tv_lesson_name, "一元函数微分学").findViewById(R.id.btn_play)).getText().toString());
        rowWithText(lessons, R.id.tv_lesson_name, "一元函数微分学").findViewById(R.id.btn_play).performClick();
        assertEquals("1012", waitForStarted(LivePlayActivity.class).getStringExtra("lesson_id"));

        pickMonth(cal, next);
        assertEquals(next.getYear() + "年" + next.getMonthValue() + "月", text(cal, R.id.title_bar_title));
        // Picking a month selects its first day, and the day label ends with a space.
        assertEquals(next.getYear() + "年" + next.getMonthValue() + "月1日 ", text(cal, R.id.tv_day));
        waitFor(() -> drawMonth(cal, null).equals(expectedDots(next)));

        // The day two days ahead holds two lessons. Picking its month works even when it is the
        // current month.
        LocalDate later = LocalDateTime.now().plusMinutes(2880).toLocalDate(); // 一元函数积分学 and 矩阵与行列式
        pickMonth(cal, YearMonth.from(later));
        waitFor(() -> drawMonth(cal, null).equals(expectedDots(YearMonth.from(later))));
        // Lets the first day's lesson load finish so it cannot overwrite the list of the day
        // tapped next.
        settle(); // the picked month's first day has its lessons listed before another day is tapped
        Map<String, float[]> where = new java.util.HashMap<>();
        drawMonth(cal, where);
        // Taps at the point where the day's number was drawn, found through drawMonth.
        tap(monthPage(cal), where.get(String.valueOf(later.getDayOfMonth())));
        assertEquals(later.getYear() + "年" + later.getMonthValue() + "月" + later.getDayOfMonth() + "日 ", text(cal, R.id.tv_day));
        waitFor(() -> lessons.isShown() && rowWithText(lessons, R.id.tv_lesson_name, "矩阵与行列式") != null
                && rowWithText(lessons, R.id.tv_lesson_name, "一元函数积分学") != null);
        assertEquals("未开始", ((TextView) rowWithText(lessons, R.id.tv_lesson_name, "矩阵与行列式").findViewById(R.id.btn_play)).getText().toString());
    }

    @Test
    public void studyCentreListsTheCoursesLessonsReplaysAndDocumentsAndOpensThem() throws Exception {
        loginOwning("13800001403", "101");
        StudyCourseActivity centre = start(StudyCourseActivity.class, new Intent().putExtra("courseId", "101").putExtra("name_extra", "考研数学全程班"));
        View root = centre.getWindow().getDecorView();
        waitFor(() -> withText(root, "一元函数积分学") != null);
        assertNotNull(withText(root, "考研数学全程班"));
        ViewPager pager = centre.findViewById(R.id.vp_lesson);
        List<RecyclerView> lists = new ArrayList<>();
        for (Fragment f : centre.getSupportFragmentManager().getFragments())
            if (f instanceof StudyTabLessonFragment) lists.add(f.getView().findViewById(R.id.recycle_lesson));
        RecyclerView live = lists.get(0), replay = lists.get(1), docs = lists.get(2);
        // Course 101 has two live lessons: the running one and the one two days ahead.
        assertEquals(2, live.getAdapter().getItemCount());
        assertEquals("未开始", ((TextView) rowWithText(live, R.id.tv_lesson_name, "一元函数积分学").findViewById(R.id.btn_go_class)).getText().toString());
        rowWithText(live, R.id.tv_lesson_name, "一元函数微分学").findViewById(R.id.btn_go_class).performClick();
        assertEquals("1012", waitForStarted(LivePlayActivity.class).getStringExtra("lesson_id"));

        pager.setCurrentItem(1);
        waitFor(() -> rowWithText(replay, R.id.tv_lesson_name, "函数与极限") != null);
        assertEquals("看回放", ((TextView) rowWithText(replay, R.id.tv_lesson_name, "函数与极限").findViewById(R.id.btn_go_class)).getText().toString());
        pager.setCurrentItem(2);
        waitFor(() -> rowWithText(docs, R.id.tv_lesson_name, "函数与极限讲义.pdf") != null);
        rowWithText(docs, R.id.tv_lesson_name, "函数与极限讲义.pdf").performClick();
        Intent doc = waitForStarted(CommonFileActivity.class);
        // The document's path resolves against the test server's address.
        assertEquals(server.url() + "files/doc/limit.pdf", doc.getStringExtra("url"));
        assertEquals("函数与极限讲义.pdf", doc.getStringExtra("title_extra"));

        // a course with no lesson left opens on its replays; one not bought lists nothing
        StudyCourseActivity other = start(StudyCourseActivity.class, new Intent().putExtra("courseId", "102").putExtra("name_extra", "考研英语阅读精讲").putExtra("tag_extra", 1));
        assertEquals(1, ((ViewPager) other.findViewById(R.id.vp_lesson)).getCurrentItem());
        // Lets the loads finish before checking that nothing was listed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View otherRoot = other.getWindow().getDecorView();
        assertTrue(withText(otherRoot, "暂无数据").isShown());
        assertNull(withText(otherRoot, "长难句拆解"));
    }

    @Test
    public void documentAsksForStorageDownloadsOnceIntoTheFileFolderAndSaysWhenItFails() throws Exception {
        loginOwning("13800001404", "102");
        String url = server.url() + "files/doc/reading.pdf";
        Intent open = new Intent().putExtra("url", url).putExtra("title_extra", "阅读真题.pdf").putExtra("name_extra", "阅读真题.pdf");
        CommonFileActivity doc = start(CommonFileActivity.class, open);
        assertEquals("阅读真题.pdf", text(doc, R.id.tv_title_bar_title));
        // Opening a document first shows a dialog explaining why storage permission is needed.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(R.id.tv_permission_desc)).getText().toString().endsWith("用于下载和查看文件内容。"));
        // Cancelling the dialog shows the permission failure tip and does not download.
        ask.findViewById(R.id.btn_cancel).performClick();
        assertEquals("请同意开启权限或设置开启权限后重试", text(doc, R.id.tv_fail_tip));
        assertTrue(doc.findViewById(R.id.label_fail_tip).isShown());
        click(doc, R.id.btn_reload);
        // A reload soon after a refusal does not ask again: the latest dialog is still the first
        // one.
        assertEquals("refused lately: not asked again", ask, ShadowDialog.getLatestDialog());
        assertTrue(doc.findViewById(R.id.label_fail_tip).isShown());

        // Once the permission is granted, a reload downloads the file into DIR_FILE under the last
        // part of its URL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(doc, R.id.btn_reload);
        File file = new File(DirectoryBuilder.DIR_FILE, "reading.pdf");
        waitFor(() -> doc.findViewById(R.id.file_view).isShown());
        // Decoding as ISO-8859-1 maps each byte to one character, so the %PDF prefix can be
        // checked on the raw bytes.
        assertTrue(file.length() > 0 && new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF"));
        assertFalse(doc.findViewById(R.id.label_fail_tip).isShown());
        // Exactly one view is added to show the file.
        assertEquals(1, ((ViewGroup) doc.findViewById(R.id.file_view)).getChildCount());

        // The cached copy is overwritten so a second download would be noticed. Reopening shows
        // the file at once, and after two seconds its content is unchanged.
        Files.write(file.toPath(), "%PDF cached".getBytes());
        CommonFileActivity again = start(CommonFileActivity.class, open);
        assertTrue("shown from the folder at once", again.findViewById(R.id.file_view).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("%PDF cached", new String(Files.readAllBytes(file.toPath())));

        // The server has no file at this URL. The viewer shows 加载失败 and leaves no file behind in
        // the folder.
        CommonFileActivity missing = start(CommonFileActivity.class, new Intent().putExtra("url", server.url() + "nothing/gone.pdf").putExtra("title_extra", "x"));
        waitFor(() -> missing.findViewById(R.id.label_fail_tip).isShown());
        assertEquals("加载失败", text(missing, R.id.tv_fail_tip));
        assertFalse(new File(DirectoryBuilder.DIR_FILE, "gone.pdf").exists());
    }
}
