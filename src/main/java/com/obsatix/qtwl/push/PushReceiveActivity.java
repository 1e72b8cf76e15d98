/*
 * Handles a tap on a push notification and passes the notification's extras on to the app's main
 * screen. The payload is read from the intent's data URI. When there is no data URI, it is read
 * from the JMessageExtra string extra instead. Its n_extras field is taken as a string. The click
 * goes to MainActivity if that activity is already alive, and to SplashActivity otherwise, and
 * this activity finishes at once so it shows no screen of its own.
 */
package com.obsatix.qtwl.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.util.LogUtil;
import com.obsatix.qtwl.SplashActivity;
import com.obsatix.qtwl.mvp.view.activity.MainActivity;

import org.json.JSONObject;

public class PushReceiveActivity extends Activity {
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_EXTRAS = "n_extras";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleOpenClick();
    }

    private void handleOpenClick() {
        String inspect = (getIntent().getData() != null ? getIntent().getData().toString() : "");
        if (TextUtils.isEmpty(inspect) && null != getIntent().getExtras()) {
            inspect = getIntent().getExtras().getString("JMessageExtra");
        }
        String extras = "";
        try {
            // A payload that cannot be parsed as a JSON object throws here; the error is only
            // logged and extras keeps its initial value, so the target screen still opens.
            extras = new JSONObject(inspect).optString(KEY_EXTRAS);
        } catch (Exception e) {
            LogUtil.e("PushMessageReceiver", "parse notification error");
        }
        Intent activity;
        if (DevRing.activityListManager().activityClassIsLive(MainActivity.class)) {
            activity = new Intent(this, MainActivity.class);
        } else {
            activity = new Intent(this, SplashActivity.class) ;
        }
        LogUtil.e("PushMessageReceiver", "handleOpenClick" + extras);
        Bundle bundle = new Bundle();
        bundle.putString("cn.jpush.android.MESSAGE", extras);
        activity.putExtras(bundle);
        // CLEAR_TOP with NEW_TASK brings an existing instance of the target to the front and
        // clears the activities above it, instead of stacking a second copy.
        activity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(activity);
        finish();
    }
}
