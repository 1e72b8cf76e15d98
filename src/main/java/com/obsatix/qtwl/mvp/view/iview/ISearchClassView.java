/*
 * Class search results arrive as a CourseProBean list with a success flag and message.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.bean.CourseProBean;

import java.util.List;

public interface ISearchClassView extends IBaseView {
    void onGetClasses(boolean success, List<CourseProBean> data, String msg);
}
