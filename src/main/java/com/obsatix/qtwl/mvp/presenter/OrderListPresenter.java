/*
 * Loads the order list for the order-list view. getOrderList asks OrderApiService for an
 * OrderListBean, and DevRing's http manager runs the request. A VerifyObserver reports both
 * outcomes through one onGetOrderList call that takes a success flag, the data and a message.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.OrderApiService;
import com.obsatix.qtwl.mvp.model.bean.OrderListBean;
import com.obsatix.qtwl.mvp.model.imodel.IOrderListModel;
import com.obsatix.qtwl.mvp.view.iview.IOrderListView;

import io.reactivex.Observable;

public class OrderListPresenter extends BasePresenter<IOrderListView, IOrderListModel> {

    public OrderListPresenter(IOrderListView iView, IOrderListModel iModel) {
        super(iView, iModel);
    }

    /**
     * 功能描述：获取订单列表
     *
     */
    public void getOrderList() {
        // The service call takes no arguments, so each call asks for the same list, with no paging
        // or filter values.
        Observable<BaseResponse<OrderListBean>> observable = DevRing.httpManager().getService(OrderApiService.class).getOrderList();
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<OrderListBean>>() {
                    @Override
                    public void onResult(BaseResponse<OrderListBean> response) {
                        if (mIView == null) {
                            return;
                        }
                        // The flag is true only when the error code is 0. For a code such as 1,
                        // the server's data and message are still forwarded with the flag set to
                        // false.
                        mIView.onGetOrderList(response.getError() == 0, response.getData(), response.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        if (mIView == null) {
                            return;
                        }
                        // Request failures report false, null data and the throwable's message.
                        mIView.onGetOrderList(false, null, throwable.message);
                    }
                }, "");
    }
}
