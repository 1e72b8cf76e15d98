/*
 * Order detail screen receives its detail bean with a success flag and message.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.bean.OrderDetailBean;

public interface IOrderDetailView extends IBaseView {

    void onGetOrderDetail(boolean success, OrderDetailBean data, String msg);
}
