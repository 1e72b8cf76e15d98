package com.obsatix.qtwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obsatix.qtwl.bean.ai.AIAssistant;
import com.obsatix.qtwl.mvp.view.activity.BindConsultCardActivity;
import com.obsatix.qtwl.mvp.view.activity.ChatDetailActivity;
import com.obsatix.qtwl.mvp.view.activity.ChatMessage;
import com.obsatix.qtwl.mvp.view.activity.ChatMessageAdapter;
import com.obsatix.qtwl.mvp.view.activity.MainActivity;
import com.obsatix.qtwl.mvp.view.activity.QueryConsultCardActivity;
import com.obsatix.qtwl.websocket.WebSocketManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** AI consultant jobs (issues 21, 22): the assistant list, chatting over the websocket, consult cards. */
public class AITest extends AppTest {

    @Test
    public void theListOpensAChatWhereASentImageGetsTheStreamedReplyOverTheSocket() throws Exception {
        String phone = "13800002101";
        login(phone);
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.ai_button_container);
        RecyclerView list = main.findViewById(R.id.rv_consultants);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        rowWithText(list, R.id.tv_name, "考研规划师").performClick();
        Intent open = waitForStarted(ChatDetailActivity.class);
        assertEquals("a1", ((AIAssistant) open.getSerializableExtra("extra_consultant")).getId());

        ChatDetailActivity chat = start(ChatDetailActivity.class, open);
        assertEquals("考研规划师", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        waitFor(() -> WebSocketManager.Companion.getInstance().isConnected());
        TextView call = chat.findViewById(R.id.btn_video_call);
        waitFor(() -> "时长不足，点击去购买".equals(call.getText().toString()));

        click(chat, R.id.iv_add_attachment);
        click(chat, R.id.btn_select_image);
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File photo = new File(chat.getCacheDir(), "photo.png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        List<ChatMessage> messages = ((ChatMessageAdapter) ((RecyclerView) chat.findViewById(R.id.rv_messages)).getAdapter()).getData();
        waitFor(() -> messages.size() == 3 && messages.get(2).getMessageType() == ChatMessage.MessageType.FILE);
        assertEquals(ChatMessage.MessageType.IMAGE, messages.get(0).getMessageType());
        String reply = messages.get(1).getContent();
        assertTrue(reply, messages.get(1).isFromAI() && reply.startsWith("我是考研规划师。你发来的图片《upload_") && reply.endsWith("这份计划表供你参考。"));
        assertEquals("study-plan.pdf", messages.get(2).getContent());
        JsonObject sent = server.user(phone).getAsJsonArray("chat").get(0).getAsJsonObject();
        assertEquals(messages.get(0).getMediaPath(), sent.getAsJsonObject("payload").get("url").getAsString());

        click(chat, R.id.btn_clear_chat);
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.rv_messages)).getAdapter().getItemCount());
    }

    @Test
    public void bindingAConsultCardChecksItAndTheCardListShowsIt() {
        String phone = "13800002201";
        login(phone);
        QueryConsultCardActivity query = start(QueryConsultCardActivity.class, new Intent());
        waitFor(() -> query.findViewById(R.id.tv_empty_card).getVisibility() == View.VISIBLE);
        click(query, R.id.btn_continue_bind);
        BindConsultCardActivity bind = start(BindConsultCardActivity.class, waitForStarted(BindConsultCardActivity.class));
        click(bind, R.id.btn_confirm);
        assertEquals("请输入卡号", toast());
        ((EditText) bind.findViewById(R.id.et_card_number)).setText("QT0001");
        ((EditText) bind.findViewById(R.id.et_password)).setText("000000");
        click(bind, R.id.btn_confirm);
        waitFor(() -> "卡号或密码错误".equals(toast()));
        ((EditText) bind.findViewById(R.id.et_password)).setText("123456");
        click(bind, R.id.btn_confirm);
        QueryConsultCardActivity cards = start(QueryConsultCardActivity.class, waitForStarted(QueryConsultCardActivity.class));
        assertEquals("QT0001", server.user(phone).getAsJsonArray("cards").get(0).getAsJsonObject().get("card_no").getAsString());
        TextView again = cards.findViewById(R.id.btn_continue_bind);
        waitFor(() -> "继续绑定AI咨询卡".equals(again.getText().toString()));
        assertEquals(View.VISIBLE, cards.findViewById(R.id.banner_cards).getVisibility());
    }
}
