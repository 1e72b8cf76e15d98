/*
 * Walks orders from confirmation through payment, the result screen, the order list, a refund
 * application and group-buys against the test server. confirm drives OrderConfirmActivity and
 * hands back PaymentActivity's intent, whose "order_id_extra" is the key the other screens take.
 * Paying inside the app leaves an order unpaid here; an order becomes paid only through
 * server.markOrderPaid. A WeChat payment's outcome is delivered with wechatPayResult. Each test
 * checks both the screens and the server's order records.
 */
package com.obsatix.qtwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obsatix.qtwl.mvp.model.mo.UserMO;
import com.obsatix.qtwl.mvp.view.activity.CommonWebActivity;
import com.obsatix.qtwl.mvp.view.activity.MainActivity;
import com.obsatix.qtwl.mvp.view.activity.OrderConfirmActivity;
import com.obsatix.qtwl.mvp.view.activity.OrderDetailActivity;
import com.obsatix.qtwl.mvp.view.activity.OrderListActivity;
import com.obsatix.qtwl.mvp.view.activity.OrderRefundApplyActivity;
import com.obsatix.qtwl.mvp.view.activity.PayResultActivity;
import com.obsatix.qtwl.mvp.view.activity.PaymentActivity;
import com.obsatix.qtwl.mvp.view.activity.UserGroupActivity;
import com.obsatix.qtwl.share.ShareDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Order jobs: confirming an order and paying it (it stays unpaid), the result, my orders, a refund, group-buys. */
public class OrderTest extends AppTest {




    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Confirms an order for these courses through OrderConfirmActivity and returns PaymentActivity's intent. */
    private static Intent confirm(String courseIds) {
        OrderConfirmActivity confirm = start(OrderConfirmActivity.class, new Intent().putExtra("courseId", courseIds));
        // The total field fills once the goods have loaded, so waiting for it keeps the click from
        // running before the screen is ready.
        waitFor(() -> !text(confirm, R.id.tv_price_3).isEmpty());
        click(confirm, R.id.btn_order_confirm);
        return waitForStarted(PaymentActivity.class);
    }

    @Test
    public void confirmShowsTheGoodsAndTotalAndPayingLeavesTheOrderUnpaid() {
        String phone = "13800001701";
        login(phone);
        // Courses 101 and 201 give two goods rows; with no discount, the goods price and the total
        // are both ￥498.00.
        OrderConfirmActivity confirm = start(OrderConfirmActivity.class, new Intent().putExtra("courseId", "101,201"));
        RecyclerView goods = confirm.findViewById(R.id.recycle_order_confirm);
        waitFor(() -> goods.getAdapter().getItemCount() == 2);
        assertNotNull(rowWithText(goods, R.id.tv_pro_title, "四级听力冲刺"));
        assertEquals("￥498.00", text(confirm, R.id.tv_price_1));
        assertEquals("￥498.00", text(confirm, R.id.tv_price_3));
        assertEquals("无优惠", text(confirm, R.id.tv_course_discount));
        click(confirm, R.id.btn_order_confirm);
        Intent pay = waitForStarted(PaymentActivity.class);
        // The server's first order for this phone is the new one, and its oid is what
        // PaymentActivity receives.
        String oid = server.orders(phone).get(0).get("oid").getAsString();
        assertEquals(oid, pay.getStringExtra("order_id_extra"));

        PaymentActivity payment = start(PaymentActivity.class, pay);
        RecyclerView channels = payment.findViewById(R.id.recycle_channel);
        // Two payment channels load from the server before paying is possible.
        waitFor(() -> channels.getAdapter().getItemCount() == 2);
        assertEquals("498.00元", text(payment, R.id.tv_price));
        click(payment, R.id.btn_pay);
        // Paying with the default channel ends with an incomplete-payment toast; the order keeps
        // state 1 and PaymentActivity stays open.
        waitFor(() -> "支付未完成".equals(toast()));
        assertEquals(1, server.orders(phone).get(0).get("state").getAsInt());
        assertFalse("no result screen", payment.isFinishing());
    }

