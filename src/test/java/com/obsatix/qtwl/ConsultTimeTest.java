/*
 * Drives the AI-consultant chat under Robolectric against the shared backend server. Each test
 * logs in its own user, opens the chat from the AI tab's list, and checks one of three things: the
 * purchase dialog, the order the server records together with the payment screen's extras, or the
 * expiry dialog. openChat builds each chat through its own ActivityController and adds it to
 * chats, so that leaveChats can take it down after the test. Payment outcomes are read from the
 * server's order state and from wechatPayResult. The Events recorder sits on the EventBus only
 * around that callback.
 */
package com.obsatix.qtwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obsatix.qtwl.bus.event.CommonEvent;
import com.obsatix.qtwl.convoai.service.ConvoAIService;
import com.obsatix.qtwl.mvp.view.activity.AIConsultantPaymentActivity;
import com.obsatix.qtwl.mvp.view.activity.ChatDetailActivity;
import com.obsatix.qtwl.mvp.view.activity.MainActivity;
import com.obsatix.qtwl.widget.PurchaseTimeDialog;
import com.obsatix.qtwl.widget.TimeExpiredDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** AI consultation time: buying hours, paying the consult-card order, the expiry dialog. */
public class ConsultTimeTest extends AppTest {

    /** Records the bus's CommonEvent types. */
    public static class Events {
        /**
         * Holds the type of each CommonEvent posted while the recorder is registered, in arrival
         * order, with duplicates kept.
         */
        final List<String> types = new ArrayList<>();

        /**
         * The wildcard parameter lets this one method receive CommonEvent of any payload type.
         */
        @Subscribe
        public void on(CommonEvent<?> event) {
            types.add(event.getType());
        }
    }

    /**
     * Holds the controllers of the chats opened by this test instance. JUnit creates a new
     * instance for each test, so the list only ever holds that test's chats.
     */
    private final List<ActivityController<ChatDetailActivity>> chats = new ArrayList<>();

    /** Leaves the chats, which closes their socket for the next test's user. */
    @After
    public void leaveChats() {
        // Each controller goes through pause, stop and destroy in that order. The destroy step is
        // what closes the chat's socket.
        for (ActivityController<ChatDetailActivity> c : chats) c.pause().stop().destroy();
    }

