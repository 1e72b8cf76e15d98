/*
 * Shows study courses in a list through BaseQuickAdapter, inflating one row layout per item and
 * filling it in convert. Each row gets the course title, a time text and a description chosen from
 * the course's lesson state, and a nested three-column grid of teachers. Tapping a row opens
 * StudyCourseActivity for that course.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalletia.devring.util.LogUtil;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.CourseBean;
import com.obsatix.qtwl.mvp.view.activity.StudyCourseActivity;
import com.obsatix.qtwl.utils.DateFormatUtil;

import java.util.List;

public class StudyCourseAdapter extends BaseQuickAdapter<CourseBean, StudyCourseAdapter.CourseHolder> {


    public StudyCourseAdapter(List<CourseBean> data) {
        super(R.layout.layout_item_course_study, data);
    }

    @Override
    protected void convert(CourseHolder helper, CourseBean item) {
        LogUtil.e("TabStudyPresenter", "StudyCourseAdapter: " + System.currentTimeMillis());
        helper.tvCourseTitle.setText(item.getTitle());
        // flag is true when there is no current lesson name. In that case classType 1 means a
        // finished class that can be replayed. Otherwise a missing or empty lessons list means the
        // service has not started, and a non-empty one means it has ended. The same flag adds
        // tag_extra = 1 to the click intent.
        final boolean flag = item.getLesson() == null || item.getLesson().getName() == null;
        if (flag) {
            if (item.getClassType() == 1) {
                helper.tvCourseTime.setText("课程已结束");
                helper.tvCourseDesc.setText("您可以观看回放");
            } else {
                if (item.getLessons() == null || item.getLessons().size() == 0) {
                    helper.tvCourseTime.setText("服务尚未开始");
                    helper.tvCourseDesc.setText("您可以进行预约");
                } else {
                    helper.tvCourseTime.setText("服务结束");
                    helper.tvCourseDesc.setText("您可以查看服务记录");
                }
            }
        } else {
            helper.tvCourseDesc.setText(item.getLesson().getName());
            helper.tvCourseTime.setText(DateFormatUtil.formatSecDate(item.getLesson().getBeginTime(), "yyyy.MM.dd HH:mm"));
        }
        // A fresh teacher adapter and grid manager are set on every bind, with three teachers per
        // grid row.
        TeacherExclusiveAdapter adapter = new TeacherExclusiveAdapter(mContext, item.getTeachers());
        helper.recycleTeacher.setLayoutManager(new GridLayoutManager(mContext, 3));
        helper.recycleTeacher.setAdapter(adapter);
        //将教师列表的触摸事件交给条目处理
        helper.recycleTeacher.setOnTouchListener((v, event) -> helper.itemView.onTouchEvent(event));
        helper.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, StudyCourseActivity.class);
            intent.putExtra("courseId", item.getCid());
            intent.putExtra("name_extra", item.getTitle());
            // Only courses without a current lesson carry tag_extra; all others leave it out.
            if (flag){
                intent.putExtra("tag_extra", 1);
            }
            mContext.startActivity(intent);
        });
    }

    class CourseHolder extends BaseViewHolder {

        @BindView(R.id.tv_course_title)
        TextView tvCourseTitle;
        @BindView(R.id.tv_course_time)
        TextView tvCourseTime;
        @BindView(R.id.tv_course_desc)
        TextView tvCourseDesc;
        @BindView(R.id.recycle_teacher)
        RecyclerView recycleTeacher;

        public CourseHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
