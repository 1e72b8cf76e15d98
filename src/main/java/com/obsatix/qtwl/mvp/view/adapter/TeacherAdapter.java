/*
 * Has the same binding and layout as TeacherExclusiveAdapter; only the type is separate, with no
 * behaviour of its own.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.content.Context;

import com.obsatix.qtwl.mvp.model.bean.TeacherBean;

import java.util.List;

/**
 * 课程卡片里的老师（头像和名字），与学习中心课程卡片的老师列表相同
 */
public class TeacherAdapter extends TeacherExclusiveAdapter {

    public TeacherAdapter(Context context, List<TeacherBean> data) {
        super(context, data);
    }
}