    /**
     * Reads a dialog TextView's text by id. A missing id throws NullPointerException and a view
     * that is not a TextView throws ClassCastException, and either one fails the test.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Opens the chat with 考研规划师 from the AI tab's list, as the user does. */
    private ChatDetailActivity openChat() {
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.ai_button_container);
        RecyclerView list = main.findViewById(R.id.rv_consultants);
        // Waits until the adapter holds exactly two rows before searching, so the row lookup never
        // runs on an empty list.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        rowWithText(list, R.id.tv_name, "考研规划师").performClick();
        // Builds the started intent into an activity here rather than through start, so that the
        // controller can be kept for leaveChats.
        ActivityController<ChatDetailActivity> chat = Robolectric.buildActivity(ChatDetailActivity.class, waitForStarted(ChatDetailActivity.class)).setup();
        chats.add(chat);
        return chat.get();
    }

    /** Agrees and pays in the purchase dialog; returns the payment screen's intent. */
    private static Intent agreeAndPay(Dialog buy) {
        ((CheckBox) buy.findViewById(R.id.cb_agreement)).setChecked(true);
        // The agreement box is checked first. Without it the pay button only toasts, as the first
        // test shows, so no payment screen would start and waitForStarted would time out.
        buy.findViewById(R.id.btn_pay).performClick();
        return waitForStarted(AIConsultantPaymentActivity.class);
    }

    @Test
    public void withNoTimeLeftTheChatSellsHoursAtTheConsultantsPriceAndOpensThePayment() {
        // Each test uses its own phone number, so the static server holds a fresh user and order
        // list for it.
        String phone = "13800002211";
        login(phone);
        sp("convoai_prefs").edit().putBoolean("need_show_purchase", true).commit(); // left by the call service
        // With the flag set, opening the chat shows a purchase dialog at once and clears the flag,
        // as the next two assertions check.
        ChatDetailActivity chat = openChat();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof PurchaseTimeDialog && shown.isShowing());
        assertFalse(sp("convoai_prefs").getBoolean("need_show_purchase", true));
        shown.findViewById(R.id.iv_close).performClick();

        // With no time left, the call button opens a new purchase dialog rather than reusing the
        // closed one.
        click(chat, R.id.btn_video_call);
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(buy != shown && buy instanceof PurchaseTimeDialog);
        assertEquals("考研规划师（志愿填报咨询师）", text(buy, R.id.tv_consultant_info));
        // One hour costs 499元. Pressing increase makes it two hours, so the total doubles to 998元,
        // the amount the payment intent carries below.
        assertEquals("1", text(buy, R.id.tv_hours));
        assertEquals("499元", text(buy, R.id.tv_total_price));
        buy.findViewById(R.id.btn_increase).performClick();
        assertEquals("998元", text(buy, R.id.tv_total_price));
        // Paying before agreeing only toasts the request to agree and starts nothing.
        buy.findViewById(R.id.btn_pay).performClick();
        assertEquals("请先同意用户协议", ShadowToast.getTextOfLatestToast());
        Intent pay = agreeAndPay(buy);
        JsonObject order = server.orders(phone).get(0);
        assertEquals(order.get("oid").getAsString(), pay.getStringExtra("order_no"));
        // 7200 seconds is the two hours chosen: 2 × 3600.
        assertEquals(7200, order.get("seconds").getAsInt());
        // The new order is in state 1. The second test still finds state 1 after a failed payment.
        assertEquals(1, order.get("state").getAsInt());
        assertEquals(998.0, pay.getDoubleExtra("amount", 0), 0);
        assertEquals("考研规划师咨询时长2小时", pay.getStringExtra("goods_name"));
        // The avatar path is resolved against the server's own URL.
        assertEquals(server.url() + "files/img/a1.png", pay.getStringExtra("avatar"));

        // A SHOW_PURCHASE_DIALOG broadcast brings up yet another purchase dialog, so the wait
        // compares against buy rather than only checking the type.
        chat.sendBroadcast(new Intent("com.obsatix.qtwl.SHOW_PURCHASE_DIALOG"));
        waitFor(() -> ShadowDialog.getLatestDialog() != buy && ShadowDialog.getLatestDialog() instanceof PurchaseTimeDialog);
    }

    @Test
    public void theConsultCardOrderStaysUnpaidUntilPaidAndThenTheChatShowsTheNewTime() {
        String phone = "13800002212";
        login(phone);
        server.user(phone).addProperty("vip", 1);
        ChatDetailActivity chat = openChat();
        click(chat, R.id.btn_video_call);
        Dialog buy = ShadowDialog.getLatestDialog();
        // The total for a VIP is 70% of 499, which is 349.3, and the dialog shows it as 349元.
        assertEquals("349元", text(buy, R.id.tv_total_price)); // a VIP pays 70%
        Intent pay = agreeAndPay(buy);
        String no = pay.getStringExtra("order_no");

        // This payment screen pays without a channel being chosen. The failure toast, the order
        // still in state 1 and RESULT_CANCELED show that a failed payment leaves the order unpaid.
        AIConsultantPaymentActivity alipay = start(AIConsultantPaymentActivity.class, pay);
        assertEquals("349.0元", ((TextView) alipay.findViewById(R.id.tv_price)).getText().toString());
        click(alipay, R.id.btn_pay);
        waitFor(alipay::isFinishing);
        assertEquals("支付失败", toast());
        assertEquals(1, server.orders(phone).get(0).get("state").getAsInt());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(alipay).getResultCode());

        // A second screen built from the same intent pays for the same order number, this time
        // with WeChat chosen.
        AIConsultantPaymentActivity wechat = start(AIConsultantPaymentActivity.class, pay);
        click(wechat, R.id.ll_wechat);
        click(wechat, R.id.btn_pay);
        // Waits until the server's order names the WeChat channel, then until the SDK logs the
        // PayReq it sent.
        waitFor(() -> "微信支付".equals(server.orders(phone).get(0).getAsJsonObject("channel").get("name").getAsString()));
        waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream() // the PayReq passed its own check
                .anyMatch(log -> log.msg.equals("sendReq, req type = 5")));
        // The order is marked paid on the server before the WeChat result arrives, so whatever the
        // app checks after errCode 0 finds it paid.
        server.markOrderPaid(no);
        Events events = new Events();
        // The recorder is registered only around the pay callback, so it catches the events that
        // result posts.
        EventBus.getDefault().register(events);
        wechatPayResult(0);
        waitFor(wechat::isFinishing);
        // Unregistered before asserting, so that later posts cannot reach it.
        EventBus.getDefault().unregister(events);
        assertTrue(events.types.contains("order_pay_success"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.obsatix.qtwl.PAYMENT_SUCCESS".equals(i.getAction())));
        assertEquals(Activity.RESULT_OK, shadowOf(wechat).getResultCode());

        // Hands the payment result back to the chat as onActivityResult would. The one hour bought
        // shows on the button as 1小时0分钟 left.
        shadowOf(chat).receiveResult(pay, Activity.RESULT_OK, null);
        TextView call = chat.findViewById(R.id.btn_video_call);
        waitFor(() -> "语音通话（剩余1小时0分钟）".equals(call.getText().toString()));
    }

    @Test
    public void whenTheCallsTimeRunsOutTheExpiredDialogOffersToBuyMore() {
        login("13800002214");
        openChat();
        // Starts the call service directly with a duration of 2. When that runs out, the open chat
        // toasts and shows the TimeExpiredDialog.
        Robolectric.buildService(ConvoAIService.class, new Intent().setAction(ConvoAIService.ACTION_START_CALL)
                .putExtra(ConvoAIService.EXTRA_CHANNEL_NAME, "ch1").putExtra(ConvoAIService.EXTRA_AGENT_ID, "agent-a1")
                .putExtra(ConvoAIService.EXTRA_DURATION, 2)).create().startCommand(0, 1);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TimeExpiredDialog);
        assertEquals("通话时长已用完", ShadowToast.getTextOfLatestToast());
        Dialog expired = ShadowDialog.getLatestDialog();
        assertEquals("免费体验已结束", text(expired, R.id.tv_title));
        // Buying from the expired dialog dismisses it and opens a purchase dialog.
        expired.findViewById(R.id.btn_purchase).performClick();
        assertFalse(expired.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PurchaseTimeDialog);
    }
}
