/*
 * Refund application contract: the refund info and the submit result arrive through separate
 * callbacks. The submit payload is typed only as Object.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.bean.RefundInfoBean;

public interface IOrderRefundApplyView extends IBaseView {

    void onGetRefundInfo(boolean success, RefundInfoBean data, String msg);
    void onRefundSubmit(boolean success, Object data, String msg);
}
