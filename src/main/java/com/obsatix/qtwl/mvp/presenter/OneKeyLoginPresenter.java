/*
 * Runs two public login routes for a one-key login screen. Both end in the same private
 * getUserInfo step, which reports through onLogin. wxLogin exchanges an authorization code for an
 * access token and openid and then calls loginByAccessToken, while loginWithJG submits a login
 * token directly. Only a server error of 0 advances to getUserInfo, and loginByAccessToken also
 * routes error 100 to onLoginUnbind with the response data. No state is kept between steps; each
 * callback hands its values straight to the next call.
 */
package com.obsatix.qtwl.mvp.presenter;

import android.text.TextUtils;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.base.mvp.IBaseModel;
import com.jalletia.devring.http.support.observer.CommonObserver;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.UserApiService;
import com.obsatix.qtwl.mvp.model.mo.UserMO;
import com.obsatix.qtwl.mvp.view.iview.IOneKeyLoginView;
import com.obsatix.qtwl.plugin.WXToken;

import io.reactivex.Observable;

public class OneKeyLoginPresenter extends BasePresenter<IOneKeyLoginView, IBaseModel> {

    public OneKeyLoginPresenter(IOneKeyLoginView iView, IBaseModel iModel) {
        super(iView, iModel);
    }

    /**
     * Final step shared by both routes. It judges success by this response alone, passing (error
     * == 0, user, message) to onLogin, or (false, null, message) on a transport failure.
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


    /**
     * Exchanges the code for a token through getWXToken, using the grant type
     * "authorization_code". The token response reports problems through errcode rather than a
     * transport failure. An empty or null errcode (TextUtils.isEmpty) means success and chains
     * into loginByAccessToken with the access token and openid; otherwise errmsg goes to onLogin.
     */
    public void wxLogin(String code) {
        Observable<WXToken> observable = DevRing.httpManager().getService(UserApiService.class).getWXToken("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", code, "authorization_code");
        DevRing.httpManager().commonRequest(observable,
                new CommonObserver<WXToken>() {
                    @Override
                    public void onError(HttpThrowable error) {
                        if (mIView != null) {
                            mIView.onLogin(false, null, error.message);
                        }
                    }

                    @Override
                    public void onResult(WXToken result) {
                        if (TextUtils.isEmpty(result.getErrcode())) {
                            loginByAccessToken(result.getAccessToken(), result.getOpenid());
                        } else {
                            mIView.onLogin(false, null, result.getErrmsg());
                        }
                    }
                }, RxLifecycleUtil.bindUntilEvent(mIView, ActivityEvent.DESTROY));
    }

    /**
     * Three outcomes depend on the server's error field. 0 fetches the user info. 100 calls
     * onLoginUnbind with the data cast to String, and the cast throws ClassCastException if the
     * data is another type. Any other value reports the server's message. For example, error 100
     * with data "abc" gives onLoginUnbind("abc").
     */
    private void loginByAccessToken(String accessToken, String openid) {
        Observable<BaseResponse<Object>> observable = DevRing.httpManager().getService(UserApiService.class).loginByAccessToken(accessToken, openid);
        DevRing.httpManager().commonRequest(observable,
                new CommonObserver<BaseResponse>() {
                    @Override
                    public void onError(HttpThrowable error) {
                        if (mIView != null) {
                            mIView.onLogin(false, null, error.message);
                        }
                    }

                    @Override
                    public void onResult(BaseResponse result) {
                        if (mIView != null) {
                            if (result.getError() == 0) {
                                getUserInfo();
                            } else if (result.getError() == 100) {
                                mIView.onLoginUnbind((String) result.getData());
                            } else {
                                mIView.onLogin(false, null, result.getMessage());
                            }
                        }
                    }
                }, RxLifecycleUtil.bindUntilEvent(mIView, ActivityEvent.DESTROY));
    }

    /**
     * Not bound to a lifecycle event (the last argument is ""). A non-zero error reports a fixed
     * failure text rather than the server message, while transport errors report the HttpThrowable
     * message.
     */
    public void loginWithJG(String loginToken) {
        Observable<BaseResponse> observable = DevRing.httpManager().getService(UserApiService.class)
                .jgLogin(loginToken);

        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse>() {

                    @Override
                    public void onResult(BaseResponse result) {
                        if (mIView == null) {
                            return;
                        }
                        if (result.getError() == 0) {
                            getUserInfo();
                        } else {
                            mIView.onLogin(false, null, "一键登录失败");
                        }
                    }

                    @Override
                    public void onError(HttpThrowable error) {
                        if (mIView == null) {
                            return;
                        }
                        mIView.onLogin(false, null, error.message);
                    }
                }, "");
    }
}
