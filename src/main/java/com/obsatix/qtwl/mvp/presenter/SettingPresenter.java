/*
 * Handles two settings calls against ConfigApiService: registering this device for push under an
 * option value, and fetching version information. Both report to the view as a success flag,
 * optional data and a message. bindPushId also logs its result code before notifying the view. It
 * passes an empty string as the last argument to commonRequest, where getVersion passes a
 * destroy-lifecycle binding.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.LogUtil;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.ConfigApiService;
import com.obsatix.qtwl.mvp.model.bean.VersionBean;
import com.obsatix.qtwl.mvp.model.imodel.ISettingModel;
import com.obsatix.qtwl.mvp.view.iview.ISettingView;

import io.reactivex.Observable;

public class SettingPresenter extends BasePresenter<ISettingView, ISettingModel> {

    public SettingPresenter(ISettingView baseIView, ISettingModel baseIModel) {
        super(baseIView, baseIModel);
    }
    /** 上报设备 */
    public void bindPushId(int option, String device) {
        // The platform string is fixed to android; option and device are forwarded unchanged.
        Observable<BaseResponse> mObservable =
                DevRing.httpManager().getService(ConfigApiService.class).bindDevice("android", option, device);
        DevRing.httpManager()
                .commonRequest(mObservable, new VerifyObserver<BaseResponse>() {
                                @Override
                                public void onResult(BaseResponse baseResponse) {
                                    // Runs before the view check, so the bind result is logged
                                    // even when no view is left to notify; for example option 1
                                    // with error 0 logs result 0.
                                    LogUtil.debug("LOGIN", "PUSH BIND:[OPTION]" + option + "[deviceID]" + device + "[result]" + baseResponse.getError());
                                    if (mIView != null) {

                                        // A bind carries no payload, so data is always null here;
                                        // the flag is true only for error 0.
                                        mIView.onBindDevice(baseResponse.getError() == 0, null, baseResponse.getMessage());
                                    }
                                }

                                @Override
                                public void onError(HttpThrowable httpThrowable) {
                                    if (mIView != null) {
                                        // On failure the view gets false, null data and the
                                        // throwable's message.
                                        mIView.onBindDevice(false, null, httpThrowable.message);
                                    }
                                }
                            },
                        "");
    }

    /** 获取版本信息 */
    public void getVersion(){
        // The payload is a VersionBean, delivered through onGetVersion.
        Observable<BaseResponse<VersionBean>> mObservable =
                DevRing.httpManager().getService(ConfigApiService.class).getVersion();
        // This request is bound to the view's destroy lifecycle, unlike bindPushId above.
        DevRing.httpManager().commonRequest(mObservable,
                new VerifyObserver<BaseResponse<VersionBean>>() {
                    @Override
                    public void onResult(BaseResponse<VersionBean> baseResponse) {
                        if (mIView != null) {
                            mIView.onGetVersion(
                                    baseResponse.getError() == 0,   // code=0为成功
                                    baseResponse.getData(),
                                    baseResponse.getMessage()
                            );
                        }
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        if (mIView != null) {
                            // On failure the version data passed is null, so the view must not
                            // read it.
                            mIView.onGetVersion(false, null, httpThrowable.message);
                        }
                    }
                },
                RxLifecycleUtil.bindUntilDestroy(mIView));
    }
}
