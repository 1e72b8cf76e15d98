/*
 * Robolectric end-to-end tests that drive the app's activities against the server field inherited
 * from AppTest. Each test logs in with its own phone number, so the server keeps that test's chat
 * and card records under a separate user. The tests open screens with the inherited start, click
 * and waitFor helpers and answer pickers and dialogs through Robolectric's shadows. They then
 * check both the UI and what the server stored. The private row helper forces a RecyclerView
 * layout so that its rows exist and can be clicked.
 */
package com.obsatix.qtwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obsatix.qtwl.bean.ai.AIAssistant;
import com.obsatix.qtwl.mvp.view.activity.BindConsultCardActivity;
import com.obsatix.qtwl.mvp.view.activity.ChatDetailActivity;
import com.obsatix.qtwl.mvp.view.activity.ChatHistoryActivity;
import com.obsatix.qtwl.mvp.view.activity.ChatMessage;
import com.obsatix.qtwl.mvp.view.activity.ChatMessageAdapter;
import com.obsatix.qtwl.mvp.view.activity.FileViewerActivity;
import com.obsatix.qtwl.mvp.view.activity.QueryConsultCardActivity;
import com.obsatix.qtwl.mvp.view.activity.WebViewActivity;
import com.obsatix.qtwl.widget.ImageViewerPopupWindow;
import com.obsatix.qtwl.websocket.WebSocketManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** AI consultant jobs: the assistant list, chatting over the websocket, sending and viewing files, consult cards. */
public class AITest extends AppTest {

