/*
 * Main screen contract: IM binding config, the onGetHomeUpAD ad and study-centre data each return
 * through their own callback with a success flag, payload and message.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.bean.AdBean;
import com.obsatix.qtwl.mvp.model.bean.IMConfigBean;
import com.obsatix.qtwl.mvp.model.bean.StudyCenterBean;

public interface IMainView extends IBaseView {

    void onBindIM(boolean success, IMConfigBean data, String msg);

    void onGetHomeUpAD(boolean success    , AdBean data , String msg);

    void onGetStudyData(boolean success, StudyCenterBean data, String msg);
}
