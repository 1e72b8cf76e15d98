/*
 * Refund view receives an OrderRefundBean with a success flag and message.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.bean.OrderRefundBean;

public interface IOrderRefundView extends IBaseView {

    void onGetRefundInfo(boolean success, OrderRefundBean data, String msg);
}
