/*
 * Login screen contract for the login result, the code request and invite binding. onLoginUnbind
 * carries only a message, apart from onLogin's result.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.mo.UserMO;

public interface ILoginView extends IBaseView {
    void onLogin(boolean success , UserMO data , String msg);
    void onGetCode(boolean success , String data , String msg);
    void onBindInvite(boolean success , Object data , String msg);

    void onLoginUnbind(String msg);
}
