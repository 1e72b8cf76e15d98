/*
 * User tab receives a UserMO with a success flag and message.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.mo.UserMO;

public interface ITabUserView extends IBaseView {

    void onGetUserInfo(boolean success, UserMO data, String msg);
}
