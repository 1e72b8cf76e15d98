/*
 * Phone-binding screen contract: the bind result, the code request and the user info each come
 * back as a success flag, payload and message.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.mo.UserMO;

public interface IBindPhoneView extends IBaseView {

    void onBindPhone(boolean success, Object data, String msg);

    void onGetCode(boolean success, String data, String msg);

    void onGetUserInfo(boolean success, UserMO data, String msg);
}
