/*
 * Drives one AI voice call from end to end under Robolectric. startCall logs a user in, buys an
 * hour with assistant a1 on the test server and marks it paid, then opens the chat page and taps
 * its call button. It then builds the call screen and the service from the intents the app
 * started, since Robolectric records those intents instead of delivering them. The tests share the
 * chat, call and service controllers and the statuses list, which StatusRecorder fills, and
 * leaveChat tears the chat down after each test. Time moves only through idle, so countdowns and
 * typed subtitles advance by exactly the seconds given.
 */
package com.obsatix.qtwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obsatix.qtwl.convoai.activity.ConvoAICallActivity;
import com.obsatix.qtwl.convoai.manager.ConvoAIManager;
import com.obsatix.qtwl.convoai.service.ConvoAIService;
import com.obsatix.qtwl.mvp.view.activity.ChatDetailActivity;
import com.obsatix.qtwl.mvp.view.activity.ChatHistoryActivity;
import com.obsatix.qtwl.mvp.view.activity.MessageDetailActivity;
import com.obsatix.qtwl.widget.PurchaseTimeDialog;

import io.agora.rtm.PublishOptions;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmConfig;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** AI voice call jobs on the Agora RTC/RTM stand-ins; the call's record in the chat history. */
public class VoiceCallTest extends AppTest {

    /**
     * JUnit builds a new instance for each test, so this stays null in a test that never calls
     * startCall, and leaveChat then does nothing.
     */
    private ActivityController<ChatDetailActivity> chat;
    private ActivityController<ConvoAICallActivity> call;
    /**
     * Built from the start intent the call screen sent; the test hands it start id 1 in startCall
     * and the hang-up intent start id 2.
     */
    private ServiceController<ConvoAIService> service;
    private final java.util.List<String> statuses = new java.util.ArrayList<>(); // what the call screen's status line has shown

    /** Leaves the chat page, which closes its socket for the next test's user. */
    @After
    public void leaveChat() {
        // The destroyed check lets a test tear the chat down itself, as the running-out test does,
        // without a second teardown here.
        if (chat != null && !chat.get().isDestroyed()) chat.pause().stop().destroy();
    }

