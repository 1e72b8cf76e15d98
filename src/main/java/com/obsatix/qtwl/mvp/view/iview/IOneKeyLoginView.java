/*
 * One-key login contract: the login result with user data, plus an unbind callback that carries
 * only a message.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.mo.UserMO;

public interface IOneKeyLoginView extends IBaseView {

    void onLogin(boolean success , UserMO data , String msg);

    void onLoginUnbind(String msg);
}
