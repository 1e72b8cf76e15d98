/*
 * Lists a course's lessons, one row per LessonBean, using BaseRecycleAdapter with a single row
 * layout. Each bind writes a 1-based number, the name and a formatted start time. It also puts a
 * click listener on the row that fills a DWLive LoginInfo from the lesson's room fields and the
 * app's current user name. That LoginInfo is then handed to the DWLive singleton together with a
 * login listener.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.obsatix.qtwl.App;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.LessonBean;
import com.obsatix.qtwl.mvp.view.adapter.base.BaseRecycleAdapter;
import com.obsatix.qtwl.utils.DateFormatUtil;
import com.obsatix.qtwl.utils.DateUtils;

import java.util.List;

public class CourseLessonAdapter extends BaseRecycleAdapter<CourseLessonAdapter.MViewHolder, LessonBean> {

    public CourseLessonAdapter(Context context, List<LessonBean> items) {
        super(context, items);
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {
        LessonBean lesson = getItem(position);
        // Positions start at 0, so the first row shows "1." and the fifth shows "5.".
        holder.tvLessonNum.setText((position + 1) + ".");
        holder.tvLessonName.setText(lesson.getName());

        // getBeginTime is passed in seconds to formatSecDate, but getWeekZ receives milliseconds.
        // Multiplying by the long 1000L keeps the product in long arithmetic, so a value such as
        // 1,700,000,000 becomes 1,700,000,000,000 without overflowing int. The text is the date,
        // the weekday in full-width brackets, then HH:mm.
        String weekz = DateFormatUtil.formatSecDate(lesson.getBeginTime(), "上课时间：MM月dd日")
                + "（" + DateUtils.getWeekZ(lesson.getBeginTime() * 1000L) + "）"
                + DateFormatUtil.formatSecDate(lesson.getBeginTime(), "HH:mm");

        holder.tvLessonTime.setText(weekz);
        // Because a new listener is set on every bind, a recycled row always replaces the listener
        // from its previous lesson. The anonymous class captures the local lesson for this
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lesson supplies the room id, user id and room password, which is used as the
                // viewer token. Only the viewer name comes from the app-wide user held by App.
                LoginInfo loginInfo = new LoginInfo();
                loginInfo.setRoomId(lesson.getRoomId());
                loginInfo.setUserId(lesson.getUserId());
                loginInfo.setViewerName(App.getInstance().getUser_2().getName());
                loginInfo.setViewerToken(lesson.getRoomPassword());

                // The parameters and listener are registered on the shared DWLive instance, so
                // each tap overwrites whatever login parameters an earlier tap set.
                DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
                    @Override
                    public void onLogin(TemplateInfo templateinfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {

                    }

                    @Override
                    public void onException(DWLiveException e) {

                    }
                }, loginInfo);
            }
        });
    }

    @Override
    protected MViewHolder getViewHolder(View view, int i) {
        return new MViewHolder(view);
    }

    @Override
    protected int getLayoutId(int i) {
        return R.layout.layout_item_course_detail_lesson;
    }


    class MViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_lesson_num)
        TextView tvLessonNum;
        @BindView(R.id.tv_lesson_name)
        TextView tvLessonName;
        @BindView(R.id.tv_lesson_time)
        TextView tvLessonTime;

        public MViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
