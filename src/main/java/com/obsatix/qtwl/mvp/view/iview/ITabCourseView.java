/*
 * Course tab gets its home ad as an AdBean with a success flag and message.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.bean.AdBean;

public interface ITabCourseView extends IBaseView {
    void onGetHomeAD(boolean success, AdBean data, String msg);
}