    @Test
    public void myOrdersListThePaidOrderAndARefundApplicationMovesItToRefunds() {
        String phone = "13800001702";
        login(phone);
        String oid = confirm("102").getStringExtra("order_id_extra");
        // The order is marked paid on the server, since paying in the app leaves it unpaid.
        server.markOrderPaid(oid);

        OrderListActivity list = start(OrderListActivity.class, new Intent());
        android.support.v4.view.ViewPager pager = list.findViewById(R.id.vp_order);
        // Page 0 of the pager holds the paid-orders list; its adapter is set only after loading,
        // hence the null check.
        RecyclerView paid = pager.getChildAt(0).findViewById(R.id.recycle_order);
        waitFor(() -> paid.getAdapter() != null && paid.getAdapter().getItemCount() == 1);
        rowWithText(paid, R.id.tv_order_title, "考研英语阅读精讲").performClick();
        assertEquals(oid, waitForStarted(OrderDetailActivity.class).getStringExtra("order_id_extra"));

        // The refund form is opened with the order id directly; submitting without a reason only
        // toasts.
        OrderRefundApplyActivity apply = start(OrderRefundApplyActivity.class, new Intent().putExtra("order_id_extra", oid));
        RecyclerView goods = apply.findViewById(R.id.recycle_order_refund);
        waitFor(() -> goods.getAdapter().getItemCount() == 1);
        click(apply, R.id.btn_submit);
        assertEquals("请输入退款原因", toast());
        ((EditText) apply.findViewById(R.id.et_refund_reason)).setText("课程不适合我");
        click(apply, R.id.btn_submit);
        // The submitted reason is stored as the refund summary on the server's order.
        waitFor(() -> server.orders(phone).get(0).has("refund"));
        assertEquals("课程不适合我", server.orders(phone).get(0).getAsJsonObject("refund").get("summary").getAsString());
        waitFor(() -> "提交申请成功".equals(text(apply, R.id.tv_result)));
        // After the refund the order leaves the paid list; the refunds tab, page 2, is created
        // once selected and then lists it.
        waitFor(() -> paid.getAdapter().getItemCount() == 0);
        pager.setCurrentItem(2);
        waitFor(() -> pager.getChildCount() == 3);
        RecyclerView refunds = pager.getChildAt(2).findViewById(R.id.recycle_order);
        waitFor(() -> refunds.getAdapter() != null && refunds.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aWeChatPaymentComesBackThroughWXPayEntryAndTheResultShowsWhatTheServerHas() {
        String phone = "13800001703";
        login(phone);
        Intent pay = confirm("vip");
        String oid = pay.getStringExtra("order_id_extra");
        PaymentActivity payment = start(PaymentActivity.class, pay);
        RecyclerView channels = payment.findViewById(R.id.recycle_channel);
        waitFor(() -> channels.getAdapter().getItemCount() == 2);
        // WeChat Pay is chosen through the row's select icon, not the row itself.
        rowWithText(channels, R.id.tv_channel_name, "微信支付").findViewById(R.id.iv_select).performClick();
        click(payment, R.id.btn_pay);
        // The server records the chosen channel on the order when payment starts.
        waitFor(() -> server.orders(phone).get(0).has("channel"));
        assertEquals("微信支付", server.orders(phone).get(0).getAsJsonObject("channel").get("name").getAsString());
        wechatPayResult(-2); // cancelled in WeChat
        assertEquals("支付未完成", toast());
        assertFalse(payment.isFinishing());

        // Opened directly, the result screen reads the order from the server; still unpaid, it
        // shows a failed payment.
        PayResultActivity unpaid = start(PayResultActivity.class, new Intent().putExtra("order_id_extra", oid));
        waitFor(() -> "待支付".equals(text(unpaid, R.id.tv_pay_state)));
        assertEquals("支付失败", text(unpaid, R.id.tv_pay_result));

        // Only after the server marks the order paid does a success result open PayResultActivity
        // and close PaymentActivity.
        server.markOrderPaid(oid);
        wechatPayResult(0);
        PayResultActivity paid = start(PayResultActivity.class, waitForStarted(PayResultActivity.class));
        assertTrue(payment.isFinishing());
        waitFor(() -> App.getInstance().getUser_2().getVip() == 1); // the user fetched again
        assertEquals("支付成功", text(paid, R.id.tv_pay_result));
        assertEquals("微信支付", text(paid, R.id.tv_pay_channel));
        click(paid, R.id.btn_back_home);
        waitForStarted(MainActivity.class);
    }

    @Test
    public void myGroupBuysOpenAnUnpaidOnesPaymentAndShareAPaidOnesLink() {
        String phone = "13800001706";
        login(phone);
        // Confirming course 102 leaves one group-buy; while unpaid, its row shows the unpaid state
        // and opens PaymentActivity for that order.
        String oid = confirm("102").getStringExtra("order_id_extra");
        UserGroupActivity groups = start(UserGroupActivity.class, new Intent());
        RecyclerView list = groups.findViewById(R.id.recycle_group);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View unpaid = rowWithText(list, R.id.tv_group_title, "考研英语阅读三人团");
        assertEquals("待支付", ((TextView) unpaid.findViewById(R.id.tv_group_state)).getText().toString());
        unpaid.performClick();
        assertEquals(oid, waitForStarted(PaymentActivity.class).getStringExtra("order_id_extra"));

        server.markOrderPaid(oid);
        // A fresh UserGroupActivity reloads the list, which now shows the paid group with an
        // invite button.
        RecyclerView again = start(UserGroupActivity.class, new Intent()).findViewById(R.id.recycle_group);
        waitFor(() -> again.getAdapter().getItemCount() == 1);
        View paid = rowWithText(again, R.id.tv_group_title, "考研英语阅读三人团");
        TextView invite = paid.findViewById(R.id.btn_group_event);
        assertEquals("邀请好友", invite.getText().toString());
        invite.performClick();
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        String link = server.url() + "pages/groupon?gid=g1";
        // The share dialog's private mUrl is read by reflection; it must be the server's groupon
        // page for group g1.
        assertEquals(link, ReflectionHelpers.getField(share, "mUrl"));
        paid.performClick();
        // Clicking the paid row opens the same page in CommonWebActivity, possibly with more query
        // after it.
        assertTrue(waitForStarted(CommonWebActivity.class).getStringExtra("url").startsWith(link));
    }
}
