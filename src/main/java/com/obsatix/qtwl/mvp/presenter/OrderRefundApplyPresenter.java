/*
 * Serves the refund-apply screen with two independent requests. getRefundInfo loads a
 * RefundInfoBean for an order, and refundSubmit sends the order id together with a remark. Each
 * request reports through its own view callback using the same success-flag, data and message
 * shape, and each is bound to the view's destroy lifecycle. The code does not enforce any order
 * between the two calls.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.OrderApiService;
import com.obsatix.qtwl.mvp.model.bean.RefundInfoBean;
import com.obsatix.qtwl.mvp.model.imodel.IOrderRefundApplyModel;
import com.obsatix.qtwl.mvp.view.iview.IOrderRefundApplyView;

import io.reactivex.Observable;

public class OrderRefundApplyPresenter extends BasePresenter<IOrderRefundApplyView, IOrderRefundApplyModel> {

    public OrderRefundApplyPresenter(IOrderRefundApplyView iView, IOrderRefundApplyModel iModel) {
        super(iView, iModel);
    }

    /**
     * Loads the refund details shown before applying. The orderId goes straight to
     * OrderApiService.getRefundInfo.
     */
    public void getRefundInfo(String orderId) {
        Observable<BaseResponse<RefundInfoBean>> observable = DevRing.httpManager().getService(OrderApiService.class).getRefundInfo(orderId);
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<RefundInfoBean>>() {
                    @Override
                    public void onResult(BaseResponse<RefundInfoBean> response) {
                        if (mIView == null) {
                            return;
                        }
                        // Success requires an error code of 0. Any other code still hands over
                        // getData() and the server message, with the flag set to false.
                        mIView.onGetRefundInfo(response.getError() == 0, response.getData(), response.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        if (mIView == null) {
                            return;
                        }
                        // Request failures pass false, null data and the throwable's message to
                        // the same callback.
                        mIView.onGetRefundInfo(false, null, throwable.message);
                    }
                }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }

    /**
     * Submits the refund request with the order id and the free-text remark. The response is the
     * raw BaseResponse because no payload is read from it.
     */
    public void refundSubmit(String orderId, String remark) {
        Observable<BaseResponse> observable = DevRing.httpManager().getService(OrderApiService.class).refundSubmit(orderId, remark);
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse>() {
                    @Override
                    public void onResult(BaseResponse response) {
                        if (mIView == null) {
                            return;
                        }
                        // Data is always null here, even on success, so the view can rely only on
                        // the flag (error code 0) and the message.
                        mIView.onRefundSubmit(response.getError() == 0, null, response.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        if (mIView == null) {
                            return;
                        }
                        // Request failures use the same call shape: false, null data and the
                        // throwable's message.
                        mIView.onRefundSubmit(false, null, throwable.message);
                    }
                }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }
}
