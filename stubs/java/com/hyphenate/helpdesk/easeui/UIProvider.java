package com.hyphenate.helpdesk.easeui;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.Message;

/**
 * Stand-in for the Easemob customer-service UI library's provider, which no registry serves: it
 * holds the app's nickname/avatar provider (the chat page asks it for every message row) and the
 * notifier. The notifier posts nothing here, so it need not know which chat page is in front.
 */
public class UIProvider {

    private static final UIProvider INSTANCE = new UIProvider();

    private UserProfileProvider userProfileProvider;
    private Notifier notifier;

    public static UIProvider getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        notifier = new Notifier();
    }

    public void setUserProfileProvider(UserProfileProvider provider) {
        userProfileProvider = provider;
    }

    public UserProfileProvider getUserProfileProvider() {
        return userProfileProvider;
    }

    public void pushActivity(Activity activity) {
    }

    public void popActivity(Activity activity) {
    }

    public Notifier getNotifier() {
        return notifier;
    }

    public interface UserProfileProvider {
        void setNickAndAvatar(Context context, Message message, ImageView userAvatarView, TextView usernickView);
    }
}
