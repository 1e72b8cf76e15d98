/*
 * Confirms an order by its order number and passes the result to the order-confirm view.
 * orderConfirm forwards (error == 0, order info, message) to onOrderConfirmed, or (false, null,
 * message) on a transport failure, and returns nothing itself. Callbacks are dropped when mIView
 * is null.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.OrderApiService;
import com.obsatix.qtwl.mvp.model.bean.OrderInfoBean;
import com.obsatix.qtwl.mvp.model.imodel.IOrderConfirmModel;
import com.obsatix.qtwl.mvp.view.iview.IOrderConfirmView;

import io.reactivex.Observable;

public class OrderConfirmPresenter extends BasePresenter<IOrderConfirmView, IOrderConfirmModel> {

    public OrderConfirmPresenter(IOrderConfirmView iView, IOrderConfirmModel iModel) {
        super(iView, iModel);
    }

    /**
     * Bound with bindUntilDestroy, so a confirmation still in flight when the view is destroyed
     * does not reach onOrderConfirmed. The view gets no callback at all in that case.
     */
    public void orderConfirm(String orderNo) {
        Observable<BaseResponse<OrderInfoBean>> observable = DevRing.httpManager().getService(OrderApiService.class).orderConfirm(orderNo);
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<OrderInfoBean>>() {

                    @Override
                    public void onResult(BaseResponse<OrderInfoBean> result) {
                        if (mIView == null) {
                            return;
                        }
                        mIView.onOrderConfirmed(result.getError() == 0, result.getData(), result.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable error) {
                        if (mIView == null) {
                            return;
                        }
                        mIView.onOrderConfirmed(false, null, error.message);
                    }
                }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }
}
