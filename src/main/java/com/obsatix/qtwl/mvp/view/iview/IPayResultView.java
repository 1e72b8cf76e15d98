/*
 * Payment result screen gets a PayResultBean with a success flag and message.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.bean.PayResultBean;

public interface IPayResultView extends IBaseView {

    void onGetPayResult(boolean success, PayResultBean data, String msg);
}
