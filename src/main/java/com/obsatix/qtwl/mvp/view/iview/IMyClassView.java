/*
 * My-class screen contract: lessons arrive as a LessonBean list and calendar state as a
 * SimpleDateBean list, each with a success flag and message.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.bean.LessonBean;
import com.obsatix.qtwl.mvp.model.bean.SimpleDateBean;

import java.util.List;

public interface IMyClassView extends IBaseView {

    void onGetLessons(boolean success, List<LessonBean> data , String msg);
    void onGetCalendarState(boolean success, List<SimpleDateBean> data, String msg);
}
