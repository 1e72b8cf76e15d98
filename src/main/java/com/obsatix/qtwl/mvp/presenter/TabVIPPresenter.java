/*
 * Fetches the VIP configuration from the config API and reports it to the view through
 * onGetVIPInfo. Nothing is cached between calls. Both callbacks skip delivery when the view is
 * null, and failures always report false with null data.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.ConfigApiService;
import com.obsatix.qtwl.mvp.model.bean.VipInfoBean;
import com.obsatix.qtwl.mvp.model.imodel.ITabVIPModel;
import com.obsatix.qtwl.mvp.view.iview.ITabVIPView;

import io.reactivex.Observable;

public class TabVIPPresenter extends BasePresenter<ITabVIPView, ITabVIPModel> {
    public TabVIPPresenter(ITabVIPView view, ITabVIPModel iModel) {
        super(view, iModel);
    }

    /**
     * Each call issues a fresh request; repeated calls are neither merged nor deduplicated here.
     */
    public void getVipInfo(){
        Observable<BaseResponse<VipInfoBean>> observable = DevRing
                .httpManager()
                .getService(ConfigApiService.class)
                .getVipConfig();

        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<VipInfoBean>>() {
                    @Override
                    public void onResult(BaseResponse<VipInfoBean> result) {
                        if (mIView == null) return;
                        // Error 0 gives true. Error 3, for example, gives false, but any returned
                        // data is still passed.
                        mIView.onGetVIPInfo(result.getError() == 0, result.getData(),
                                result.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        if (mIView == null) return;
                        // A request failure reports false, null data and the throwable's message.
                        mIView.onGetVIPInfo(
                                false,
                                null,
                                httpThrowable.message);
                    }
                },
                // 将请求的生命周期与Activity或Fragment绑定，默认在组件执行onDestroy销毁时结束
                RxLifecycleUtil.bindUntilDestroy(mIView));
    }
}
