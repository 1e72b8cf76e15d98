/*
 * Delivers the order confirmation result as a success flag, order info and message.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.bean.OrderInfoBean;

public interface IOrderConfirmView extends IBaseView {

    void onOrderConfirmed(boolean success , OrderInfoBean data , String msg);
}
