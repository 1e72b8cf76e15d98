/*
 * Drives phone-number login for a login screen: getCode asks the server to send a code and reports
 * back through onGetCode, and loginByCode submits phone and code. Only when the server's error
 * field is 0 does loginByCode chain into the private getUserInfo request. While a view is
 * attached, each login attempt ends in onLogin, either from that second request or directly on
 * failure. Each request is bound to the view's DESTROY event, and every callback returns early
 * when mIView is null.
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
import com.obsatix.qtwl.mvp.model.imodel.ILoginModel;
import com.obsatix.qtwl.mvp.model.mo.UserMO;
import com.obsatix.qtwl.mvp.view.iview.ILoginView;

import io.reactivex.Observable;

public class LoginPresenter extends BasePresenter<ILoginView, ILoginModel> {

    public LoginPresenter(ILoginView iView, ILoginModel iModel) {
        super(iView, iModel);
    }

    /**
     * Note the argument order: the method takes (code, phone) but the service call receives
     * (phone, code). A server error of 0 means the code was accepted and starts the user-info
     * fetch. Any other error value reports a fixed message instead of the server's, and transport
     * failures report the HttpThrowable message.
     */
    public void loginByCode(final String code, String phone) {
        Observable<BaseResponse<Object>> observable = DevRing.httpManager().getService(UserApiService.class).loginByCode(phone, code);
        DevRing.httpManager().commonRequest(observable,
                new CommonObserver<BaseResponse>() {
                    @Override
                    public void onResult(BaseResponse result) {
                        if (mIView == null) {
                            return;
                        }
                        if (result.getError() == 0) {
                            getUserInfo();
                        } else {
                            mIView.onLogin(false, null, "请输入正确的验证码");
                        }
                    }

                    @Override
                    public void onError(HttpThrowable error) {
                        if (mIView == null) {
                            return;
                        }
                        mIView.onLogin(false, null, error.message);
                    }
                }, RxLifecycleUtil.bindUntilEvent(mIView, ActivityEvent.DESTROY));
    }

    /**
     * Passes the server's data and message to onGetCode in both branches, and only the success
     * flag depends on error == 0; for example, error 3 gives (false, data, message). On a
     * transport failure data is null.
     */
    public void getCode(String phone) {

        Observable<BaseResponse<String>> observable = DevRing.httpManager().getService(UserApiService.class).getCode(phone);
        DevRing.httpManager().commonRequest(observable,
                new CommonObserver<BaseResponse<String>>() {
                    @Override
                    public void onResult(BaseResponse<String> result) {
                        if (mIView == null) {
                            return;
                        }
                        if (result.getError() == 0) {
                            mIView.onGetCode(true, result.getData(), result.getMessage());
                        } else {
                            mIView.onGetCode(false, result.getData(), result.getMessage());
                        }
                    }

                    @Override
                    public void onError(HttpThrowable error) {
                        if (mIView == null) {
                            return;
                        }
                        mIView.onGetCode(false, null, error.message);
                    }
                }, RxLifecycleUtil.bindUntilEvent(mIView, ActivityEvent.DESTROY));
    }

    /**
     * Success is judged by this response alone: error 0 passes (true, user, message) to onLogin,
     * and anything else passes (false, data, message). So a code accepted by loginByCode followed
     * by a failed profile fetch still reports a failed login.
     */
    private void getUserInfo() {
        Observable<BaseResponse<UserMO>> observable = DevRing.httpManager().getService(UserApiService.class).getUserInfo();
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<UserMO>>() {

                    @Override
                    public void onResult(BaseResponse<UserMO> result) {
                        if (mIView == null) {
                            return;
                        }
                        mIView.onLogin(result.getError() == 0, result.getData(), result.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable error) {
                        if (mIView == null) {
                            return;
                        }
                        mIView.onLogin(false, null, error.message);
                    }
                }, RxLifecycleUtil.bindUntilEvent(mIView, ActivityEvent.DESTROY));
    }
}
