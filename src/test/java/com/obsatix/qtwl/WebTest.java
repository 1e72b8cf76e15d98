/*
 * Robolectric tests of the web screens and the native scheme router. page() reaches the system
 * WebView inside X5WebView, tap() hands a url to that view's WebViewClient as a tapped link would,
 * and open() starts CommonWebActivity with a url extra. The first test checks loading, a native
 * link, another https page in the same view, the share dialog, the JS bridge named qtwlapp and the
 * plain web page screen; the second walks each native route and the extras it passes, ending with
 * the toast for an unknown route.
 */
package com.obsatix.qtwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.obsatix.qtwl.js.JavaScriptInterface;
import com.obsatix.qtwl.mvp.view.activity.ClassListActivity;
import com.obsatix.qtwl.mvp.view.activity.CommonWebActivity;
import com.obsatix.qtwl.mvp.view.activity.CourseDetailActivity;
import com.obsatix.qtwl.mvp.view.activity.CourseListActivity;
import com.obsatix.qtwl.mvp.view.activity.ExclusiveListActivity;
import com.obsatix.qtwl.mvp.view.activity.OrderConfirmActivity;
import com.obsatix.qtwl.mvp.view.activity.PaymentActivity;
import com.obsatix.qtwl.mvp.view.activity.StudyCourseActivity;
import com.obsatix.qtwl.mvp.view.activity.UserGroupActivity;
import com.obsatix.qtwl.mvp.view.activity.WebViewActivity;
import com.obsatix.qtwl.share.ShareDialog;
import com.obsatix.qtwl.widget.X5WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

/** Web pages with the JS bridge, and the native scheme router. */
public class WebTest extends AppTest {

    /**
     * Every native link begins with this prefix; the path after it names the route, and its query
     * carries the values for the extras.
     */
    private static final String NATIVE = "qtwl://www.qtwl.com.native/";

    /** The system web view that the served X5 view falls back to here. */
    private static android.webkit.WebView page(Activity web) {
        return (android.webkit.WebView) ((X5WebView) web.findViewById(R.id.web_view)).getView();
    }

