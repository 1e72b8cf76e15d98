/*
 * Course list screen receives its course tags as a TargetBean list, with a success flag and
 * message.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.bean.TargetBean;

import java.util.List;

public interface ICourseListView extends IBaseView {

    void onGetCourseTags(boolean success, List<TargetBean> data, String msg);
}
