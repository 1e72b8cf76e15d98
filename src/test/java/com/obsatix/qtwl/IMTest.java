/*
 * Checks the app's customer-service chats on the helpdesk SDK. startMain logs a user in and runs
 * MainActivity so the app fetches and uses the user's IM login. Each test then opens ChatActivity
 * from one of the app's screens and checks the queue, visitor and order-card values the intent and
 * messages carry. field reads those values by reflection from Content's private map, and message
 * searches the SERVICE conversation for a body text. The tests also cover the phone-state prompt,
 * switching service number on a new intent, backing out of the last activity in the task, and the
 * chat login ending when the app login expires.
 */
package com.obsatix.qtwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.obsatix.qtwl.imservice.ChatActivity;
import com.obsatix.qtwl.imservice.IMHelper;
import com.obsatix.qtwl.mvp.view.activity.CourseDetailActivity;
import com.obsatix.qtwl.mvp.view.activity.MainActivity;
import com.obsatix.qtwl.mvp.view.activity.OneKeyLoginActivity;
import com.obsatix.qtwl.mvp.view.activity.OrderDetailActivity;
import com.obsatix.qtwl.mvp.view.activity.UserMessageActivity;
import com.obsatix.qtwl.utils.DirectoryBuilder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Customer-service chats on the helpdesk stand-in. */
public class IMTest extends AppTest {

    /**
     * The service number expected on the chat intents and as the recipient of typed messages.
     * message() reads this number's conversation.
     */
    private static final String SERVICE = "YOUR_IM_SERVICE_NUMBER";

    /** The main screen fetches the user's IM login, as after signing in. */
    private static String startMain(String phone) {
        login(phone);
        // Both config keys are set to 1 before MainActivity is built, so its start reads them
        // already set.
        sp("sp_name_config").edit().putInt("sp_key_config_splash_dialog", 1).putInt("sp_key_hide_home_ad", 1).commit();
        DirectoryBuilder.updateRootName(App.getInstance()); // the app's folders, as made at a start after consent
        Robolectric.buildActivity(MainActivity.class).setup();
        // Two seconds of main-looper time let MainActivity's requests, the IM login fetch among
        // them, come back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The expected IM user name is the qtwl_ prefix plus the server's user id, so an id of 7
        // gives qtwl_7.
        return "qtwl_" + server.user(phone).get("id").getAsString();
    }

    /** A named field of a helpdesk content (queue, visitor, order card). */
    @SuppressWarnings("unchecked")
    private static String field(Object content, String name) throws Exception {
        // Content keeps its values in a private map named fields. A name the content lacks yields
        // null.
        java.lang.reflect.Field f = com.hyphenate.helpdesk.model.Content.class.getDeclaredField("fields");
        f.setAccessible(true);
        return ((Map<String, String>) f.get(content)).get(name);
    }

    private static Message message(String text) {
        // Returns the first message in the SERVICE conversation whose body text matches, or null
        // if none does.
        for (Message m : ChatClient.getInstance().chatManager().getConversation(SERVICE).getAllMessages())
            if (text.equals(m.body().getMessage())) return m;
        return null;
    }

    private static View shown(View v, String text) {
        // EditText is excluded so that text still typed in the input box is not taken as a shown
        // message.
        return find(v, x -> x instanceof TextView && !(x instanceof EditText) && text.equals(((TextView) x).getText().toString()));
    }

    @Test
    public void courseConsultationGoesOnWithoutThePhonePermissionAndShowsTheCourseCardUntilLeaving() throws Exception {
        String phone = "13800002401";
        String imUser = startMain(phone);
        CourseDetailActivity course = start(CourseDetailActivity.class, new Intent().putExtra("courseId", "101"));
        TextView title = course.findViewById(R.id.tv_course_title);
        // Waits for the course title from the server before tapping consult, so the card carries
        // the loaded course.
        waitFor(() -> "考研数学全程班".equals(title.getText().toString()));
        click(course, R.id.label_consult);
        // Without READ_PHONE_STATE granted, the app asks first. Cancelling toasts a warning, but
        // the chat still starts.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue("asks for the phone state first", ask.isShowing());
        ask.findViewById(R.id.btn_cancel).performClick();
        assertEquals("部分功能可能受限，建议授予电话权限以获得更好体验", toast());
        Intent intent = waitForStarted(ChatActivity.class);
        assertTrue(IMHelper.getInstance().isInitialized());
        // The IM login finishes asynchronously after the chat starts, so the user name is waited
        // for rather than read once.
        waitFor(() -> imUser.equals(ChatClient.getInstance().currentUserName()));
        assertEquals(SERVICE, intent.getStringExtra(IntentBuilder.EXTRA_SERVICE_IM_NUMBER));
        assertEquals("课程咨询", field(intent.getSerializableExtra(IntentBuilder.EXTRA_QUEUE_INFO), "queueName"));
        assertEquals(phone, field(intent.getSerializableExtra(IntentBuilder.EXTRA_VISITOR_INFO), "name"));
        assertEquals("学员2401", field(intent.getSerializableExtra(IntentBuilder.EXTRA_VISITOR_INFO), "nickName"));

        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        View root = chat.get().getWindow().getDecorView();
        // The course card appears once the chat has shown its messages. The next line checks
        // another text on the same screen.
        waitFor(() -> shown(root, "考研数学全程班") != null);
        assertTrue(shown(root, "示例学堂") != null);
        Message card = message("考研数学全程班");
        // The card message's first content carries the title, the order line with the course id,
        // and the course page URL.
        assertEquals("我正在看", field(card.contents().get(0), "title"));
        assertEquals("订单号：101", field(card.contents().get(0), "orderTitle"));
        assertEquals("https://m.course-site.example/course/detail?courseId=101", field(card.contents().get(0), "itemUrl"));
        // Destroying the chat removes the card message from the conversation, which the null check
        // below confirms.
        chat.pause().stop().destroy();
        assertNull("the card goes with the screen", message("考研数学全程班"));
    }

