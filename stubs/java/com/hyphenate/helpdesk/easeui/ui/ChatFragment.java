package com.hyphenate.helpdesk.easeui.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

/**
 * Stand-in for the Easemob customer-service UI library's chat page, which no registry serves: it
 * shows the title and the local conversation with the service number from its arguments (the
 * IntentBuilder extras), one row per message with the nickname and avatar the app's
 * UIProvider.UserProfileProvider sets, and an input bar whose send button sends a text message
 * (kept in the conversation, as there is no server). Agent replies are not part of the stand-in.
 */
public class ChatFragment extends Fragment {

    protected String toChatUsername;
    protected Conversation conversation;
    private boolean showUserNick;
    private LinearLayout messageList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        toChatUsername = args.getString(IntentBuilder.EXTRA_SERVICE_IM_NUMBER);
        showUserNick = args.getBoolean(IntentBuilder.EXTRA_SHOW_NICK);
        conversation = ChatClient.getInstance().chatManager().getConversation(toChatUsername);

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setText(args.getString(IntentBuilder.EXTRA_TITLE_NAME));
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setPadding(24, 24, 24, 24);
        root.addView(title);
        ScrollView scroll = new ScrollView(getContext());
        messageList = new LinearLayout(getContext());
        messageList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messageList);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout inputBar = new LinearLayout(getContext());
        EditText input = new EditText(getContext());
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(v -> {
            if (input.getText().toString().trim().isEmpty()) {
                return;
            }
            ChatClient.getInstance().chatManager().sendMessage(Message.createTxtSendMessage(input.getText().toString(), toChatUsername));
            input.setText("");
            refresh();
        });
        inputBar.addView(send);
        root.addView(inputBar);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** Shows the conversation's messages again; once the page has gone there is nothing to show. */
    public void refresh() {
        if (messageList == null || getContext() == null) {
            return;
        }
        messageList.removeAllViews();
        UIProvider.UserProfileProvider profiles = UIProvider.getInstance().getUserProfileProvider();
        for (Message message : conversation.getAllMessages()) {
            LinearLayout row = new LinearLayout(getContext());
            row.setPadding(24, 12, 24, 12);
            ImageView avatar = new ImageView(getContext());
            row.addView(avatar, new LinearLayout.LayoutParams(96, 96));
            LinearLayout texts = new LinearLayout(getContext());
            texts.setOrientation(LinearLayout.VERTICAL);
            TextView nick = new TextView(getContext());
            nick.setVisibility(showUserNick ? View.VISIBLE : View.GONE);
            texts.addView(nick);
            TextView text = new TextView(getContext());
            text.setText(message.body().getMessage());
            texts.addView(text);
            row.addView(texts);
            if (profiles != null) {
                profiles.setNickAndAvatar(getContext(), message, avatar, nick);
            }
            messageList.addView(row);
        }
    }

    /** The page has no input or emoji panel to close first, so back simply leaves it. */
    public void onBackPressed() {
    }
}
