/*
 * Fetches the user's reward information over HTTP and reports the outcome to the view through one
 * callback, onGetRewardInfo. The request is built from UserApiService, run through DevRing's
 * commonRequest with a VerifyObserver, and passed a lifecycle argument built from the view with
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
import com.obsatix.qtwl.mvp.model.imodel.IUserRewardModel;
import com.obsatix.qtwl.mvp.view.iview.IUserRewardView;

import io.reactivex.Observable;

public class UserRewardPresenter extends BasePresenter<IUserRewardView, IUserRewardModel> {

    public UserRewardPresenter(IUserRewardView iView, IUserRewardModel iModel) {
        super(iView, iModel);
    }

    /**
     * The view hears back once, from either onResult or onError.
     */
    public void getRewardInfo() {
        Observable<BaseResponse<RewardInfoBean>> observable =
                DevRing.httpManager().getService(UserApiService.class).getRewardInfo();

        DevRing.httpManager().commonRequest(observable, new VerifyObserver<BaseResponse<RewardInfoBean>>() {
            @Override
            public void onResult(BaseResponse<RewardInfoBean> response) {
                // Returns without reporting when no view is held, so a late reply never calls into
                // a null view.
                if (mIView == null) {
                    return;
                }
                // Success means an error code of exactly 0. Any other code, such as 1, gives
                // false, but the data and message are still passed on.
                mIView.onGetRewardInfo(response.getError() == 0, response.getData(), response.getMessage());
            }

            @Override
            public void onError(HttpThrowable throwable) {
                if (mIView == null) {
                    return;
                }
                // Failures report false with null data, so the view must null-check the data
                // before using it.
                mIView.onGetRewardInfo(false, null, throwable.message);
            }
        }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }
}
