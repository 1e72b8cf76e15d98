/*
 * Submits a withdrawal request for a given amount and reports the outcome through onWithdrawApply.
 * Unlike the other presenters here, it uses DevRing's CommonObserver rather than VerifyObserver.
 * It binds the request with bindUntilEvent on ActivityEvent.DESTROY.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.observer.CommonObserver;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.api.UserApiService;
import com.obsatix.qtwl.mvp.model.imodel.IWithdrawModel;
import com.obsatix.qtwl.mvp.view.iview.IWithdrawView;

import io.reactivex.Observable;

public class WithdrawPresenter extends BasePresenter<IWithdrawView, IWithdrawModel> {

    public WithdrawPresenter(IWithdrawView iView, IWithdrawModel iModel) {
        super(iView, iModel);
    }

    /**
     * The amount goes to the service unchanged, so 0 or a negative value is not rejected here.
     */
    public void withdrawApply(int amount) {
        Observable<BaseResponse<Object>> observable =
                DevRing.httpManager().getService(UserApiService.class).withdrawApply(amount);

        DevRing.httpManager().commonRequest(observable, new CommonObserver<BaseResponse<Object>>() {
            @Override
            public void onResult(BaseResponse<Object> response) {
                if (mIView == null) {
                    return;
                }
                // Error code 0 reports true. Any other code reports false, still with the server's
                // data and message.
                mIView.onWithdrawApply(response.getError() == 0, response.getData(), response.getMessage());
            }

            @Override
            public void onError(HttpThrowable throwable) {
                if (mIView == null) {
                    return;
                }
                // A failed request gives false, null data and the throwable's message.
                mIView.onWithdrawApply(false, null, throwable.message);
            }
        }, RxLifecycleUtil.bindUntilEvent(mIView, ActivityEvent.DESTROY));
    }
}
