/*
 * Drives phone binding in two stages. getCode asks the server for a verification code. bindPhone
 * then submits the phone number, code, paramId and ticket, and on success chains into getUserInfo,
 * so a successful bind reaches the view only through onGetUserInfo, and onBindPhone is only ever
 * called with false. Each callback carries a success flag, data and a message. Error code 0 means
 * success, and transport errors pass null data with the throwable's message. All three requests
 * are bound to the view until DESTROY.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.observer.CommonObserver;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.UserApiService;
import com.obsatix.qtwl.mvp.model.imodel.IBindPhoneModel;
import com.obsatix.qtwl.mvp.model.mo.UserMO;
import com.obsatix.qtwl.mvp.view.iview.IBindPhoneView;

import io.reactivex.Observable;

public class BindPhonePresenter extends BasePresenter<IBindPhoneView, IBindPhoneModel> {

    public BindPhonePresenter(IBindPhoneView iView, IBindPhoneModel iModel) {
        super(iView, iModel);
    }

    /**
     * The phone number is forwarded unchanged. The result goes to onGetCode whether the server
     * accepts or rejects it.
     */
    public void getCode(String phoneNum) {
        Observable<BaseResponse<String>> observable = DevRing.httpManager()
                .getService(UserApiService.class)
                .getCode(phoneNum);
        DevRing.httpManager().commonRequest(observable,
                new CommonObserver<BaseResponse<String>>() {

                    @Override
                    public void onResult(BaseResponse<String> result) {
                        // A missing view means the response is dropped without any callback.
                        if (mIView == null) {
                            return;
                        }

                        // The two branches differ only in the flag. The data and message are
                        // forwarded in both, so a rejected request can still carry server data.
                        if (result.getError() == 0) {
                            // 获取验证码成功
                            mIView.onGetCode(true, result.getData(), result.getMessage());
                        } else {
                            // 获取验证码失败
                            mIView.onGetCode(false, result.getData(), result.getMessage());
                        }
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        if (mIView == null) {
                            return;
                        }
                        // A transport failure gives onGetCode(false, null, message).
                        mIView.onGetCode(false, null, throwable.message);
                    }
                },
                RxLifecycleUtil.bindUntilEvent(mIView, ActivityEvent.DESTROY));
    }

    /**
     * 绑定手机号
     * @param phoneNum 手机号
     * @param code 验证码
     * @param paramId 参数ID
     * @param ticket 票据
     */
    public void bindPhone(String phoneNum, String code, String paramId, String ticket) {
        // The raw BaseResponse type means any data in the reply is ignored; only the error code
        // and message are read.
        Observable<BaseResponse> observable = DevRing.httpManager()
                .getService(UserApiService.class)
                .bindPhone(phoneNum, code, paramId, ticket);
        DevRing.httpManager().commonRequest(observable,
                new CommonObserver<BaseResponse>() {

                    @Override
                    public void onResult(BaseResponse result) {
                        if (mIView == null) {
                            return;
                        }

                        // Success does not call onBindPhone. It issues a second request instead,
                        // so if getUserInfo then fails, the view sees onGetUserInfo(false, ...)
                        // even though the server already accepted the bind.
                        if (result.getError() == 0) {
                            // 绑定成功，更新用户信息
                            getUserInfo();
                        } else {
                            // 绑定失败
                            mIView.onBindPhone(false, null, result.getMessage());
                        }
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        if (mIView == null) {
                            return;
                        }
                        // Transport failures of the bind request itself are reported through
                        // onBindPhone, not onGetUserInfo.
                        mIView.onBindPhone(false, null, throwable.message);
                    }
                },
                RxLifecycleUtil.bindUntilEvent(mIView, ActivityEvent.DESTROY));
    }

    /**
     * 获取用户信息（绑定手机号成功后调用）
     */
    public void getUserInfo() {
        // This method is public, so it can also be called on its own. Unlike the two requests
        // above, it uses VerifyObserver rather than CommonObserver.
        Observable<BaseResponse<UserMO>> observable = DevRing.httpManager()
                .getService(UserApiService.class)
                .getUserInfo();

        DevRing.httpManager().commonRequest(observable, new VerifyObserver<BaseResponse<UserMO>>() {
            @Override
            public void onResult(BaseResponse<UserMO> result) {
                if (mIView == null) {
                    return;
                }
                // The success flag is error == 0, and the user data and message are passed through
                // in either case.
                mIView.onGetUserInfo(result.getError() == 0, result.getData(), result.getMessage());
            }

            @Override
            public void onError(HttpThrowable throwable) {
                if (mIView == null) {
                    return;
                }
                // A transport failure gives onGetUserInfo(false, null, message).
                mIView.onGetUserInfo(false, null, throwable.message);
            }
        }, RxLifecycleUtil.bindUntilEvent(mIView, ActivityEvent.DESTROY));
    }
}
