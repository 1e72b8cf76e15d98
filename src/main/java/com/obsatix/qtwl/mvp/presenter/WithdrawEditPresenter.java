/*
 * Sends a bank card binding request and reports the result to the view's onBindBankCard. The
 * request is built from UserApiService and run through commonRequest with a VerifyObserver and a
 * bindUntilDestroy argument. An error code of 0 counts as success.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.UserApiService;
import com.obsatix.qtwl.mvp.model.imodel.IWithdrawEditModel;
import com.obsatix.qtwl.mvp.view.iview.IWithdrawEditView;

import io.reactivex.Observable;

public class WithdrawEditPresenter extends BasePresenter<IWithdrawEditView, IWithdrawEditModel> {

    public WithdrawEditPresenter(IWithdrawEditView iView, IWithdrawEditModel iModel) {
        super(iView, iModel);
    }

    /**
     * 绑定银行卡
     */
    public void bindBankCard(int type, String no, String name) {
        // BaseResponse is used here with no type argument, so getData yields the erased type.
        // Type, number and name are forwarded unchanged, with no validation here.
        Observable<BaseResponse> observable =
                DevRing.httpManager().getService(UserApiService.class).bindBankCard(type, no, name);
        DevRing.httpManager().commonRequest(observable, new VerifyObserver<BaseResponse>() {
            @Override
            public void onResult(BaseResponse response) {
                if (mIView == null) {
                    return;
                }
                // A non-zero error code reports false but still forwards the server's data and
                // message.
                mIView.onBindBankCard(response.getError() == 0, response.getData(), response.getMessage());
            }

            @Override
            public void onError(HttpThrowable throwable) {
                if (mIView == null) {
                    return;
                }
                // A failed request reports false, null data and the throwable's message.
                mIView.onBindBankCard(false, null, throwable.message);
            }
        }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }

}