    @Test
    public void aCallStartsShowsTheAgentAndHangingUpLeavesItAndRecordsTheConversation() throws Exception {
        String phone = "13800002301";
        startCall(phone);
        Intent open = call.getIntent();
        assertEquals("考研规划师", open.getStringExtra("consultant_name"));
        // 3600 seconds is the single hour bought in startCall.
        assertEquals(3600, open.getIntExtra("time_limit_seconds", 0));
        assertEquals("a1", open.getStringExtra("assistant_id"));
        assertEquals(0, open.getIntExtra("vip_status", -1));
        assertEquals(server.url() + "files/img/a1.png", open.getStringExtra("consultant_avatar"));
        assertEquals(499, open.getIntExtra("price_per_minute", 0));
        Notification note = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(1001, shadowOf(service.get()).getLastForegroundNotificationId());
        assertEquals("convoai_call_channel", note.getChannelId());
        // Tapping the notification must lead back to the call screen, not the chat.
        assertEquals(ConvoAICallActivity.class.getName(), shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
        ConvoAICallActivity screen = call.get();
        TextView status = screen.findViewById(R.id.tv_status), timer = screen.findViewById(R.id.tv_timer);
        waitFor(() -> "通话中".equals(status.getText().toString())); // CALL_STATE
        // idle(3) advances the looper clock three seconds, so a countdown that ticks once a second
        // drops by exactly 3, e.g. 3597 to 3594.
        int left = seconds(timer);
        idle(3);
        assertEquals(left - 3, seconds(timer)); // TIMER_UPDATE each second

        // the stand-in agent that 3/agent/join started greets the caller in the call's channel: speaking, the greeting, listening
        RecyclerView lines = screen.findViewById(R.id.rv_transcript);
        TextView subtitle = screen.findViewById(R.id.tv_subtitle);
        String first = "你好，我是考研规划师，今天想聊哪方面的备考问题？", second = "复习分三个阶段。";
        // Only the greeting has come in, so the transcript holds one row, labelled AI.
        assertEquals(1, lines.getAdapter().getItemCount());
        assertEquals("AI", ((TextView) rowWithText(lines, R.id.tv_content, first).findViewById(R.id.tv_role)).getText().toString());
        assertEquals(first, subtitle.getText().toString()); // typed a character each 50 ms
        assertEquals(java.util.Arrays.asList("正在说话...", "正在聆听...", "连接中...", "通话中"), statuses); // then the service's CALL_STATE

        // what the stand-in doesn't say: thinking, another line, and the user speaking over it
        String channel = service.getIntent().getStringExtra("channel_name");
        RtmClient agent = RtmClient.create(new RtmConfig.Builder("convoai-app", "agent-a1").build());
        agent.login("", null);
        say(agent, channel, "{\"type\":\"state\",\"state\":\"thinking\"}");
        assertEquals("思考中...", status.getText().toString());
        // say idles 50 ms after publishing, one character's worth of typing, so the interrupt
        // lands while this line is still partly shown.
        say(agent, channel, "{\"type\":\"transcript\",\"text\":\"" + second + "\",\"isFinal\":true}");
        say(agent, channel, "{\"type\":\"interrupt\"}"); // the line stops where it is
        // The subtitle read right after the interrupt must not move in the next second and must be
        // a proper prefix of the line.
        String stopped = subtitle.getText().toString();
        idle(1);
        assertEquals(stopped, subtitle.getText().toString());
        assertTrue(stopped, stopped.length() < second.length() && second.startsWith(stopped));
        // The interrupted line still got its row: the greeting plus this one.
        assertEquals(2, lines.getAdapter().getItemCount());

        screen.findViewById(R.id.btn_hangup).performClick();
        // Hang-up sends the service a second command; the test delivers that queued intent itself,
        // with start id 2.
        service.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 2);
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        assertTrue(screen.isFinishing());
        JsonObject u = server.user(phone);
        assertFalse(u.has("call")); // left through 3/agent/leave
        // The last chat entry on the server is the call's record; its payload's conversation_id is
        // what the card and the history must open below.
        JsonObject record = last(u.getAsJsonArray("chat"));
        assertEquals(21, record.get("msg_type").getAsInt());
        assertFalse(ConvoAIManager.getInstance(screen).isInCall());
        TextView button = chat.get().findViewById(R.id.btn_video_call);
        // The seconds idled during the call take the hour under 60 minutes, so the text drops to
        // 59.
        assertEquals("语音通话（您可免费体验59分钟）", button.getText().toString()); // CALL_ENDED with the time left

        // back in the chat: the call's card opens its conversation, and so does the history's
        chat.resume();
        RecyclerView rv = chat.get().findViewById(R.id.rv_messages);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        View card = row(rv, 0);
        assertTrue(((TextView) card.findViewById(R.id.tv_call_info)).getText().toString().endsWith("\n语音通话记录"));
        card.performClick();
        String conversation = record.getAsJsonObject("payload").get("conversation_id").getAsString();
        Intent detail = waitForStarted(MessageDetailActivity.class);
        assertEquals(conversation, detail.getStringExtra("extra_conversation_id"));
        MessageDetailActivity said = start(MessageDetailActivity.class, detail);
        RecyclerView saidLines = said.findViewById(R.id.rv_messages);
        waitFor(() -> saidLines.getAdapter().getItemCount() == 1);
        assertTrue(rowWithText(saidLines, R.id.tv_content, "你好，我是考研规划师，今天想聊哪方面的备考问题？") != null);
        chat.get().findViewById(R.id.iv_chat_history).performClick();
        ChatHistoryActivity history = start(ChatHistoryActivity.class, waitForStarted(ChatHistoryActivity.class));
        RecyclerView days = history.findViewById(R.id.rv_history);
        waitFor(() -> days.getAdapter().getItemCount() == 2);
        rowWithText(days, R.id.tv_call_info, "语音通话记录").performClick();
        assertEquals(conversation, waitForStarted(MessageDetailActivity.class).getStringExtra("extra_conversation_id"));
    }

