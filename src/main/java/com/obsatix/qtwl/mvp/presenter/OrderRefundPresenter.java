/*
 * Loads refund information for a single order and passes it to the refund view. getRefundInfo
 * requests an OrderRefundBean from OrderApiService, and a VerifyObserver maps both the server
 * response and request failures onto one onGetRefundInfo call. The subscription ends with the
 * view's destroy lifecycle.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.OrderApiService;
import com.obsatix.qtwl.mvp.model.bean.OrderRefundBean;
import com.obsatix.qtwl.mvp.model.imodel.IOrderRefundModel;
import com.obsatix.qtwl.mvp.view.iview.IOrderRefundView;

import io.reactivex.Observable;

public class OrderRefundPresenter extends BasePresenter<IOrderRefundView, IOrderRefundModel> {

    public OrderRefundPresenter(IOrderRefundView iView, IOrderRefundModel iModel) {
        super(iView, iModel);
    }

    public void getRefundInfo(String orderId) {
        // This calls the service's getOrderRefundInfo endpoint, not the getRefundInfo endpoint
        // used by OrderRefundApplyPresenter, and receives an OrderRefundBean.
        Observable<BaseResponse<OrderRefundBean>> observable = DevRing.httpManager().getService(OrderApiService.class).getOrderRefundInfo(orderId);
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<OrderRefundBean>>() {
                    @Override
                    public void onResult(BaseResponse<OrderRefundBean> response) {
                        if (mIView == null) {
                            return;
                        }
                        // The flag is true only for error code 0. Otherwise the data and message
                        // are still forwarded with the flag set to false.
                        mIView.onGetRefundInfo(response.getError() == 0, response.getData(), response.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        if (mIView == null) {
                            return;
                        }
                        // Request failures report false, null data and the throwable's message.
                        mIView.onGetRefundInfo(false, null, throwable.message);
                    }
                }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }
}
