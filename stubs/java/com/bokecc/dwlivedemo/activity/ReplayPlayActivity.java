package com.bokecc.dwlivedemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.bokecc.dwlivedemo.base.LiveEvent;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for the CC live demo module's replay screen, which no registry serves. The replay player
 * can't be had, so the screen shows the room and recording of the replay login, and reports the
 * lesson ("lesson_id", when given) as started.
 */
public class ReplayPlayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String lessonId = getIntent().getStringExtra("lesson_id");
        ReplayLoginInfo info = DWLiveReplay.getInstance().getLoginInfo();
        TextView text = new TextView(this);
        text.setText("课程回放\n房间：" + (info == null ? "" : info.getRoomId())
                + "\n回放：" + (info == null ? "" : info.getRecordId())
                + "\n学员：" + (info == null ? "" : info.getViewerName()));
        setContentView(text);
        if (lessonId != null) {
            EventBus.getDefault().post(new LiveEvent("start", lessonId));
        }
    }
}
