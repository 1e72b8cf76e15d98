/*
 * Fetches the study-center data through the course API and reports it to the view through
 * onGetStudyCenter. Unlike the presenters that use the generic destroy binding, this one binds the
 * request to the fragment DESTROY event explicitly. Both the server-answer callback and the
 * failure callback return early when the view is null.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.CourseApiService;
import com.obsatix.qtwl.mvp.model.bean.StudyCenterBean;
import com.obsatix.qtwl.mvp.model.imodel.ITabStudyModel;
import com.obsatix.qtwl.mvp.view.iview.ITabStudyView;

import io.reactivex.Observable;

public class TabStudyPresenter extends BasePresenter<ITabStudyView, ITabStudyModel> {
    public TabStudyPresenter(ITabStudyView view, ITabStudyModel iModel) {
        super(view, iModel);
    }

    /**
     * 获取学习中心信息
     */
    public void getStudyCenter(){
        // The three arguments are fixed constants, so every call sends the same query; changing
        // them means editing this line, not the caller.
        Observable<BaseResponse<StudyCenterBean>> observable = DevRing
                .httpManager()
                .getService(CourseApiService.class)
                .getStudyCenter(0,20,1);

        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<StudyCenterBean>>() {
                    @Override
                    public void onResult(BaseResponse<StudyCenterBean> result) {
                        if (mIView == null) return;
                        // Error 0 becomes true, and the StudyCenterBean goes through unchanged,
                        // possibly null.
                        mIView.onGetStudyCenter(result.getError() == 0, result.getData(),
                                result.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        if (mIView == null) return;
                        // A failure reports false and null data with the throwable's message, the
                        // same as a server-side error code.
                        mIView.onGetStudyCenter(
                                false,
                                null,
                                httpThrowable.message);
                    }
                },
                // 将请求的生命周期与Fragment绑定，在组件执行onDestroy销毁时结束
                RxLifecycleUtil.bindUntilEvent(mIView, FragmentEvent.DESTROY));
    }
}
