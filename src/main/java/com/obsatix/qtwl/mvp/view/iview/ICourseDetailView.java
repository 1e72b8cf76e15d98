/*
 * Course detail screen contract for the detail data, a detail-page ad and free-order generation.
 * The free-order callback reports its outcome as a boolean payload besides the success flag.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.bean.AdBean;
import com.obsatix.qtwl.mvp.model.bean.CourseDetailBean;

public interface ICourseDetailView extends IBaseView {

    void onGetCourseDetail(boolean success, CourseDetailBean data, String msg);
    void onGetDetailAD(boolean success, AdBean data, String msg);
    void onFreeOrderGenerated(boolean success, boolean data, String msg);
}
