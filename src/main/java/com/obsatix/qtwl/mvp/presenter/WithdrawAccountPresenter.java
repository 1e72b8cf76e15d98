/*
 * Fetches reward information for the withdrawal-account view and reports it through
 * onGetRewardInfo. It builds the same UserApiService request as UserRewardPresenter and runs it
 * through commonRequest with a VerifyObserver. The lifecycle argument is built from the view with
 * bindUntilDestroy.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.UserApiService;
import com.obsatix.qtwl.mvp.model.bean.RewardInfoBean;
import com.obsatix.qtwl.mvp.model.imodel.IWithdrawAccountModel;
import com.obsatix.qtwl.mvp.view.iview.IWithdrawAccountView;

import io.reactivex.Observable;

public class WithdrawAccountPresenter
        extends BasePresenter<IWithdrawAccountView, IWithdrawAccountModel> {

    public WithdrawAccountPresenter(IWithdrawAccountView iView, IWithdrawAccountModel iModel) {
        super(iView, iModel);
    }

    public void getRewardInfo() {
        Observable<BaseResponse<RewardInfoBean>> observable =
                DevRing.httpManager().getService(UserApiService.class).getRewardInfo();

        DevRing.httpManager().commonRequest(observable, new VerifyObserver<BaseResponse<RewardInfoBean>>() {
            @Override
            public void onResult(BaseResponse<RewardInfoBean> response) {
                // Skips the callback when no view is held, so a reply arriving late does nothing.
                if (mIView == null) {
                    return;
                }
                // Error code 0 maps to true, and the reward data and message are passed through in
                // both cases.
                mIView.onGetRewardInfo(response.getError() == 0, response.getData(), response.getMessage());
            }

            @Override
            public void onError(HttpThrowable throwable) {
                if (mIView == null) {
                    return;
                }
                // On failure the view gets false, null data and the throwable's message.
                mIView.onGetRewardInfo(false, null, throwable.message);
            }
        }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }

}
