/*
 * User message screen receives a MessageBean list with a success flag and message.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.bean.MessageBean;

import java.util.List;

public interface IUserMessageView extends IBaseView {

    void onGetMessageList(boolean success, List<MessageBean> data, String msg);
}
