/*
 * Fetches the details of one order and reports them to the order-detail view. getOrderDetail
 * builds the request from OrderApiService and hands it to DevRing's http manager. A VerifyObserver
 * turns either outcome into a single onGetOrderDetail call carrying a success flag, the data and a
 * message. The subscription is tied to the view's destroy lifecycle through
 * RxLifecycleUtil.bindUntilDestroy.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.OrderApiService;
import com.obsatix.qtwl.mvp.model.bean.OrderDetailBean;
import com.obsatix.qtwl.mvp.model.imodel.IOrderDetailModel;
import com.obsatix.qtwl.mvp.view.iview.IOrderDetailView;

import io.reactivex.Observable;

public class OrderDetailPresenter extends BasePresenter<IOrderDetailView, IOrderDetailModel> {

    public OrderDetailPresenter(IOrderDetailView iView, IOrderDetailModel iModel) {
        super(iView, iModel);
    }

    /**
     * 功能描述：获取订单详情
     *
     */
    public void getOrderDetail(String userId) {
        // The userId argument goes unchanged to the service's getOrderDetail call as its only
        // parameter.
        Observable<BaseResponse<OrderDetailBean>> observable = DevRing.httpManager().getService(OrderApiService.class).getOrderDetail(userId);
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<OrderDetailBean>>() {
                    @Override
                    public void onResult(BaseResponse<OrderDetailBean> response) {
                        // The view reference can be null by the time the response arrives, so the
                        // callback then returns without touching the view.
                        if (mIView == null) {
                            return;
                        }
                        // Success means the server error code is exactly 0. With any other code,
                        // say 2, the flag is false, yet getData() and the server message are still
                        // passed on, so the view must check the flag before using the data.
                        mIView.onGetOrderDetail(response.getError() == 0, response.getData(), response.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        if (mIView == null) {
                            return;
                        }
                        // Transport or parse failures report false with null data and the
                        // throwable's message, which is the same call shape as a server-side
                        // error.
                        mIView.onGetOrderDetail(false, null, throwable.message);
                    }
                }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }
}
