/*
 * Exclusive course list contract. The exclusive results and the aggregation results both arrive as
 * CourseProBean lists, sharing one element type.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.bean.CourseProBean;

import java.util.List;

public interface IExclusiveListView extends IBaseView {

    void onGetExclusives(boolean success, List<CourseProBean> data, String msg);
    void onGetAggregation(boolean success, List<CourseProBean> data, String msg);
}
