/*
 * Robolectric tests that drive the course screens against the inherited server: each test logs in
 * under its own phone number, starts an activity with an intent, waits until the server's data
 * shows, then clicks and checks the extras of the intent that click started. The detail test takes
 * a paid course to order confirmation with no order created, then enrols in a free course and
 * checks the server's order and the changed label. The other tests cover search with a match, an
 * empty query and no match; the tabbed course list; the exclusive list and its nested group;
 * subject classes filtered by knowledge tabs; and the tool list.
 */
package com.obsatix.qtwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obsatix.qtwl.mvp.model.mo.UserMO;
import com.obsatix.qtwl.mvp.view.activity.ClassSearchActivity;
import com.obsatix.qtwl.mvp.view.activity.CourseDetailActivity;
import com.obsatix.qtwl.mvp.view.activity.OrderConfirmActivity;
import com.obsatix.qtwl.mvp.view.activity.StudyCourseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Course jobs: course detail with buying and free enrolment, search, course and exclusive lists, subject classes and tools. */
public class CourseTest extends AppTest {



    @Test
    public void detailShowsTheCourseItsAdAndBuyingOpensTheOrderWhileAFreeCourseIsEnrolled() {
        // A phone number used by no other test keeps this user's order list apart, which both the
        // emptiness check and the get(0) read further down rely on.
        String phone = "13800001301";
        login(phone);
        com.obsatix.qtwl.utils.DirectoryBuilder.updateRootName(App.getInstance()); // the app's folders, as made at a start after consent
        // courseId travels as a String extra, and 101 is a paid course here, so its detail shows a
        // price and a buy button.
        CourseDetailActivity detail = start(CourseDetailActivity.class, new Intent().putExtra("courseId", "101"));
        TextView title = detail.findViewById(R.id.tv_course_title);
        // The title is filled only after the detail arrives, so the test polls for it instead of
        // asserting at once.
        waitFor(() -> "考研数学全程班".equals(title.getText().toString()));
        // The price is shown in decimal form, so a price of 399 reads as ￥399.0.
        assertEquals("￥399.0", ((TextView) detail.findViewById(R.id.tv_course_price)).getText().toString());
        assertEquals("3讲", ((TextView) detail.findViewById(R.id.tv_course_lesson_num)).getText().toString());
        assertEquals("the header keeps the page's light background", 0xFFF5F5F5, ((android.graphics.drawable.ColorDrawable) detail.findViewById(R.id.appbar).getBackground()).getColor());
        waitFor(() -> new java.io.File(com.obsatix.qtwl.utils.DirectoryBuilder.DIR_FILE, "intro101.png").exists()); // 课程介绍: the introduction image is shown from its saved file
        android.view.ViewGroup tabs = detail.findViewById(R.id.tabLayout);
        // The tab strip's children are cast to TextView, so the test expects plain text views as
        // tabs, three of them, with 目录 second.
        assertEquals(3, tabs.getChildCount());
        assertEquals("目录", ((TextView) tabs.getChildAt(1)).getText().toString());
        View ad = detail.findViewById(R.id.label_course_recommend);
        // The recommendation label stays hidden until its data arrives, so the click waits for it
        // to become visible.
        waitFor(() -> ad.getVisibility() == View.VISIBLE);
        ad.performClick();
        // The recommendation leads to a different course, 104, rather than back to 101.
        assertEquals("104", waitForStarted(CourseDetailActivity.class).getStringExtra("courseId"));
        click(detail, R.id.btn_buy_nor);
        assertEquals("101", waitForStarted(OrderConfirmActivity.class).getStringExtra("courseId"));
        // Buying only opens order confirmation for 101; at this point the server still holds no
        // order for this phone.
        assertTrue("no order yet", server.orders(phone).isEmpty());

        // Course 103 is free: its bottom label reads 免费报名 instead of a price, and tapping it
        // enrols without passing through order confirmation.
        CourseDetailActivity free = start(CourseDetailActivity.class, new Intent().putExtra("courseId", "103"));
        TextView enrol = free.findViewById(R.id.tv_price_all);
        waitFor(() -> "免费报名".equals(enrol.getText().toString()));
        click(free, R.id.label_buy_all);
        // The study screen gets both the course id and the course name, as courseId and
        // name_extra.
        Intent study = waitForStarted(StudyCourseActivity.class);
        assertEquals("103", study.getStringExtra("courseId"));
        assertEquals("考研公开课：备考规划", study.getStringExtra("name_extra"));
        // Enrolling leaves one order on the server for this phone, and the test expects state 2 on
        // it.
        assertEquals(2, server.orders(phone).get(0).get("state").getAsInt());
        // After enrolment the label switches to 进入教室, and a second tap opens the study screen
        // again for the same course.
        waitFor(() -> "进入教室".equals(enrol.getText().toString()));
        click(free, R.id.label_buy_all);
        assertEquals("103", waitForStarted(StudyCourseActivity.class).getStringExtra("courseId"));
    }

