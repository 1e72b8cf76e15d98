/*
 * Serves the splash screen with three independent requests: a splash advert from ADApiService, the
 * user's profile from UserApiService, and binding an invitation code. The first two report to the
 * view as a success flag, payload and message, and are bound with ActivityEvent.DESTROY.
 * bindInvite only writes its outcome to the debug log and never touches the view. The calls share
 * nothing beyond the inherited view reference, so they may run in any order.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.observer.CommonObserver;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.LogUtil;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.ADApiService;
import com.obsatix.qtwl.http.api.UserApiService;
import com.obsatix.qtwl.mvp.model.bean.AdBean;
import com.obsatix.qtwl.mvp.model.imodel.ISplashModel;
import com.obsatix.qtwl.mvp.model.mo.UserMO;
import com.obsatix.qtwl.mvp.view.iview.ISplashView;

import io.reactivex.Observable;

public class SplashPresenter extends BasePresenter<ISplashView, ISplashModel> {

    public SplashPresenter(ISplashView baseIView, ISplashModel baseIModel) {
        super(baseIView, baseIModel);
    }

    /**
     * Requests the splash advert; the AdBean result is delivered through onGetAD.
     */
    public void getAD() {
        Observable<BaseResponse<AdBean>> mObservable =
                DevRing.httpManager().getService(ADApiService.class).getSplashAD();
        // Binds with ActivityEvent.DESTROY, the activity lifecycle event, rather than the generic
        // destroy helper used by other presenters.
        DevRing.httpManager()
                .commonRequest(mObservable,
                        new VerifyObserver<BaseResponse<AdBean>>() {
                            @Override
                            public void onResult(BaseResponse<AdBean> baseResponse) {
                                // Skips the callback when the view has already been cleared.
                                if (mIView != null) {
                                    mIView.onGetAD(
                                            baseResponse.getError() == 0,   // code=0为成功
                                            baseResponse.getData(),
                                            baseResponse.getMessage()
                                    );
                                }
                            }

                            @Override
                            public void onError(HttpThrowable httpThrowable) {
                                if (mIView != null) {
                                    // On failure the view gets false and a null advert, so it has
                                    // to fall back on its own.
                                    mIView.onGetAD(false, null, httpThrowable.message);
                                }
                            }
                        },
                        RxLifecycleUtil.bindUntilEvent(mIView, ActivityEvent.DESTROY));
    }
    /** 获取用户信息 */
    public void getUserInfo(){
        // The payload is a UserMO; for example error 0 gives the view (true, user, message).
        Observable<BaseResponse<UserMO>> mObservable =
                DevRing.httpManager().getService(UserApiService.class).getUserInfo();
        DevRing.httpManager().commonRequest(mObservable,
                new VerifyObserver<BaseResponse<UserMO>>() {
                    @Override
                    public void onResult(BaseResponse<UserMO> baseResponse) {
                        if (mIView != null) {
                            mIView.onGetUserInfo(
                                    baseResponse.getError() == 0,   // code=0为成功
                                    baseResponse.getData(),
                                    baseResponse.getMessage()
                            );
                        }
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        if (mIView != null) {
                            // On failure the user data is null alongside the throwable's message.
                            mIView.onGetUserInfo(false, null, httpThrowable.message);
                        }
                    }
                },
                RxLifecycleUtil.bindUntilEvent(mIView, ActivityEvent.DESTROY));
    }

    /** 绑定邀请码 */
    public void bindInvite(String code) {
        // The observable uses the raw BaseResponse type, while the observer below is declared for
        // BaseResponse<Object>.
        Observable<BaseResponse> mObservable =
                DevRing.httpManager().getService(UserApiService.class).bindInvite(code);
        // Uses CommonObserver instead of VerifyObserver and an empty string as the last argument,
        // so only the log reflects the outcome.
        DevRing.httpManager()
                .commonRequest(mObservable, new CommonObserver<BaseResponse<Object>>() {
                            @Override
                            public void onResult(BaseResponse<Object> baseResponse) {
                                // Logs the code, six dashes and the server message, for example a
                                // code A1 logs A1------ followed by the message.
                                LogUtil.debug("invite", code + "------"+baseResponse.getMessage());
                            }

                            @Override
                            public void onError(HttpThrowable httpThrowable) {
                                // Failures are logged the same way with the throwable's message;
                                // nothing is retried or reported to the view.
                                LogUtil.debug("invite", code + "------"+httpThrowable.message);
                            }
                        },
                        "");
    }
}
