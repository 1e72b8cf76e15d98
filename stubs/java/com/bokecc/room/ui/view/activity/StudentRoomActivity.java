package com.bokecc.room.ui.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.bokecc.dwlivedemo.base.LiveEvent;
import com.bokecc.room.ui.manager.InteractSessionManager;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCInteractBean;

/**
 * Stand-in for the CC room UI module's student classroom, which no registry serves. The class's
 * video engine can't be had, so the screen shows the joined room and user, and reports the lesson
 * ("lesson_id") as started on the session manager's bus.
 */
public class StudentRoomActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String lessonId = getIntent().getStringExtra("lesson_id");
        CCInteractBean bean = CCAtlasClient.getInstance().getInteractBean();
        TextView text = new TextView(this);
        text.setText("互动课堂\n房间：" + CCAtlasClient.getInstance().getRoomId()
                + "\n学员：" + (bean.getUserName() == null ? "" : bean.getUserName()));
        setContentView(text);
        if (lessonId != null) {
            InteractSessionManager.getInstance().post(new LiveEvent("start", lessonId));
        }
    }
}
