/*
 * The order list arrives as one OrderListBean with a success flag and message.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.mvp.model.bean.OrderListBean;

public interface IOrderListView extends IBaseView {

    void onGetOrderList(boolean success, OrderListBean data, String msg);
}