    /**
     * With the chat page destroyed, the whole bought hour runs out. The service ends the call and
     * leaves a flag in its preferences, and the next chat page opened shows the purchase dialog
     * and clears the flag.
     */
    @Test
    public void timeRunningOutWithTheChatGoneLeavesThePurchaseDialogForNextTime() throws Exception {
        String phone = "13800002302";
        startCall(phone);
        chat.pause().stop().destroy();
        // 3601 seconds is one past the 3600-second limit.
        idle(3601);
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        assertTrue(call.get().isFinishing());
        assertFalse(server.user(phone).has("call"));
        assertTrue(sp(ConvoAIService.PREFS_NAME).getBoolean("need_show_purchase", false));
        assertEquals("考研规划师", sp(ConvoAIService.PREFS_NAME).getString("purchase_consultant_name", null));

        ChatDetailActivity again = Robolectric.buildActivity(ChatDetailActivity.class, chatWith("考研规划师")).setup().get();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PurchaseTimeDialog && ShadowDialog.getLatestDialog().isShowing());
        // Read with a default of true, so false shows the flag was written false rather than
        // removed.
        assertFalse(sp(ConvoAIService.PREFS_NAME).getBoolean("need_show_purchase", true));
        again.finish();
    }

    /**
     * A new user with no bought time: the button's text changes, and tapping it opens the purchase
     * dialog, starts no activity and leaves no call running.
     */
    @Test
    public void withNoTimeLeftTheCallButtonOffersTimeInsteadOfCalling() {
        login("13800002303");
        ChatDetailActivity page = start(ChatDetailActivity.class, chatWith("考研规划师"));
        TextView button = page.findViewById(R.id.btn_video_call);
        waitFor(() -> "时长不足，点击去购买".equals(button.getText().toString()));
        button.performClick();
        idle(0.5);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PurchaseTimeDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(ConvoAIManager.getInstance(page).isInCall());
    }

    /** A user with one bought hour of a1 (the test pays the order), in the chat, taps the call button; the call runs. */
    private void startCall(String phone) throws Exception {
        login(phone);
        // The token the login left in preferences authorises the order request.
        String token = sp("sp_name_login").getString("sp_key_login_token", "");
        // The order is created over HTTP as the app would create it, then marked paid on the
        // server directly, so no payment screen runs; the newest order of this phone is the one
        // just made.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "3/order/consult_card/create").header("token", token)
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"quantity\":1,\"assistant_id\":\"a1\"}")).build()).execute().close();
        server.markOrderPaid(server.orders(phone).get(server.orders(phone).size() - 1).get("oid").getAsString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat = Robolectric.buildActivity(ChatDetailActivity.class, chatWith("考研规划师")).setup();
        TextView button = chat.get().findViewById(R.id.btn_video_call);
        // Waiting for the one-hour text makes the tap happen with the paid hour already on the
        // button.
        waitFor(() -> "语音通话（您可免费体验1小时0分钟）".equals(button.getText().toString()));
        button.performClick();
        Intent open = waitForStarted(ConvoAICallActivity.class);
        // Paused by hand, as Robolectric does not move the chat on when another activity is
        // started.
        chat.pause();
        // Registered before the call screen is built, so onActivityPostCreated catches it and
        // statuses holds every text from the first.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new StatusRecorder());
        call = Robolectric.buildActivity(ConvoAICallActivity.class, open).setup();
        // A one-element array lets the lambda keep the intent it polled, since
        // getNextStartedService takes it off the queue.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        assertEquals(ConvoAIService.ACTION_START_CALL, started[0].getAction());
        assertTrue(server.user(phone).has("call")); // joined through 3/agent/join
        assertTrue(ConvoAIManager.getInstance(call.get()).isMessageSubscribed()); // RTM logged in and subscribed
        service = Robolectric.buildService(ConvoAIService.class, started[0]).create().startCommand(0, 1);
    }

    /** Records each text the call screen's status line shows, from the end of its onCreate on. */
    private class StatusRecorder implements android.app.Application.ActivityLifecycleCallbacks, android.text.TextWatcher {
        /**
         * Post-created runs after onCreate has set the layout, so tv_status can be found; all
         * other callbacks are empty.
         */
        @Override public void onActivityPostCreated(android.app.Activity activity, android.os.Bundle saved) {
            if (activity instanceof ConvoAICallActivity) ((TextView) activity.findViewById(R.id.tv_status)).addTextChangedListener(this);
        }
        @Override public void afterTextChanged(android.text.Editable text) { statuses.add(text.toString()); }
        @Override public void onActivityCreated(android.app.Activity activity, android.os.Bundle saved) {}
        @Override public void onActivityStarted(android.app.Activity activity) {}
        @Override public void onActivityResumed(android.app.Activity activity) {}
        @Override public void onActivityPaused(android.app.Activity activity) {}
        @Override public void onActivityStopped(android.app.Activity activity) {}
        @Override public void onActivitySaveInstanceState(android.app.Activity activity, android.os.Bundle state) {}
        @Override public void onActivityDestroyed(android.app.Activity activity) {}
        @Override public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
        @Override public void onTextChanged(CharSequence text, int start, int before, int count) {}
    }

    /**
     * Publishes as the given client, then gives the main looper 50 ms to deliver and act on the
     * message.
     */
    private static void say(RtmClient agent, String channel, String json) {
        agent.publish(channel, json, new PublishOptions(), null);
        idle(0.05);
    }

    /**
     * Fractions are truncated to whole milliseconds: idle(0.05) runs 50 ms, idle(3601) runs
     * 3,601,000 ms.
     */
    private static void idle(double seconds) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /**
     * Skips the first three characters and reads minutes and seconds, e.g. a tail of 59:57 gives
     * 59 × 60 + 57 = 3597.
     */
    private static int seconds(TextView timer) {
        String[] t = timer.getText().toString().substring(3).split(":");
        return Integer.parseInt(t[0]) * 60 + Integer.parseInt(t[1]);
    }

    /**
     * RecyclerView has view holders only after layout, so an exact 1080 by 20000 pixel pass is
     * forced, tall enough that the asked position is laid out; otherwise
     * findViewHolderForAdapterPosition can return null and itemView throws.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * An empty list fails here with an index of -1.
     */
    private static JsonObject last(JsonArray list) {
        return list.get(list.size() - 1).getAsJsonObject();
    }
}