    /** A link the user taps inside the page: the web view asks the app's client first. */
    private static void tap(android.webkit.WebView page, String url) {
        // shouldOverrideUrlLoading is called directly, then the looper is idled so any activity or
        // dialog the link starts is in place before the caller checks.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An app page opened as the Me tab's About entry opens it. */
    private static CommonWebActivity open(String url) {
        // The url extra is the only one given, matching how the About entry opens the page.
        return start(CommonWebActivity.class, new Intent().putExtra("url", url));
    }

    @Test
    public void appPageLoadsRoutesNativeLinksSharesAndAnswersThePagesBridgeCalls() throws Exception {
        login("13800002101");
        CommonWebActivity web = open("https://h5.app.example/pages/about");
        android.webkit.WebView page = page(web);
        assertEquals("https://h5.app.example/pages/about", shadowOf(page).getLastLoadedUrl());

        // A native link starts its screen instead of being loaded in the page.
        tap(page, NATIVE + "courseDetail?courseId=102&courseType=1");
        assertEquals("102", waitForStarted(CourseDetailActivity.class).getStringExtra("courseId"));
        // An https link outside the native prefix loads in this same view, seen as the last loaded
        // url.
        tap(page, "https://h5.app.example/pages/vip");
        assertEquals("another page opens in the same view", "https://h5.app.example/pages/vip", shadowOf(page).getLastLoadedUrl());
        // The share route takes its title and url as percent-encoded query values and shows a
        // ShareDialog.
        tap(page, NATIVE + "share?title=%E5%85%B3%E4%BA%8E&desc=d&url=https%3A%2F%2Fh5.app.example%2Fpages%2Fabout");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());

        // the page's script reaches the app under the bridge's name, through each annotated method
        Object bridge = shadowOf(page).getJavascriptInterface("qtwlapp");
        assertNotNull(bridge);
        // Every public method of JavaScriptInterface must exist on the bridge's class with
        // @JavascriptInterface, since without that annotation Android does not expose a method to
        // the page's script.
        for (Method m : JavaScriptInterface.class.getMethods())
            assertTrue(m.getName(), bridge.getClass().getMethod(m.getName(), m.getParameterTypes()).isAnnotationPresent(JavascriptInterface.class));
        // memberJoinin returns "1" to the page and shows its argument as a toast.
        assertEquals("1", bridge.getClass().getMethod("memberJoinin", String.class).invoke(bridge, "参团成功"));
        assertEquals("参团成功", toast());
        // grouponStart shows its second argument as a toast.
        bridge.getClass().getMethod("grouponStart", String.class, String.class).invoke(bridge, "g1", "开团成功");
        assertEquals("开团成功", toast());

        // a chat link's page opens in the plain web page screen
        WebViewActivity.Companion.start(web, "https://h5.app.example/pages/schools", "院校查询");
        // Companion.start only issues the intent, so the test starts the screen from that intent
        // to check what it loads and titles.
        WebViewActivity chatLink = start(WebViewActivity.class, waitForStarted(WebViewActivity.class));
        assertEquals("https://h5.app.example/pages/schools", shadowOf((android.webkit.WebView) chatLink.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("院校查询", ((TextView) chatLink.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void nativeLinksStartTheirScreensWithTheirExtrasAndAnUnknownOneToasts() {
        login("13800002102");
        // The login token is read from preferences so the expected urls below can be built from
        // it.
        String token = sp("sp_name_login").getString("sp_key_login_token", null);
        android.webkit.WebView page = page(open("https://h5.app.example/pages/groupon"));

        // Both view links go to CommonWebActivity: a page on the app's own host gets token and
        // userId appended, while a page on another site gets only userId.
        tap(page, NATIVE + "view?url=" + android.net.Uri.encode("https://h5.app.example/pages/vip"));
        assertEquals("the app's page gets the session", "https://h5.app.example/pages/vip?token=" + token + "&userId=" + App.getInstance().getUser_2().getId(),
                waitForStarted(CommonWebActivity.class).getStringExtra("url"));
        tap(page, NATIVE + "view?url=" + android.net.Uri.encode("https://m.video-site.example/video/play?videoId=v3"));
        assertEquals("another site's page gets no token", "https://m.video-site.example/video/play?videoId=v3&userId=" + App.getInstance().getUser_2().getId(),
                waitForStarted(CommonWebActivity.class).getStringExtra("url"));
        // pay carries orderId into order_id_extra with order type 1.
        tap(page, NATIVE + "pay?orderId=O77");
        Intent pay = waitForStarted(PaymentActivity.class);
        assertEquals("O77", pay.getStringExtra("order_id_extra"));
        assertEquals(1, pay.getIntExtra("order_type_extra", 0));
        // The group-order route also opens PaymentActivity, this time with group_id instead of an
        // order id.
        tap(page, NATIVE + "groupon_order_confirm?gid=G5");
        assertEquals("G5", waitForStarted(PaymentActivity.class).getStringExtra("group_id"));
        // courseType picks the screen: 1 opens CourseListActivity and 3 opens
        // ExclusiveListActivity, and cateId travels as the String type_extra in both.
        tap(page, NATIVE + "courseList?courseType=1&cateId=2");
        assertEquals("2", waitForStarted(CourseListActivity.class).getStringExtra("type_extra"));
        tap(page, NATIVE + "courseList?courseType=3&cateId=1");
        assertEquals("1", waitForStarted(ExclusiveListActivity.class).getStringExtra("type_extra"));
        tap(page, NATIVE + "learningLessons?cid=101");
        assertEquals("101", waitForStarted(StudyCourseActivity.class).getStringExtra("courseId"));
        // courseIds is passed as a whole, commas included, in the single courseId extra.
        tap(page, NATIVE + "confirmOrder?courseIds=101,102");
        assertEquals("101,102", waitForStarted(OrderConfirmActivity.class).getStringExtra("courseId"));
        tap(page, NATIVE + "grouponList");
        assertNotNull(waitForStarted(UserGroupActivity.class));
        // The subject route passes cate and tag as ints and the percent-encoded title decoded into
        // title_extra.
        tap(page, NATIVE + "subject?cate=1&tag=12&title=%E8%8B%B1%E8%AF%AD");
        Intent subject = waitForStarted(ClassListActivity.class);
        assertEquals(1, subject.getIntExtra("cate_extra", 0));
        assertEquals(12, subject.getIntExtra("tag_extra", 0));
        assertEquals("英语", subject.getStringExtra("title_extra"));
        // An unknown route starts nothing and shows the full link as a toast.
        tap(page, NATIVE + "nowhere?x=1");
        assertEquals(NATIVE + "nowhere?x=1", toast());
    }
}
