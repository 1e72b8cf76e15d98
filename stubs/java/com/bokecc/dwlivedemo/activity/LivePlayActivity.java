package com.bokecc.dwlivedemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.bokecc.dwlivedemo.base.LiveEvent;
import com.bokecc.sdk.mobile.live.DWLive;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for the CC live demo module's live screen, which no registry serves. The live video
 * engine can't be had, so the screen shows the lesson's room and viewer from the login, and reports
 * the lesson ("lesson_id") as started.
 */
public class LivePlayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String lessonId = getIntent().getStringExtra("lesson_id");
        DWLive live = DWLive.getInstance();
        TextView text = new TextView(this);
        text.setText("直播课堂\n房间：" + (live.getRoomInfo() == null ? "" : live.getRoomInfo().getId())
                + "\n学员：" + (live.getViewer() == null ? "" : live.getViewer().getName()));
        setContentView(text);
        if (lessonId != null) {
            EventBus.getDefault().post(new LiveEvent("start", lessonId));
        }
    }
}
