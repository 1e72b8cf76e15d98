/*
 * Hosts a customer-service chat screen. onCreate reads the target service number from the
 * launching intent, reuses or adds a CustomChatFragment under a fixed tag, and on first creation
 * may save a course order card as a chat message. The static instance points at the live activity
 * between onCreate and onDestroy. onDestroy removes the saved order card through the fragment.
 */
package com.obsatix.qtwl.imservice;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.recorder.MediaManager;
import com.hyphenate.helpdesk.easeui.ui.BaseActivity;
import com.hyphenate.helpdesk.easeui.ui.ChatFragment;
import com.hyphenate.helpdesk.easeui.util.CommonUtils;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.SplashActivity;
import com.obsatix.qtwl.mvp.model.mo.IMOrderMO;

/**
 * chat activity，ChatFragment是聊天页面的fragment
 */
public class ChatActivity extends BaseActivity {
    /**
     * Set in onCreate and cleared in onDestroy, so other code sees null when no chat screen is
     * open.
     */
    public static ChatActivity instance;
    private ChatFragment chatFragment;
    String toChatUsername;
    /**
     * Set only when sendOrderMessage saved an order card; onDestroy uses it to delete that card
     * again.
     */
    private Message orderMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hd_activity_chat);
        instance = this;
        //传入参数
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String serviceNumber = bundle.getString("extra_service_im_number");
            toChatUsername = serviceNumber;
        }
        // 复用已有的fragment，没有时新建CustomChatFragment加入布局
        chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentByTag("chatFragment");
        // The order card is saved only on this branch, so a fragment already held by the fragment
        // manager does not cause a second card.
        if (chatFragment == null) {
            chatFragment = new CustomChatFragment();
            // 传入参数
            chatFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment, "chatFragment").commit();
            sendOrderOrTrack();
        }
    }

    private void sendOrderOrTrack() {
        Bundle bundle = getIntent().getBundleExtra("extra_bundle");
        if (bundle != null) {
            // A missing type reads as 0, which matches no case. Only IM_TYPE_COURSE with a
            // non-null order does anything; the other types just break.
            int imType = bundle.getInt(IMConfig.IM_TYPE, 0);
            switch (imType) {
                case IMConfig.IM_TYPE_COURSE:
                    IMOrderMO orderMO = (IMOrderMO) bundle.getSerializable(IMConfig.IM_ORDER_DATA);
                    if (orderMO != null) {
                        sendOrderMessage(orderMO);
                    }
                    break;
                case IMConfig.IM_TYPE_REFUND:
                    break;
                case IMConfig.IM_TYPE_FEEDBACK:
                    break;
                case IMConfig.IM_TYPE_AFTER_SALE:
                    break;
                case IMConfig.IM_TYPE_ASK:
                    break;
            }
        }
    }

    private void sendOrderMessage(IMOrderMO orderMO) {
        // The order description becomes the text body and the order info is attached to it; the
        // message is saved through the chat manager, not sent, and kept so it can be removed
        // later.
        Message message = Message.createTxtSendMessage(orderMO.getDesc(), toChatUsername);
        message.addContent(IMMessageHelper.createOrderInfo(this, orderMO));
        ChatClient.getInstance().chatManager().saveMessage(message);
        orderMessage = message;
    }

    private void deleteOrderMessage() {
        if (orderMessage != null) {
            ((CustomChatFragment) chatFragment).deleteMessge(orderMessage);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaManager.release();
        instance = null;
        deleteOrderMessage();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String serviceNumber = intent.getStringExtra("extra_service_im_number");
        // The same service number keeps this screen; a different one finishes it and starts a
        // fresh one with the new intent.
        if (toChatUsername.equals(serviceNumber)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        if (chatFragment != null) {
            chatFragment.onBackPressed();
        }
        // When this is the only activity left, the splash screen is started so leaving the chat
        // does not close the app.
        if (CommonUtils.isSingleActivity(this)) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
