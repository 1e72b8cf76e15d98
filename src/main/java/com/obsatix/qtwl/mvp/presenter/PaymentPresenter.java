/*
 * Prepares payment for an order. getPayOrderInfo loads the order's OrderInfoBean, getAliPayInfo
 * fetches the Alipay payload as a String, and getWXPayInfo fetches a WXPayInfo object. Each
 * request ends in exactly one view callback carrying a success flag, the data and a message, and
 * each is bound to the view's destroy lifecycle. The code imposes no order between the calls, and
 * payType is forwarded as given without checks.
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
import com.obsatix.qtwl.mvp.model.imodel.IPaymentModel;
import com.obsatix.qtwl.mvp.view.iview.IPaymentView;
import com.obsatix.qtwl.pay.wxpay.WXPayInfo;

import io.reactivex.Observable;

public class PaymentPresenter extends BasePresenter<IPaymentView, IPaymentModel> {

    public PaymentPresenter(IPaymentView iView, IPaymentModel iModel) {
        super(iView, iModel);
    }

    /**
     * The method takes payType first, while the service call below takes orderId first.
     */
    public void getAliPayInfo(int payType, String orderId) {
        // Arguments are passed as (orderId, payType) to match OrderApiService.getAliPayInfo, which
        // is the reverse of this method's parameter order.
        Observable<BaseResponse<String>> observable = DevRing.httpManager().getService(OrderApiService.class).getAliPayInfo(orderId, payType);
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<String>>() {
                    @Override
                    public void onResult(BaseResponse<String> response) {
                        if (mIView == null) {
                            return;
                        }
                        // The Alipay payload is a plain String handed to the view as-is, with no
                        // parsing here. The flag is true only when the error code is 0.
                        mIView.onGetAliPayInfo(response.getError() == 0, response.getData(), response.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        if (mIView == null) {
                            return;
                        }
                        // Request failures give false, null data and the throwable's message.
                        mIView.onGetAliPayInfo(false, null, throwable.message);
                    }
                }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }

    /**
     * Works the same way as getAliPayInfo but returns a structured WXPayInfo object instead of a
     * String.
     */
    public void getWXPayInfo(int payType, String orderId) {
        // As with Alipay, orderId comes before payType in the service call, the reverse of this
        // method's parameters.
        Observable<BaseResponse<WXPayInfo>> observable = DevRing.httpManager().getService(OrderApiService.class).getWXPayInfo(orderId, payType);
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<WXPayInfo>>() {
                    @Override
                    public void onResult(BaseResponse<WXPayInfo> response) {
                        if (mIView == null) {
                            return;
                        }
                        // The WXPayInfo object is passed through untouched. For a nonzero error
                        // code it is still forwarded, with the flag set to false.
                        mIView.onGetWXPayInfo(response.getError() == 0, response.getData(), response.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        if (mIView == null) {
                            return;
                        }
                        // Request failures report false, null data and the throwable's message.
                        mIView.onGetWXPayInfo(false, null, throwable.message);
                    }
                }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }

    /**
     * Needs only the order id. No payType is involved in fetching the order's payment info.
     */
    public void getPayOrderInfo(String orderId) {
        Observable<BaseResponse<OrderInfoBean>> observable = DevRing.httpManager().getService(OrderApiService.class).getPayOrderInfo(orderId);
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<OrderInfoBean>>() {
                    @Override
                    public void onResult(BaseResponse<OrderInfoBean> response) {
                        if (mIView == null) {
                            return;
                        }
                        // Error code 0 marks success. Data and message are forwarded in every
                        // case.
                        mIView.onGetPayOrderInfo(response.getError() == 0, response.getData(), response.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        if (mIView == null) {
                            return;
                        }
                        // Request failures report false, null data and the throwable's message.
                        mIView.onGetPayOrderInfo(false, null, throwable.message);
                    }
                }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }
}
