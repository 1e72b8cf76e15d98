/*
 * Tool list screen gets ToolBean items through the same signature as ICourseView's onGetTools.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.bean.ToolBean;

import java.util.List;

public interface IToolListView extends IBaseView {
    void onGetTools(boolean success, List<ToolBean> data, String msg);
}
