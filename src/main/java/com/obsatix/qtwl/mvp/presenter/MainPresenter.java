/*
 * Issues the independent background requests of a main screen: registering a push device id,
 * fetching IM configuration, a home advert and study-centre data, recording that a lesson was
 * started, and binding an invite code. No call here depends on another, and the presenter keeps no
 * state beyond the inherited view. bindIM, getHomeUpAD and getStudyData forward the server's error
 * == 0 flag, data and message to the view, or (false, null, message) on a transport failure.
 * bindPushId, setLessonStudy and bindInvite only log, and bindInvite also clears a stored value.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.observer.CommonObserver;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.LogUtil;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.ADApiService;
import com.obsatix.qtwl.http.api.ConfigApiService;
import com.obsatix.qtwl.http.api.CourseApiService;
import com.obsatix.qtwl.http.api.UserApiService;
import com.obsatix.qtwl.mvp.model.bean.AdBean;
import com.obsatix.qtwl.mvp.model.bean.IMConfigBean;
import com.obsatix.qtwl.mvp.model.bean.StudyCenterBean;
import com.obsatix.qtwl.mvp.model.imodel.IMainModel;
import com.obsatix.qtwl.mvp.view.iview.IMainView;
import com.obsatix.qtwl.utils.SPUtil;

import io.reactivex.Observable;

public class MainPresenter extends BasePresenter<IMainView, IMainModel> {

    public MainPresenter(IMainView iView, IMainModel iModel) {
        super(iView, iModel);
    }

    /**
     * Sends the platform name "android" with the caller's option and device id. Failures are
     * dropped and a result is only written to the debug log, so callers get no feedback either
     * way. Passing "" instead of a lifecycle binding means this call does not tie the request to
     * the view's destroy event.
     */
    public void bindPushId(final int option, final String deviceID) {
        Observable<BaseResponse> observable = DevRing.httpManager().getService(ConfigApiService.class).bindDevice("android", option, deviceID);
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse>() {
                    @Override
                    public void onError(HttpThrowable error) {
                    }

                    @Override
                    public void onResult(BaseResponse result) {
                        LogUtil.debug("LOGIN", "PUSH BIND:[OPTION]" + option + "[deviceID]" + deviceID + "[result]" + result.getError());
                    }

                }, "");
    }

    /**
     * Not bound to a lifecycle event (the last argument is ""), unlike getHomeUpAD and
     * getStudyData, which use bindUntilDestroy.
     */
    public void bindIM() {
        Observable<BaseResponse<IMConfigBean>> observable = DevRing.httpManager().getService(ConfigApiService.class).bindIM();
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<IMConfigBean>>() {

                    @Override
                    public void onResult(BaseResponse<IMConfigBean> result) {
                        if (mIView == null) {
                            return;
                        }
                        mIView.onBindIM(result.getError() == 0, result.getData(), result.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable error) {
                        if (mIView == null) {
                            return;
                        }
                        mIView.onBindIM(false, null, error.message);
                    }
                }, "");
    }


    /**
     * Bound with bindUntilDestroy, so the request stops with the view. A non-zero error still
     * passes any returned data to onGetHomeUpAD alongside the false flag.
     */
    public void getHomeUpAD() {
        Observable<BaseResponse<AdBean>> observable = DevRing.httpManager().getService(ADApiService.class).getHomeUpAD();
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<AdBean>>() {

                    @Override
                    public void onResult(BaseResponse<AdBean> result) {
                        if (mIView == null) {
                            return;
                        }
                        mIView.onGetHomeUpAD(result.getError() == 0, result.getData(), result.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable error) {
                        if (mIView == null) {
                            return;
                        }
                        mIView.onGetHomeUpAD(false, null, error.message);
                    }
                }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }

    /**
     * Fire-and-forget: records the lesson id lid on the server and only logs success. Errors are
     * swallowed and no view callback is made.
     */
    public void setLessonStudy(final String lid) {
        Observable<BaseResponse> observable = DevRing.httpManager().getService(CourseApiService.class).setLessonStudy(lid);
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse>() {
                    @Override
                    public void onError(HttpThrowable error) {
                    }

                    @Override
                    public void onResult(BaseResponse result) {
                        LogUtil.debug("LIVE", "LIVE START:[id]" + lid);
                    }
                }, "");
    }

    /**
     * Both callbacks overwrite the value stored under sp_key_config_jmlink_inviter in
     * sp_name_login with null before logging. The saved entry is therefore cleared whether the
     * bind succeeds or fails.
     */
    public void bindInvite(final String code) {
        Observable<BaseResponse> observable = DevRing.httpManager().getService(UserApiService.class).bindInvite(code);
        DevRing.httpManager().commonRequest(observable,
                new CommonObserver<BaseResponse<Object>>() {
                    @Override
                    public void onError(HttpThrowable error) {
                        SPUtil.save("sp_name_login", "sp_key_config_jmlink_inviter", null);
                        LogUtil.debug("invite", code + "------" + error.message);
                    }

                    @Override
                    public void onResult(BaseResponse<Object> result) {
                        SPUtil.save("sp_name_login", "sp_key_config_jmlink_inviter", null);
                        LogUtil.debug("invite", code + "------" + result.getMessage());
                    }
                }, "");
    }
    /**
     * Requests study-centre data for the given type, with the two further arguments fixed at 1 and
     * 1. It reports (error == 0, data, message) to onGetStudyData, or (false, null, message) on a
     * transport failure, and is bound to the view's destroy event.
     */
    public void getStudyData(int type) {

    Observable < BaseResponse < StudyCenterBean > > observable = DevRing.
    httpManager().getService(CourseApiService.class).
    getStudyCenter(type, 1, 1);
    DevRing.httpManager().

    commonRequest(observable,

    new VerifyObserver< BaseResponse < StudyCenterBean >>() {

    @ Override
    public void onResult (BaseResponse < StudyCenterBean > result){
        if (mIView == null) {
            return;
        }
        mIView.onGetStudyData(result.getError() == 0, result.getData(), result.getMessage());
    }

    @ Override
    public void onError (HttpThrowable error){
        if (mIView == null) {
            return;
        }
        mIView.onGetStudyData(false, null, error.message);
    }
}, RxLifecycleUtil.bindUntilDestroy(mIView));
      }

}