    @Test
    public void theListOpensAChatWhereASentImageGetsTheStreamedReplyAfterAReconnectAndItsBubblesOpen() throws Exception {
        String phone = "13800002101";
        login(phone);
        Intent open = chatWith("考研规划师");
        // The intent from the list must carry the chosen assistant as a Serializable extra, and
        // its id must be a1.
        assertEquals("a1", ((AIAssistant) open.getSerializableExtra("extra_consultant")).getId());
        ChatDetailActivity chat = start(ChatDetailActivity.class, open);
        assertEquals("考研规划师", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        WebSocketManager socket = WebSocketManager.Companion.getInstance();
        // The chat screen connects the shared socket manager on its own; the test only waits for
        // it.
        waitFor(socket::isConnected);
        TextView call = chat.findViewById(R.id.btn_video_call);
        // The video call button must switch to its label for insufficient call time.
        waitFor(() -> "时长不足，点击去购买".equals(call.getText().toString()));
        server.dropChatSockets(phone); // the connection drops; the manager reconnects after 3 s
        // Waiting for the drop first makes the next wait prove a new connection, instead of
        // passing at once on the old one.
        waitFor(() -> !socket.isConnected());
        waitFor(socket::isConnected);

        click(chat, R.id.iv_add_attachment);
        click(chat, R.id.btn_select_image);
        // The picker is started for a result inside a chooser, so the actual request sits in
        // EXTRA_INTENT.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File photo = new File(chat.getCacheDir(), "photo.png");
        // Writes a tiny file under a .png name to serve as the picked photo.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Returning the file Uri as the picker's result makes the activity send it as an image
        // message.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        RecyclerView rv = chat.findViewById(R.id.rv_messages);
        List<ChatMessage> messages = ((ChatMessageAdapter) rv.getAdapter()).getData();
        // Three messages are expected: the user's image, the assistant's text reply, and a PDF
        // file from the assistant. The wait ends only once that file has arrived as the third
        // message.
        waitFor(() -> messages.size() == 3 && messages.get(2).getMessageType() == ChatMessage.MessageType.FILE);
        assertEquals(ChatMessage.MessageType.IMAGE, messages.get(0).getMessageType());
        String reply = messages.get(1).getContent();
        // The reply quotes the uploaded file's name, which begins with upload_, so only the
        // reply's start and end are fixed.
        assertTrue(reply, messages.get(1).isFromAI() && reply.startsWith("我是考研规划师。你发来的图片《upload_") && reply.endsWith("这份计划表供你参考。"));
        assertEquals("study-plan.pdf", messages.get(2).getContent());
        // The first chat record stored for this user is the image message, and its payload url
        // must equal the path the bubble holds.
        JsonObject sent = server.user(phone).getAsJsonArray("chat").get(0).getAsJsonObject();
        assertEquals(messages.get(0).getMediaPath(), sent.getAsJsonObject("payload").get("url").getAsString());

        row(rv, 0).performClick(); // the image opens full screen
        PopupWindow viewer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(viewer instanceof ImageViewerPopupWindow && viewer.isShowing());
        row(rv, 2).findViewById(R.id.ll_file_content).performClick(); // the assistant's PDF opens in the viewer
        Intent file = waitForStarted(FileViewerActivity.class);
        // The file bubble passes an absolute url on the test server plus a type, and the type
        // selects the viewer.
        assertEquals(server.url() + "files/doc/study-plan.pdf", file.getStringExtra("extra_file_url"));
        assertEquals("pdf", file.getStringExtra("extra_file_type"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FileViewerActivity pdf = start(FileViewerActivity.class, file);
        View progress = pdf.findViewById(R.id.progress_bar);
        waitFor(() -> progress.getVisibility() == View.GONE); // downloaded and handed to the PDF view (pdfium's native renderer can't load on the JVM)
        // A PDF goes to pdf_view while the office container stays hidden.
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.pdf_view).getVisibility());
        assertEquals(View.GONE, pdf.findViewById(R.id.tbs_container).getVisibility());

        click(chat, R.id.iv_chat_history); // the history, grouped by day, each message on its sender's side
        ChatHistoryActivity history = start(ChatHistoryActivity.class, waitForStarted(ChatHistoryActivity.class));
        RecyclerView days = history.findViewById(R.id.rv_history);
        // Four rows: one date header followed by the three messages.
        waitFor(() -> days.getAdapter().getItemCount() == 4);
        // The header shows the date as yyyy-MM-dd.
        assertTrue(((TextView) row(days, 0).findViewById(R.id.tv_group_title)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));
        assertEquals(4, days.getAdapter().getItemViewType(1)); // the user's image
        assertEquals(1, days.getAdapter().getItemViewType(2)); // the assistant's reply
        row(days, 3).findViewById(R.id.ll_file_content).performClick(); // the assistant's file
        assertEquals("pdf", waitForStarted(FileViewerActivity.class).getStringExtra("extra_file_type"));

        // Clearing asks for confirmation. Idling the main looper runs the work queued by the
        // button before the adapter is checked.
        click(chat, R.id.btn_clear_chat);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void aSentDocumentOpensInTheOfficeViewerAndTheReplysLinkInTheBrowser() throws Exception {
        String phone = "13800002102";
        login(phone);
        ChatDetailActivity chat = start(ChatDetailActivity.class, chatWith("英语写作老师"));
        waitFor(WebSocketManager.Companion.getInstance()::isConnected);
        click(chat, R.id.iv_add_attachment);
        click(chat, R.id.btn_select_file);
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        // The .docx name makes the app treat the file as an office document.
        File doc = new File(chat.getCacheDir(), "作文.docx");
        Files.write(doc.toPath(), new byte[]{'P', 'K', 3, 4});
        Uri picked = FileProvider.getUriForFile(chat, "com.obsatix.qtwl.fileProvider", doc); // as a document picker answers
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        RecyclerView rv = chat.findViewById(R.id.rv_messages);
        List<ChatMessage> messages = ((ChatMessageAdapter) rv.getAdapter()).getData();
        // Two messages are expected: the user's file and a reply whose text ends in a link path.
        waitFor(() -> messages.size() == 2 && messages.get(1).getContent().endsWith("/pages/essay"));
        String name = messages.get(0).getContent();
        // The bubble shows a new name for the upload that starts with upload_ and keeps the .docx
        // extension.
        assertTrue(name, messages.get(0).getMessageType() == ChatMessage.MessageType.FILE && name.startsWith("upload_") && name.endsWith(".docx"));
        JsonObject sent = server.user(phone).getAsJsonArray("chat").get(0).getAsJsonObject();
        // A file message is sent with msg_type 5.
        assertEquals(5, sent.get("msg_type").getAsInt());
        assertEquals(messages.get(0).getMediaPath(), sent.getAsJsonObject("payload").get("url").getAsString());

        row(rv, 0).findViewById(R.id.ll_file_content).performClick();
        FileViewerActivity office = start(FileViewerActivity.class, waitForStarted(FileViewerActivity.class));
        // An office file is shown by loading a web viewer page into a WebView, which is the first
        // child of tbs_container.
        WebView page = (WebView) ((android.view.ViewGroup) office.findViewById(R.id.tbs_container)).getChildAt(0);
        // The viewer url embeds the media path URL-encoded as UTF-8, so the expected value is
        // built the same way.
        assertEquals("https://view.officeapps.live.com/op/view.aspx?src=" + java.net.URLEncoder.encode(messages.get(0).getMediaPath(), "UTF-8"),
                shadowOf(page).getLastLoadedUrl());

        TextView text = row(rv, 1).findViewById(R.id.tv_content);
        // The link in the reply is a ClickableSpan. Clicking it must open WebViewActivity with the
        // path resolved against the server url.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);
        Intent web = waitForStarted(WebViewActivity.class);
        assertEquals(server.url() + "pages/essay", web.getStringExtra("extra_url"));

        // a document kept on the device is handed to another app through the FileProvider
        FileViewerActivity local = start(FileViewerActivity.class, new Intent(chat, FileViewerActivity.class)
                .putExtra("extra_file_url", doc.getPath()).putExtra("extra_file_name", doc.getName()).putExtra("extra_file_type", "docx"));
        // Given a local path, the viewer asks before handing the file off; confirming it starts a
        // chooser.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(local).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The data must be the same FileProvider content Uri the picker test returned for this
        // file.
        assertEquals(picked, view.getData());
        // The docx extension is sent with the application/msword type.
        assertEquals("application/msword", view.getType());
        // The receiving app needs this read grant to open the content Uri.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void bindingAConsultCardChecksItAndTheCardListShowsIt() {
        String phone = "13800002201";
        login(phone);
        QueryConsultCardActivity query = start(QueryConsultCardActivity.class, new Intent());
        // A new user has no bound cards, so the empty notice shows.
        waitFor(() -> query.findViewById(R.id.tv_empty_card).getVisibility() == View.VISIBLE);
        click(query, R.id.btn_continue_bind);
        BindConsultCardActivity bind = start(BindConsultCardActivity.class, waitForStarted(BindConsultCardActivity.class));
        click(bind, R.id.btn_confirm);
        // Confirming with an empty card number is refused at once with a toast.
        assertEquals("请输入卡号", toast());
        ((EditText) bind.findViewById(R.id.et_card_number)).setText("QT0001");
        ((EditText) bind.findViewById(R.id.et_password)).setText("000000");
        click(bind, R.id.btn_confirm);
        // A wrong password is refused only after an asynchronous check, hence the wait for the
        // error toast.
        waitFor(() -> "卡号或密码错误".equals(toast()));
        ((EditText) bind.findViewById(R.id.et_password)).setText("123456");
        click(bind, R.id.btn_confirm);
        // A successful bind opens the card list, which is started here from the captured intent.
        QueryConsultCardActivity cards = start(QueryConsultCardActivity.class, waitForStarted(QueryConsultCardActivity.class));
        // The server must now hold the card under this user.
        assertEquals("QT0001", server.user(phone).getAsJsonArray("cards").get(0).getAsJsonObject().get("card_no").getAsString());
        TextView again = cards.findViewById(R.id.btn_continue_bind);
        // Once a card is bound, the button switches to its continue-binding text and the card
        // banner is visible.
        waitFor(() -> "继续绑定AI咨询卡".equals(again.getText().toString()));
        assertEquals(View.VISIBLE, cards.findViewById(R.id.banner_cards).getVisibility());
    }

    private static View row(RecyclerView rv, int position) {
        // Measures at a fixed 1080×20000 so that every row these tests use gets laid out.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and
        // reading itemView would then throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
