/*
 * Home course screen contract filled through five callbacks: tools, lives, exclusive courses, main
 * subjects and main data. Each passes a success flag, payload and message. onGetMainSubject takes
 * an ArrayList where the others take a List or a bean.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.bean.CourseProBean;
import com.obsatix.qtwl.mvp.model.bean.HomeLivesBean;
import com.obsatix.qtwl.mvp.model.bean.MainBean;
import com.obsatix.qtwl.mvp.model.bean.MainSubjectBean;
import com.obsatix.qtwl.mvp.model.bean.ToolBean;

import java.util.ArrayList;
import java.util.List;

public interface ICourseView extends IBaseView {

    void onGetTools(boolean success, List<ToolBean> data, String msg);

    void onGetMainLives(boolean success, HomeLivesBean data, String msg);

    void onGetExclusives(boolean success, List<CourseProBean> data, String msg);

    void onGetMainSubject(boolean success, ArrayList<MainSubjectBean> data, String msg);
    void onGetMain(boolean success, MainBean data, String msg);
}
