/*
 * Tests the rewards screens against the test server. rewardedInviter seeds an inviter and a
 * friend, binds the friend through the inviter's id as invite code, confirms the friend's order
 * for course 101 and marks it paid, so the inviter holds earnings. rewards() opens
 * UserRewardActivity, and tab() switches its pager and returns one tab's list. Other tests decode
 * the invitation QR bitmap, bind withdrawal accounts through WithdrawEditActivity and
 * WithdrawBankActivity, and submit a withdrawal, checking both the screens and the user record the
 * server keeps. An open screen picks up a newly bound account through the bind_bank_suc bus event,
 * whether post() sends it or the app does.
 */
package com.obsatix.qtwl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalletia.devring.DevRing;
import com.obsatix.qtwl.bus.event.CommonEvent;
import com.obsatix.qtwl.mvp.view.activity.CommonWebActivity;
import com.obsatix.qtwl.mvp.view.activity.QRCodeActivity;
import com.obsatix.qtwl.mvp.view.activity.UserRewardActivity;
import com.obsatix.qtwl.mvp.view.activity.WithdrawAccountActivity;
import com.obsatix.qtwl.mvp.view.activity.WithdrawActivity;
import com.obsatix.qtwl.mvp.view.activity.WithdrawBankActivity;
import com.obsatix.qtwl.mvp.view.activity.WithdrawEditActivity;
import com.obsatix.qtwl.utils.DirectoryBuilder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Rewards jobs: earnings and their lists, the invitation QR code, the withdrawal account, a withdrawal. */
public class RewardTest extends AppTest {

