/*
 * Backs the payment-result screen. getPayResult queries OrderApiService for a PayResultBean and
 * reports it through one onGetPayResult call with a success flag, the data and a message, bound to
 * the view's destroy lifecycle. getUserInfo sends a separate user-info request to UserApiService,
 * bound until the activity DESTROY event. The two requests do not depend on each other.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.OrderApiService;
import com.obsatix.qtwl.http.api.UserApiService;
import com.obsatix.qtwl.mvp.model.bean.PayResultBean;
import com.obsatix.qtwl.mvp.model.imodel.IPayResultModel;
import com.obsatix.qtwl.mvp.model.mo.UserMO;
import com.obsatix.qtwl.mvp.view.iview.IPayResultView;

import io.reactivex.Observable;

public class PayResultPresenter extends BasePresenter<IPayResultView, IPayResultModel> {

    public PayResultPresenter(IPayResultView iView, IPayResultModel iModel) {
        super(iView, iModel);
    }

    /**
     * 功能描述：获取支付结果
     *
     */
    public void getPayResult(String userId) {
        // The userId argument is sent unchanged as the pay-result query parameter.
        Observable<BaseResponse<PayResultBean>> observable = DevRing.httpManager().getService(OrderApiService.class).getPayResult(userId);
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<PayResultBean>>() {
                    @Override
                    public void onResult(BaseResponse<PayResultBean> response) {
                        // A null view reference makes the callback return without doing anything.
                        if (mIView == null) {
                            return;
                        }
                        // The success flag is the check error == 0. With a nonzero code such as 5,
                        // the flag is false, but the data and message still reach the view.
                        mIView.onGetPayResult(response.getError() == 0, response.getData(), response.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        if (mIView == null) {
                            return;
                        }
                        // Request failures pass false, null data and the throwable's message.
                        mIView.onGetPayResult(false, null, throwable.message);
                    }
                }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }

    public void getUserInfo() {
        // This request goes to UserApiService rather than OrderApiService and expects a UserMO
        // payload.
        Observable<BaseResponse<UserMO>> observable = DevRing.httpManager().getService(UserApiService.class).getUserInfo();
        // The binding names rxlifecycle2's ActivityEvent.DESTROY explicitly instead of using the
        // bindUntilDestroy helper that getPayResult uses.
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<UserMO>>() {
                    @Override
                    public void onResult(BaseResponse<UserMO> response) {
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                    }
                }, RxLifecycleUtil.bindUntilEvent(mIView, ActivityEvent.DESTROY));
    }
}
