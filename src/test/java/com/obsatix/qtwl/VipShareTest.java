/*
 * Robolectric tests cover the VIP tab, the SVIP materials list and the share dialogs, each run
 * against the AppTest server. startMain logs in, sets config flags, prepares the app's folders and
 * keeps the MainActivity controller. That lets the payment test pause, stop and later restart the
 * activity. Helpers tap dialog entries by label, read bytes from a URL, a file or the MediaStore
 * gallery, decode a QR code from image bytes with ZXing, and read the clipboard. Most tests wait
 * for server data before tapping, then assert on the started intents, the toasts, the dialog state
 * and the saved files.
 */
package com.obsatix.qtwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obsatix.qtwl.mvp.view.activity.CommonWebActivity;
import com.obsatix.qtwl.mvp.view.activity.CourseDetailActivity;
import com.obsatix.qtwl.mvp.view.activity.MainActivity;
import com.obsatix.qtwl.mvp.view.activity.OrderConfirmActivity;
import com.obsatix.qtwl.mvp.view.activity.UserGroupActivity;
import com.obsatix.qtwl.mvp.view.activity.VideoPlayActivity;
import com.obsatix.qtwl.mvp.view.fragment.TabSVIPFragment;
import com.obsatix.qtwl.mvp.view.media.PhotoActivity;
import com.obsatix.qtwl.share.ShareDialog;
import com.obsatix.qtwl.share.ShareResDialog;
import com.obsatix.qtwl.utils.DirectoryBuilder;
import com.obsatix.qtwl.widget.X5WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** VIP tab and sharing: the VIP page, the SVIP materials, the share dialogs. */
public class VipShareTest extends AppTest {

    /**
     * Kept static so a test can pause, stop, restart and resume the same MainActivity that
     * startMain built.
     */
    private static ActivityController<MainActivity> controller;

    private static MainActivity startMain(String phone) {
        login(phone);
        // Both config keys are committed before MainActivity is built, so its first start already
        // reads them.
        sp("sp_name_config").edit().putInt("sp_key_config_splash_dialog", 1).putInt("sp_key_hide_home_ad", 1).commit();
        DirectoryBuilder.updateRootName(App.getInstance()); // the app's folders, as made at a start after consent
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        return controller.get();
    }

    private static byte[] bytes(String url) throws Exception {
        // try-with-resources closes the response once the body has been read synchronously on the
        // test thread.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }

    /** Taps the entry of this name in the dialog on top, the way a person does. */
    private static void tap(String name) {
        // The dialog must already be showing; otherwise the label lookup would search a window
        // that is not on screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View entry = HomeTest.clickableWithText(dialog.getWindow().getDecorView(), name);
        assertNotNull(name, entry);
        entry.performClick();
        // Idling the main looper runs the work the click posted, so callers can check toasts,
        // dialogs or started intents right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void vipPageShowsTheServersOfferItsLinkAndJoinOpenTheVipOrder() throws Exception {
        MainActivity main = startMain("13800001901");
        click(main, R.id.tv_nav_item1);
        TextView join = main.findViewById(R.id.tv_vip_join);
        // The button text comes from the server's offer, so its arrival marks the VIP page as
        // loaded.
        waitFor(() -> "399.9元立即加入".equals(join.getText().toString()));
        X5WebView web = main.findViewById(R.id.web_vip);
        android.webkit.WebView page = (android.webkit.WebView) web.getView();
        assertEquals(server.url() + "pages/vip", shadowOf(page).getLastLoadedUrl());
        // the page's own link, tapped in the page
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"(qtwl://[^\"]+)\"").matcher(new String(bytes(shadowOf(page).getLastLoadedUrl()), "UTF-8"));
        assertTrue(link.find());
        // The link goes straight to the WebViewClient, as a tap in the page would deliver it.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1));
        assertEquals("vip", waitForStarted(OrderConfirmActivity.class).getStringExtra("courseId"));
        // The join button must lead to the same order as the page link: courseId "vip".
        join.performClick();
        assertEquals("vip", waitForStarted(OrderConfirmActivity.class).getStringExtra("courseId"));
    }