    @Test
    public void searchListsMatchingCoursesAndOpensTheirDetail() {
        login("13800001302");
        ClassSearchActivity search = start(ClassSearchActivity.class, new Intent());
        EditText input = search.findViewById(R.id.et_input);
        RecyclerView rv = search.findViewById(R.id.rv_data);
        // Calling onEditorAction with IME_ACTION_SEARCH runs the same handler as the keyboard's
        // search key.
        input.setText("四级");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rowWithText(rv, R.id.tv_title, "四级听力冲刺") != null);
        // Exactly one course matches 四级, so the adapter data holds a single item.
        assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size());
        rowWithText(rv, R.id.tv_title, "四级听力冲刺").performClick();
        Intent next = waitForStarted(CourseDetailActivity.class);
        assertEquals("201", next.getStringExtra("courseId"));

        // An empty query lists every course; the count is polled because 11 is reached only once
        // the whole page has loaded.
        input.setText("");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rowWithText(rv, R.id.tv_title, "考研一对一") != null);
        waitFor(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 11); // one page holds every course

        // A query with no match shows the empty view, and its detail text must read 暂无数据.
        input.setText("化学");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView none = search.findViewById(R.id.empty_view_detail);
        waitFor(() -> "暂无数据".equals(none.getText().toString()) && search.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void courseListHasATabPerTagAndItsCoursesOpenTheirDetail() {
        String phone = "13800001303";
        // The user's only category, value 2, is stored on the server before login and is the same
        // value passed below as type_extra.
        server.createUser(phone);
        server.user(phone).add("categories", com.google.gson.JsonParser.parseString("[{\"value\":2,\"text\":\"四六级\"}]"));
        login(phone);
        com.obsatix.qtwl.mvp.view.activity.CourseListActivity list = start(com.obsatix.qtwl.mvp.view.activity.CourseListActivity.class, new Intent().putExtra("type_extra", "2"));
        android.support.design.widget.TabLayout tabs = list.findViewById(R.id.tab_course);
        // One tab per tag of that category; two tags give two tabs.
        waitFor(() -> tabs.getTabCount() == 2);
        View root = list.getWindow().getDecorView();
        // clickableWithText lays the whole screen out first, so rows below a normal screen height
        // can still be found.
        waitFor(() -> HomeTest.clickableWithText(root, "四级听力冲刺") != null);
        assertTrue("only the first tag's courses", HomeTest.clickableWithText(root, "六级翻译答疑") == null);
        HomeTest.clickableWithText(root, "四级听力冲刺").performClick();
        assertEquals("201", waitForStarted(CourseDetailActivity.class).getStringExtra("courseId"));
        // Selecting the second tab loads that tag's courses in place of the first tag's.
        tabs.getTabAt(1).select();
        waitFor(() -> HomeTest.clickableWithText(root, "六级翻译答疑") != null); // a free course has its VIP price too
    }

    @Test
    public void exclusiveListsByCategoryOpenANestedGroupWhoseItemsOpenTheirDetail() {
        login("13800001304");
        com.obsatix.qtwl.mvp.view.activity.ExclusiveListActivity byCate = start(com.obsatix.qtwl.mvp.view.activity.ExclusiveListActivity.class, new Intent().putExtra("type_extra", "1"));
        View root = byCate.getWindow().getDecorView();
        // Type 1 lists the exclusive groups of category 1; the test waits for the 考研一对一 row.
        waitFor(() -> HomeTest.clickableWithText(root, "考研一对一") != null);
        android.support.v4.widget.SwipeRefreshLayout refresh = byCate.findViewById(R.id.refreshLayout);
        refresh.setRefreshing(true); // a pull whose request fails, as the presenter reports it
        // Calling the view callback directly with false, no data and a message takes the failure
        // path, which must end refreshing even though no list arrives.
        byCate.onGetExclusives(false, null, "网络错误");
        assertFalse("the spinner stops", refresh.isRefreshing());
        HomeTest.clickableWithText(root, "考研一对一").performClick();
        // A group opens another ExclusiveListActivity, carrying the group id 300 as courseId.
        Intent group = waitForStarted(com.obsatix.qtwl.mvp.view.activity.ExclusiveListActivity.class);
        assertEquals("300", group.getStringExtra("courseId"));
        // Starting the nested screen from the very intent the click produced makes it read
        // courseId 300 and list that group's items.
        com.obsatix.qtwl.mvp.view.activity.ExclusiveListActivity nested = start(com.obsatix.qtwl.mvp.view.activity.ExclusiveListActivity.class, group);
        View root2 = nested.getWindow().getDecorView();
        waitFor(() -> HomeTest.clickableWithText(root2, "英语一对一") != null);
        android.support.v4.widget.SwipeRefreshLayout refresh2 = nested.findViewById(R.id.refreshLayout);
        refresh2.setRefreshing(true);
        // The nested screen reports failures through onGetAggregation, and it too must stop its
        // spinner.
        nested.onGetAggregation(false, null, "网络错误");
        assertFalse("the group's spinner stops", refresh2.isRefreshing());
        HomeTest.clickableWithText(root2, "数学一对一").performClick();
        // The detail screen is started from the intent the click produced, so it loads course 301.
        CourseDetailActivity detail = start(CourseDetailActivity.class, waitForStarted(CourseDetailActivity.class));
        View buy = detail.findViewById(R.id.btn_buy_nor);
        waitFor(buy::isShown); // bought, not enrolled for free
        buy.performClick();
        assertEquals("301", waitForStarted(OrderConfirmActivity.class).getStringExtra("courseId"));
    }

    @Test
    public void subjectLinkOpensClassesWhoseKnowledgeTabsFilterModulesThatRouteThroughTheirScheme() {
        login("13800001305");
        // handleUrl needs a running Activity to start from, so a bare one is built and set up;
        // cate and tag arrive in the link's query.
        com.obsatix.qtwl.scheme.SchemeHandler.handleUrl(org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get(), "qtwl://www.qtwl.com.native/subject?cate=1&tag=11&title=数学");
        Intent link = waitForStarted(com.obsatix.qtwl.mvp.view.activity.ClassListActivity.class);
        // cate and tag become int extras, so the test reads them with getIntExtra.
        assertEquals(1, link.getIntExtra("cate_extra", 0));
        assertEquals(11, link.getIntExtra("tag_extra", 0));
        com.obsatix.qtwl.mvp.view.activity.ClassListActivity list = start(com.obsatix.qtwl.mvp.view.activity.ClassListActivity.class, link);
        View root = list.getWindow().getDecorView();
        RecyclerView rv = list.findViewById(R.id.rv_data);
        // Before any filter both classes show, one from each knowledge point.
        waitFor(() -> rowWithText(rv, R.id.tv_title, "考研数学全程班") != null && rowWithText(rv, R.id.tv_title, "线性代数互动小班") != null);
        // startsWith is used because more text follows the enrolment count in the same view.
        assertTrue(((TextView) rowWithText(rv, R.id.tv_title, "考研数学全程班").findViewById(R.id.tv_class_num_time)).getText().toString().startsWith("36人已报名"));
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.rv_category)).getAdapter().getItemCount()); // 推荐 + two knowledge points
        View ad = list.findViewById(R.id.riv_ad);
        // The ad image stays hidden until its data arrives; once clicked it opens course 101.
        waitFor(() -> ad.getVisibility() == View.VISIBLE);
        ad.performClick();
        assertEquals("101", waitForStarted(CourseDetailActivity.class).getStringExtra("courseId"));

        // Choosing the 线性代数 knowledge tab filters the list: 考研数学全程班 drops out and two classes
        // remain.
        HomeTest.clickableWithText(root, "线性代数").performClick();
        waitFor(() -> rowWithText(rv, R.id.tv_title, "考研数学全程班") == null && rowWithText(rv, R.id.tv_title, "线性代数互动小班") != null);
        assertEquals(2, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size());
        rowWithText(rv, R.id.tv_title, "线性代数互动小班").performClick();
        // A row of the filtered list opens that class's detail, course 104.
        assertEquals("104", waitForStarted(CourseDetailActivity.class).getStringExtra("courseId"));
    }

    @Test
    public void allToolsShowWithTheirDescriptions() {
        login("13800001306");
        com.obsatix.qtwl.mvp.view.activity.ToolListActivity tools = start(com.obsatix.qtwl.mvp.view.activity.ToolListActivity.class, new Intent());
        RecyclerView rv = tools.findViewById(R.id.recycle_tools);
        // Each tool row shows a title and a description, and the test looks rows up by title.
        waitFor(() -> rowWithText(rv, R.id.tv_tool_title, "院校查询") != null);
        assertEquals(3, rv.getAdapter().getItemCount()); // every category's tools, as the home "more" entry passes none
        // The description is read from the row whose title matches, so the pairing of title and
        // description is checked, not just their presence.
        assertEquals("近五年真题", ((TextView) rowWithText(rv, R.id.tv_tool_title, "四六级真题").findViewById(R.id.tv_tool_desc)).getText().toString());
    }
}
