/*
 * Study course screen gets a LessonListBean with a success flag and message.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.bean.LessonListBean;

public interface IStudyCourseView extends IBaseView {
    void onGetLessons(boolean success, LessonListBean data, String msg);
}