    @Test
    public void afterSalesAndMessageCentreChatsOpenTheirQueueTakeATypedMessageAndLeaveAsTheHelpdeskDoes() throws Exception {
        String phone = "13800002402";
        String token = server.createUser(phone);
        // Confirms an order for course 101 over HTTP with the new user's token before the app
        // starts, so OrderDetailActivity has an order to load.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "2/order/confirm?cids=101").header("token", token).build()).execute().close();
        String oid = server.orders(phone).get(0).get("oid").getAsString();
        startMain(phone);
        // With the phone permission granted there is no prompt, so each tap below goes straight to
        // the chat.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        OrderDetailActivity order = start(OrderDetailActivity.class, new Intent().putExtra("order_id_extra", oid));
        click(order, R.id.btn_contact);
        Intent afterSales = waitForStarted(ChatActivity.class);
        assertEquals("售后服务", field(afterSales.getSerializableExtra(IntentBuilder.EXTRA_QUEUE_INFO), "queueName"));
        // im_type_extra is 2 for after-sales, and 5, 3 and 6 for the message-centre buttons. The
        // feedback and support buttons share one queue name and differ only by this type.
        assertEquals(2, afterSales.getBundleExtra(IntentBuilder.EXTRA_BUNDLE).getInt("im_type_extra"));
        UserMessageActivity centre = start(UserMessageActivity.class, new Intent());
        Object[][] buttons = {{R.id.btn_ask, "课程咨询", 5}, {R.id.btn_feedback, "反馈&技术支持", 3}, {R.id.btn_support, "反馈&技术支持", 6}};
        for (Object[] b : buttons) {
            click(centre, (Integer) b[0]);
            Intent next = waitForStarted(ChatActivity.class);
            assertEquals(b[1], field(next.getSerializableExtra(IntentBuilder.EXTRA_QUEUE_INFO), "queueName"));
            assertEquals(b[2], next.getBundleExtra(IntentBuilder.EXTRA_BUNDLE).getInt("im_type_extra"));
        }

        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, afterSales).setup().visible();
        View root = chat.get().getWindow().getDecorView();
        // The input box is taken as the first child of the send button's parent.
        EditText input = (EditText) ((ViewGroup) shown(root, "发送").getParent()).getChildAt(0);
        input.setText("课程什么时候开课？");
        shown(root, "发送").performClick();
        assertTrue(shown(root, "课程什么时候开课？") != null);
        assertEquals(SERVICE, message("课程什么时候开课？").to());

        // A new intent with the same service number keeps the chat open. A different number
        // finishes it and starts ChatActivity again with that number.
        chat.newIntent(new Intent(afterSales));
        assertFalse("the same service number stays", chat.get().isFinishing());
        chat.newIntent(new Intent(afterSales).putExtra(IntentBuilder.EXTRA_SERVICE_IM_NUMBER, "OTHER_SERVICE"));
        assertTrue(chat.get().isFinishing());
        assertEquals("OTHER_SERVICE", waitForStarted(ChatActivity.class).getStringExtra(IntentBuilder.EXTRA_SERVICE_IM_NUMBER));

        // A task reporting one activity makes back on the chat finish it and start SplashActivity,
        // since nothing lies under it.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 1;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        ChatActivity only = Robolectric.buildActivity(ChatActivity.class, afterSales).setup().get();
        only.onBackPressed();
        assertTrue(only.isFinishing());
        waitForStarted(SplashActivity.class);
    }

    @Test
    public void anExpiredLoginAlsoEndsTheChatLogin() {
        String phone = "13800002403";
        String imUser = startMain(phone);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        UserMessageActivity centre = start(UserMessageActivity.class, new Intent());
        click(centre, R.id.btn_support);
        waitForStarted(ChatActivity.class);
        waitFor(() -> imUser.equals(ChatClient.getInstance().currentUserName()));

        // A token the server does not know makes the next MainActivity start find the login
        // expired.
        sp("sp_name_login").edit().putString("sp_key_login_token", "expired").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The expired login opens OneKeyLoginActivity, logs the IM client out, and leaves the
        // stored token empty.
        waitForStarted(OneKeyLoginActivity.class);
        assertNull(ChatClient.getInstance().currentUserName());
        assertEquals("", sp("sp_name_login").getString("sp_key_login_token", null));
    }
}