    /**
     * Sets up server state without the UI, using the given user's token. The path must not start
     * with a slash because it is appended straight to server.url(). The response is closed unread,
     * so only its side effects count.
     */
    private static void call(String pathAndQuery, String token) throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + pathAndQuery).header("token", token).build()).execute().close();
    }

    /** A logged-in inviter whose invited friend bought course 101 (399 元), earning the inviter 10%: 39.90 元. */
    private static void rewardedInviter(String phone, String friend) throws Exception {
        // createUser returns a token. It is called again on existing phones later in these tests
        // to get that user's token.
        server.createUser(phone);
        String token = server.createUser(friend);
        // The invite code is the inviter's server id. Binding comes before the order so that the
        // purchase earns for the inviter.
        call("2/account/invite_bind?code=" + server.user(phone).get("id").getAsString(), token);
        call("2/order/confirm?cids=101", token);
        // The friend is new, so the first listed order is the one just confirmed.
        server.markOrderPaid(server.orders(friend).get(0).get("oid").getAsString());
        login(phone);
    }

    private static UserRewardActivity rewards() {
        // visible() attaches the window, which the clicks and the isShown checks that follow rely
        // on.
        return Robolectric.buildActivity(UserRewardActivity.class).setup().visible().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The list of one earnings tab, shown as the user taps that tab. */
    private static RecyclerView tab(UserRewardActivity a, int index) {
        // The tab layout's children line up with the pager pages, so clicking child i shows page
        // i.
        ViewPager vp = a.findViewById(R.id.vp_reward);
        ((android.view.ViewGroup) a.findViewById(R.id.tabLayout)).getChildAt(index).performClick();
        // The adapter's getItem must return the fragment the pager actually shows, because its
        // view is read at once.
        Fragment f = ((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(index);
        return f.getView().findViewById(R.id.recycle_reward);
    }

    private static void post(String type) {
        // Posts the same bus event the app uses, wrapping the type string in a CommonEvent.
        DevRing.busManager().postEvent(new CommonEvent<>(type));
    }

    /**
     * Amounts are kept in cents: 10% of 399 元 is 3990, shown as 39.90元. tv_reward_price holds what
     * can still be withdrawn, and tv_reward_confirm what has been withdrawn, which is 0 here.
     */
    @Test
    public void earningsShowTotalsAndListsAndWithdrawingFollowsTheAccountReloadedOnBinding() throws Exception {
        rewardedInviter("13800001801", "13800001811");
        UserRewardActivity reward = rewards();
        waitFor(() -> "39.90元".equals(text(reward, R.id.tv_reward_price)));
        assertEquals("39.90元", text(reward, R.id.tv_reward_total));
        assertEquals("0元", text(reward, R.id.tv_reward_confirm));
        // Tab 0 lists the earnings by source, tab 1 the invitees with their purchase count, and
        // tab 2 the withdrawals, which is empty here.
        RecyclerView sources = tab(reward, 0);
        waitFor(() -> rowWithText(sources, R.id.tv_name, "学员1811") != null);
        assertEquals("收益来自于考研数学全程班", ((TextView) rowWithText(sources, R.id.tv_name, "学员1811").findViewById(R.id.tv_tips)).getText().toString());
        RecyclerView invitees = tab(reward, 1);
        waitFor(() -> rowWithText(invitees, R.id.tv_name, "学员1811") != null);
        assertEquals("1笔消费", ((TextView) rowWithText(invitees, R.id.tv_name, "学员1811").findViewById(R.id.tv_state)).getText().toString());
        tab(reward, 2);
        // With no rows in tab 2, its fragment view is fetched directly to read the empty-state
        // text.
        TextView none = ((Fragment) ((android.support.v4.app.FragmentPagerAdapter) ((ViewPager) reward.findViewById(R.id.vp_reward)).getAdapter()).getItem(2))
                .getView().findViewById(R.id.empty_view_detail);
        waitFor(() -> "暂无数据".equals(none.getText().toString()));

        // With no account bound, both the withdraw button and the title-bar action lead to the
        // account edit screen.
        click(reward, R.id.btn_pay_out); // no account yet
        waitForStarted(WithdrawEditActivity.class);
        click(reward, R.id.layout_title_bar_action);
        waitForStarted(WithdrawEditActivity.class);
        click(reward, R.id.text_view_reward);
        assertTrue(waitForStarted(CommonWebActivity.class).getStringExtra("url").endsWith("pages/incomebrief"));

        // Binds an account on the server, then posts bind_bank_suc so that the open screen reloads
        // its account state.
        call("2/i/gain/bind_bank_card?type=1&name=张三&code=zs@example.com", server.createUser("13800001801"));
        post("bind_bank_suc");
        Intent[] next = new Intent[1];
        // The reload is asynchronous, so the button is clicked again on every poll. Each round
        // drains all started intents, since clicks made before the reload landed still start the
        // edit screen, and only a WithdrawActivity intent ends the wait.
        waitFor(() -> { // the withdraw button follows the reloaded account state
            click(reward, R.id.btn_pay_out);
            Intent n;
            while ((n = shadowOf(reward).getNextStartedActivity()) != null)
                if (n.getComponent().getClassName().equals(WithdrawActivity.class.getName())) next[0] = n;
            return next[0] != null;
        });
        // The balance is passed on in cents: 3990 for 39.90元.
        assertEquals(3990, next[0].getIntExtra("data_extra", 0));
        // Once an account is bound, the title-bar action opens the account view instead of the
        // edit screen.
        click(reward, R.id.layout_title_bar_action);
        waitForStarted(WithdrawAccountActivity.class);
    }

    @Test
    public void qrCodeCarriesTheInviteLinkAndThePosterIsSavedToFilesAndMediaStore() throws Exception {
        login("13800001802");
        String id = server.user("13800001802").get("id").getAsString();
        // Sets up the folders, DIR_IMAGE among them, where the poster is written below.
        DirectoryBuilder.updateRootName(App.getInstance()); // the app's folders, as made at a start after consent
        QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class).setup().visible().get();
        // Reads the bitmap the screen shows and decodes it with ZXing. PURE_BARCODE tells the
        // reader the image is only the code, with no surrounding content to search.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int w = code.getWidth(), h = code.getHeight();
        int[] pixels = new int[w * h];
        code.getPixels(pixels, 0, w, 0, 0, w, h);
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The decoded invite link must end in the user's server id as userId.
        assertEquals("https://dl.app.example/intro/?userId=" + id, link);
        assertEquals("学员1802", text(qr, R.id.tv_name));

        click(qr, R.id.layout_title_bar_action);
        // The title action opens a dialog, and its save item writes the poster.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
        assertEquals("保存成功", toast());
        // The poster file is named after the user's id and written into DIR_IMAGE.
        File poster = new File(DirectoryBuilder.DIR_IMAGE, id + ".jpg");
        assertTrue(poster.length() > 0);
        android.content.ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        // Looks the poster up in the media store by display name. The row must be a JPEG whose
        // stored bytes match the file exactly, so the store holds the same image and not just an
        // entry for it.
        try (android.database.Cursor row = media.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE},
                MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[]{id + ".jpg"}, null)) {
            assertTrue("in the media store", row.moveToFirst());
            assertEquals("image/jpeg", row.getString(1));
            try (java.io.InputStream in = media.openInputStream(android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getLong(0)))) {
                assertArrayEquals(java.nio.file.Files.readAllBytes(poster.toPath()), in.readAllBytes());
            }
        }
    }

    /** Picks this channel in WithdrawBankActivity, opened from the edit screen, and hands the choice back. */
    private static void pickChannel(WithdrawEditActivity edit, String channel) {
        // The edit screen starts WithdrawBankActivity for a result. Robolectric does not run that
        // activity, so the test builds it from the captured intent. Tapping a channel's radio sets
        // the result and finishes, and receiveResult delivers that result back as onActivityResult
        // would.
        click(edit, R.id.tv_bank);
        Intent open = waitForStarted(WithdrawBankActivity.class);
        WithdrawBankActivity banks = start(WithdrawBankActivity.class, open);
        rowWithText(banks.findViewById(R.id.recycle_bank), R.id.tv_bank_name, channel).findViewById(R.id.iv_radio).performClick();
        assertTrue(banks.isFinishing());
        shadowOf(edit).receiveResult(open, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
    }

    @Test
    public void bindingAnAlipayAccountThenABankCardShowsTheAccountAndRefusesBadInput() {
        String phone = "13800001803";
        login(phone);
        WithdrawEditActivity edit = start(WithdrawEditActivity.class, new Intent());
        ((EditText) edit.findViewById(R.id.et_name)).setText("张三");
        ((EditText) edit.findViewById(R.id.et_account)).setText("zs@example.com");
        // Submit stays disabled while no channel is picked, even with name and account filled.
        assertFalse("no channel chosen", edit.findViewById(R.id.btn_submit).isEnabled());
        pickChannel(edit, "支付宝");
        assertEquals("支付宝", text(edit, R.id.tv_bank));
        click(edit, R.id.btn_submit);
        waitFor(edit::isFinishing);
        // The server stores the bound account under the user's bank object.
        assertEquals("zs@example.com", server.user(phone).getAsJsonObject("bank").get("account").getAsString());

        WithdrawAccountActivity account = start(WithdrawAccountActivity.class, new Intent());
        waitFor(() -> "zs@example.com".equals(text(account, R.id.tv_account)));
        assertEquals("张三", text(account, R.id.tv_name));
        assertEquals("支付宝", text(account, R.id.tv_bank));
        // The account screen stays open while its account is changed; the bind event later
        // refreshes it.
        click(account, R.id.layout_title_bar_action); // change the account
        WithdrawEditActivity change = start(WithdrawEditActivity.class, waitForStarted(WithdrawEditActivity.class));
        ((EditText) change.findViewById(R.id.et_name)).setText("张三");
        pickChannel(change, "招商银行");
        ((EditText) change.findViewById(R.id.et_account)).setText("6225 88");
        // A short account number containing a space is refused with a toast, and nothing is sent.
        click(change, R.id.btn_submit);
        assertEquals("请输入正确的银行卡号", toast());
        ((EditText) change.findViewById(R.id.et_account)).setText("6225880112345678");
        click(change, R.id.btn_submit);
        // The still-open account screen picks up the new card only through its reload on the bind
        // event.
        waitFor(() -> "6225880112345678".equals(text(account, R.id.tv_account))); // reloaded on bind_bank_suc
        // The bank-card binding is stored with type 4.
        assertEquals(4, server.user(phone).getAsJsonObject("bank").get("type").getAsInt());
        assertTrue(change.isFinishing());
    }

    @Test
    public void aWithdrawalIsRefusedBeyondTheBalanceAndOtherwiseSentInCentsAndListed() throws Exception {
        String phone = "13800001804";
        // Seeds earnings and a bound account so that the withdraw button goes straight to
        // WithdrawActivity.
        rewardedInviter(phone, "13800001814");
        call("2/i/gain/bind_bank_card?type=1&name=李四&code=ls@example.com", server.createUser(phone));
        UserRewardActivity reward = rewards();
        waitFor(() -> "39.90元".equals(text(reward, R.id.tv_reward_price)));
        // Tab 2 is opened before withdrawing so that its list can later be seen to reload.
        RecyclerView list = tab(reward, 2);
        click(reward, R.id.btn_pay_out);
        WithdrawActivity withdraw = start(WithdrawActivity.class, waitForStarted(WithdrawActivity.class));
        assertEquals("39.90元", text(withdraw, R.id.tv_price));
        assertFalse("nothing entered", withdraw.findViewById(R.id.btn_apply).isEnabled());
        EditText amount = withdraw.findViewById(R.id.et_withdraw);
        // 40 元 is more than the 39.90元 available, so the apply button only shows the 已超出可提现额度
        // toast.
        amount.setText("40");
        click(withdraw, R.id.btn_apply);
        assertEquals("已超出可提现额度", toast());
        // 12.34 元 is sent as 1234 cents, leaving 3990 − 1234 = 2756 on the server, which shows as
        // 27.56元 remaining and 12.34元 withdrawn.
        amount.setText("12.34");
        click(withdraw, R.id.btn_apply);
        waitFor(withdraw::isFinishing);
        assertEquals(3990 - 1234, server.user(phone).get("balance").getAsInt());
        assertEquals(1234, server.user(phone).getAsJsonArray("withdraws").get(0).getAsJsonObject().get("amount").getAsInt());
        waitFor(() -> "27.56元".equals(text(reward, R.id.tv_reward_price)) && "12.34元".equals(text(reward, R.id.tv_reward_confirm)));
        waitFor(() -> rowWithText(list, R.id.tv_price, "￥12.34") != null); // the open withdrawals tab reloaded
    }
}
