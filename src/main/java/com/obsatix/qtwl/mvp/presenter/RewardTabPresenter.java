/*
 * Loads three lists for a reward screen: rewards, withdrawals and invitations. Each method builds
 * an observable from UserApiService and hands it to DevRing's commonRequest with an anonymous
 * VerifyObserver. Every callback reduces the outcome to the same triple for the view: a success
 * flag, the payload and a message. The methods share no state besides the inherited mIView, so
 * they can be called in any order or side by side, and each result arrives through its own view
 * callback.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.UserApiService;
import com.obsatix.qtwl.mvp.model.bean.InvitationBean;
import com.obsatix.qtwl.mvp.model.bean.RewardBean;
import com.obsatix.qtwl.mvp.model.bean.WithdrawsBean;
import com.obsatix.qtwl.mvp.model.imodel.IRewardTabModel;
import com.obsatix.qtwl.mvp.view.iview.IRewardTabView;

import io.reactivex.Observable;

import java.util.List;

/**
 * The reward view is the target of every callback below, and it is also the lifecycle source that
 * each request is bound to.
 */
public class RewardTabPresenter extends BasePresenter<IRewardTabView, IRewardTabModel> {

    public RewardTabPresenter(IRewardTabView baseIView, IRewardTabModel baseIModel) {
        super(baseIView, baseIModel);
    }

    /**
     * Starts the request and returns at once; the outcome reaches the view later through
     * onGetRewardList, never as a return value.
     */
    public void getRewardList() {
        Observable<BaseResponse<List<RewardBean>>> mObservable =
                DevRing.httpManager().getService(UserApiService.class).getRewardList();

        // The third argument ties the subscription to the view's destroy lifecycle through
        // RxLifecycle.
        DevRing.httpManager().commonRequest(mObservable,
                new VerifyObserver<BaseResponse<List<RewardBean>>>() {
                    @Override
                    public void onResult(BaseResponse<List<RewardBean>> baseResponse) {
                        // The view reference may be null by the time the response arrives;
                        // returning here drops the result instead of throwing a
                        // NullPointerException.
                        if (mIView == null) {
                            return;
                        }
                        // For example, error 0 yields (true, data, message), while error 3 yields
                        // (false, data, message), so the view still receives whatever data and
                        // message the server sent.
                        mIView.onGetRewardList(
                                baseResponse.getError() == 0,   // code=0为成功
                                baseResponse.getData(),
                                baseResponse.getMessage()
                        );
                    }

                    // Failures that never produce a BaseResponse land here instead of in onResult.
                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        if (mIView == null) {
                            return;
                        }
                        // The data is null on this path, so the view must handle a null list
                        // together with the throwable's message.
                        mIView.onGetRewardList(false, null, httpThrowable.message);
                    }
                },
                RxLifecycleUtil.bindUntilDestroy(mIView));
    }

    /**
     * Follows the same flow as getRewardList with WithdrawsBean items, and reports through
     * onGetWithdrawsList.
     */
    public void getWithdrawsList() {
        Observable<BaseResponse<List<WithdrawsBean>>> mObservable =
                DevRing.httpManager().getService(UserApiService.class).getWithdrawsList();

        DevRing.httpManager().commonRequest(mObservable,
                new VerifyObserver<BaseResponse<List<WithdrawsBean>>>() {
                    @Override
                    public void onResult(BaseResponse<List<WithdrawsBean>> baseResponse) {
                        if (mIView == null) {
                            return;
                        }
                        mIView.onGetWithdrawsList(
                                baseResponse.getError() == 0,   // code=0为成功
                                baseResponse.getData(),
                                baseResponse.getMessage()
                        );
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        if (mIView == null) {
                            return;
                        }
                        mIView.onGetWithdrawsList(false, null, httpThrowable.message);
                    }
                },
                RxLifecycleUtil.bindUntilDestroy(mIView));
    }

    /**
     * Follows the same flow for InvitationBean items via the service's getInvitationList, and
     * reports through onGetInvitationList.
     */
    public void getIntitationList() {
        Observable<BaseResponse<List<InvitationBean>>> mObservable =
                DevRing.httpManager().getService(UserApiService.class).getInvitationList();

        DevRing.httpManager().commonRequest(mObservable,
                new VerifyObserver<BaseResponse<List<InvitationBean>>>() {
                    @Override
                    public void onResult(BaseResponse<List<InvitationBean>> baseResponse) {
                        if (mIView == null) {
                            return;
                        }
                        mIView.onGetInvitationList(
                                baseResponse.getError() == 0,   // code=0为成功
                                baseResponse.getData(),
                                baseResponse.getMessage()
                        );
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        if (mIView == null) {
                            return;
                        }
                        mIView.onGetInvitationList(false, null, httpThrowable.message);
                    }
                },
                RxLifecycleUtil.bindUntilDestroy(mIView));
    }
}
