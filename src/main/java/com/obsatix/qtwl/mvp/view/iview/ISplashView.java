/*
 * Splash screen contract: the ad and the user info come back separately, each with a success flag
 * and message.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.bean.AdBean;
import com.obsatix.qtwl.mvp.model.mo.UserMO;

public interface ISplashView extends IBaseView {

    void onGetAD(boolean success, AdBean data, String msg);

    void onGetUserInfo(boolean success, UserMO data, String msg);
}