    @Test
    public void becomingVipSwapsInTheMaterialsWhichSaveVideoAndWatermarkedPostersThenOfferTheApps() throws Exception {
        String phone = "13800001902";
        MainActivity main = startMain(phone);
        click(main, R.id.tv_nav_item1);
        // The reward total is set on the server record before payment; 12345 later shows as
        // "123.45元", which is the total divided by 100.
        server.user(phone).addProperty("total", 12345);
        // the user pays for VIP on the pay screens, which cover the main screen; the payment result fetches the user again
        controller.pause().saveInstanceState(new android.os.Bundle()).stop();
        // The order is confirmed over HTTP with the token stored at login, then marked paid on the
        // server.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "2/order/confirm?cids=vip")
                .header("token", sp("sp_name_login").getString("sp_key_login_token", "")).build()).execute().close();
        String oid = server.orders(phone).get(0).get("oid").getAsString();
        server.markOrderPaid(oid);
        start(com.obsatix.qtwl.mvp.view.activity.PayResultActivity.class, new Intent().putExtra("order_id_extra", oid));
        // The payment result screen fetches the user again; waiting for vip == 1 ensures the app's
        // cached user has changed before main resumes.
        waitFor(() -> App.getInstance().getUser_2().getVip() == 1);
        controller.restart().resume();
        // The SVIP fragment is looked up by its simple class name, which serves as its tag, and
        // must be added and visible.
        Fragment svip = main.getSupportFragmentManager().findFragmentByTag(TabSVIPFragment.class.getSimpleName());
        assertTrue(svip != null && svip.isAdded() && !svip.isHidden());
        RecyclerView list = main.findViewById(R.id.recycle_vip);
        waitFor(() -> rowWithText(list, R.id.tv_info, "长难句一分钟") != null
                && "123.45元".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_reward_count)).getText().toString()));
        View video = rowWithText(list, R.id.tv_info, "长难句一分钟");
        View poster = rowWithText(list, R.id.tv_info, "考研数学30天冲刺计划");
        assertEquals("128人已发圈", ((TextView) poster.findViewById(R.id.tv_click_count)).getText().toString());

        video.findViewById(R.id.label_video).performClick();
        assertEquals(server.url() + "files/video/m2.mp4", waitForStarted(com.obsatix.qtwl.mvp.view.media.VideoPlayActivity.class).getStringExtra("url"));
        ((RecyclerView) poster.findViewById(R.id.recycle_pictures)).getChildAt(1).findViewById(R.id.iv_img).performClick();
        Intent photo = waitForStarted(PhotoActivity.class);
        assertEquals(1, photo.getIntExtra("index", -1));
        assertEquals(2, photo.getStringArrayListExtra("data_extra").size());

        // saving the video downloads it and registers it, then offers the apps
        video.findViewById(R.id.btn_download).performClick();
        // The test server's file body is the file's own name, so the saved content and the gallery
        // copy both read "m2.mp4".
        File saved = new File(DirectoryBuilder.DIR_VIDEO, "m2.mp4");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareResDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("m2.mp4", new String(readAll(saved)));
        assertEquals("m2.mp4", new String(gallery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "m2.mp4")));
        // Saving a material also copies its text to the clipboard.
        assertEquals("长难句一分钟", clipboard());
        ShadowDialog.getLatestDialog().dismiss();

        // saving the poster draws the user's QR code onto each image
        poster.findViewById(R.id.btn_share).performClick();
        File image = new File(DirectoryBuilder.DIR_IMAGE, "poster2.png");
        // Both posters must be written before the share dialog check, because the dialog can
        // appear while the files are still being saved.
        waitFor(() -> image.length() > 0 && new File(DirectoryBuilder.DIR_IMAGE, "poster1.png").length() > 0
                && ShadowDialog.getLatestDialog() instanceof ShareResDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(gallery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "poster1.png"));
        // The gallery copy must match the saved file byte for byte.
        assertTrue(java.util.Arrays.equals(readAll(image), gallery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "poster2.png")));
        assertEquals("the poster's link with the user's id is drawn on", server.url() + "pages/vip?userId=" + server.user(phone).get("id").getAsString(), qr(readAll(image)));
        // The served poster has no readable QR code, so the code found on the saved file was drawn
        // by the app.
        assertNull(qr(bytes(server.url() + "files/img/poster2.png")));
        assertEquals("考研数学30天冲刺计划", clipboard());
    }

    @Test
    public void savedMaterialOffersTheAppsOpeningOneThatIsThereAndSayingWhenOneIsNot() {
        String phone = "13800001903";
        // The user is created as VIP on the server before login, so the tab shows the materials at
        // once.
        server.createUser(phone);
        server.user(phone).addProperty("vip", 1);
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // The installed package and its launcher ResolveInfo let the app find that package and
        // launch it; the other entry's package stays absent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(qq.packageName), resolve(qq.packageName));
        MainActivity main = startMain(phone);
        click(main, R.id.tv_nav_item1);
        RecyclerView list = main.findViewById(R.id.recycle_vip);
        waitFor(() -> rowWithText(list, R.id.tv_info, "长难句一分钟") != null);
        rowWithText(list, R.id.tv_info, "长难句一分钟").findViewById(R.id.btn_share).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareResDialog && ShadowDialog.getLatestDialog().isShowing());
        tap("微博");
        // Tapping an app that is not installed shows a toast and closes the dialog.
        assertEquals("未安装微博", toast());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        rowWithText(list, R.id.tv_info, "长难句一分钟").findViewById(R.id.btn_share).performClick(); // saved already: offered at once
        shadowOf(Looper.getMainLooper()).idle();
        tap("QQ好友");
        // The launch goes through the application, so the started intent is read from its shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", next.getComponent().getPackageName());
    }

    /**
     * Builds a launcher match whose component is pkg plus ".Main" inside the same package.
     */
    private static android.content.pm.ResolveInfo resolve(String pkg) {
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        return info;
    }

    @Test
    public void shareDialogFromCourseVideoWebPageAndGroupTellsWhichAppIsMissing() throws Exception {
        String phone = "13800001904";
        String token = server.createUser(phone);
        // A paid order for cids=102 is made directly on the server before the app logs in.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "2/order/confirm?cids=102").header("token", token).build()).execute().close();
        server.markOrderPaid(server.orders(phone).get(0).get("oid").getAsString());
        login(phone);

        CourseDetailActivity course = start(CourseDetailActivity.class, new Intent().putExtra("courseId", "101"));
        TextView title = course.findViewById(R.id.tv_course_title);
        waitFor(() -> "考研数学全程班".equals(title.getText().toString()));
        // Each pair is an entry label and the toast expected for it, since none of these apps is
        // installed here.
        String[][] platforms = {{"微信好友", "未安装微信应用"}, {"微信朋友圈", "未安装微信应用"}, {"QQ好友", "未安装QQ应用"},
                {"QQ空间", "未安装QQ/QQ空间应用"}, {"微博", "未安装微博应用"}};
        for (String[] p : platforms) {
            // The dialog is reopened on each pass because every tap closes it.
            click(course, R.id.layout_title_bar_action);
            assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
            tap(p[0]);
            assertEquals(p[1], toast());
            assertTrue("closes after sharing", !ShadowDialog.getLatestDialog().isShowing());
        }

        VideoPlayActivity video = start(VideoPlayActivity.class, new Intent().putExtra("videoId", "v1"));
        // The click repeats inside the wait because share taps do nothing until the video has
        // loaded.
        waitFor(() -> {
            video.findViewById(R.id.ll_share).performClick();
            return ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        tap("QQ空间");
        assertEquals("未安装QQ/QQ空间应用", toast());

        CommonWebActivity web = start(CommonWebActivity.class, new Intent().putExtra("url", server.url() + "pages/about"));
        android.webkit.WebView page = (android.webkit.WebView) ((X5WebView) web.findViewById(R.id.web_view)).getView();
        // The qtwl share link carries a title and a page URL and goes to the WebViewClient, as a
        // tap in the page would.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "qtwl://www.qtwl.com.native/share?title=t&url=" + server.url() + "pages/about");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        tap("微博");
        assertEquals("未安装微博应用", toast());

        UserGroupActivity groups = start(UserGroupActivity.class, new Intent());
        View root = groups.getWindow().getDecorView();
        // The invite entry appears only after the group screen has loaded.
        waitFor(() -> HomeTest.clickableWithText(root, "邀请好友") != null);
        HomeTest.clickableWithText(root, "邀请好友").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap("微信朋友圈");
        assertEquals("未安装微信应用", toast());
    }

    /** The bytes of the gallery's item of this name, or null when the gallery has none. */
    private static byte[] gallery(android.net.Uri table, String name) throws Exception {
        android.content.ContentResolver r = RuntimeEnvironment.getApplication().getContentResolver();
        // The query matches the display name exactly and fetches only _ID, which the content URI
        // is then built from.
        try (android.database.Cursor c = r.query(table, new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[]{name}, null)) {
            // A null cursor or an empty result returns null, so callers can use assertNull or
            // assertNotNull.
            if (c == null || !c.moveToFirst()) return null;
            try (java.io.InputStream in = r.openInputStream(android.content.ContentUris.withAppendedId(table, c.getLong(0)))) {
                return in.readAllBytes();
            }
        }
    }

    /** The text of the QR code on the image, or null. */
    private static String qr(byte[] image) {
        // The bytes must decode to a bitmap, or b is null and the next line throws.
        android.graphics.Bitmap b = android.graphics.BitmapFactory.decodeByteArray(image, 0, image.length);
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            // RGBLuminanceSource takes the ARGB pixel array, and HybridBinarizer turns it into the
            // black-and-white matrix the QR reader decodes.
            return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                    new com.google.zxing.RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
        } catch (com.google.zxing.ReaderException e) {
            // Any ReaderException, such as finding no code at all, is returned as null.
            return null;
        }
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip; if nothing has been copied yet, this throws.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static byte[] readAll(File f) {
        try {
            return java.nio.file.Files.readAllBytes(f.toPath());
        } catch (java.io.IOException e) {
            // An IOException becomes an AssertionError, so a missing file fails the test and
            // callers need not declare the checked exception.
            throw new AssertionError(e);
        }
    }
}
