/*
 * Requests the home advertisement data from the ad API and reports it to the view through
 * onGetHomeAD. The server answer and a request failure both go to that one view method, the
 * failure always with false and null data. Each callback returns early when the view reference is
 * null.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.ADApiService;
import com.obsatix.qtwl.mvp.model.bean.AdBean;
import com.obsatix.qtwl.mvp.model.imodel.ITabCourseModel;
import com.obsatix.qtwl.mvp.view.iview.ITabCourseView;

import io.reactivex.Observable;

public class TabCoursePresenter extends BasePresenter<ITabCourseView, ITabCourseModel> {
    public TabCoursePresenter(ITabCourseView view, ITabCourseModel iModel) {
        super(view, iModel);
    }

    /**
     * Takes no arguments, so every call asks for the same resource, and each call starts a new,
     * independent request.
     */
    public void getHomeAD(){
        Observable<BaseResponse<AdBean>> observable = DevRing
                .httpManager()
                .getService(ADApiService.class)
                .getHomeAD();

        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<AdBean>>() {
                    @Override
                    public void onResult(BaseResponse<AdBean> result) {
                        if (mIView == null) return;
                        // The AdBean is passed through as returned even when the error code is
                        // nonzero, so the view should check the flag before reading the data;
                        // error 0 gives true.
                        mIView.onGetHomeAD(result.getError() == 0, result.getData(),
                                result.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        if (mIView == null) return;
                        // On failure the view gets false, null data and only the throwable's
                        // message.
                        mIView.onGetHomeAD(
                                false,
                                null,
                                httpThrowable.message);
                    }
                },
                // 将请求的生命周期与Activity或Fragment绑定，默认在组件执行onDestroy销毁时结束
                RxLifecycleUtil.bindUntilDestroy(mIView));
    }
}
