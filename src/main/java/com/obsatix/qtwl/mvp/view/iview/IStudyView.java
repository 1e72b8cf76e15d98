/*
 * Study screen receives StudyCenterBean data, with the same signature as IMainView's
 * onGetStudyData.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.bean.StudyCenterBean;

public interface IStudyView extends IBaseView {
    void onGetStudyData(boolean success, StudyCenterBean data, String msg);
}
