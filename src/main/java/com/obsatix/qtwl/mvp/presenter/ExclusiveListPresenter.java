/*
 * Loads two course lists for an exclusive list screen: the exclusives for a scope and an
 * aggregation for an id, both as CourseProBean items. Each method sends a CourseApiService
 * observable through commonRequest with a VerifyObserver bound to the view's destroy. Each reports
 * to IExclusiveListView with a success flag from error code 0, the list or null, and a message.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.CourseApiService;
import com.obsatix.qtwl.mvp.model.bean.BaseListBean;
import com.obsatix.qtwl.mvp.model.bean.CourseProBean;
import com.obsatix.qtwl.mvp.model.imodel.IExclusiveListModel;
import com.obsatix.qtwl.mvp.view.iview.IExclusiveListView;

import io.reactivex.Observable;

import java.util.List;

public class ExclusiveListPresenter extends BasePresenter<IExclusiveListView,IExclusiveListModel> {

    public ExclusiveListPresenter(IExclusiveListView IView, IExclusiveListModel model) {
        super(IView, model);
    }

    /**
     * The exclusives arrive wrapped in a BaseListBean, which is unwrapped with getList() and
     * guarded against a null body.
     */
    public void getExclusives(String scope) {
        Observable<BaseResponse<BaseListBean<CourseProBean>>> observable =
                DevRing.httpManager().getService(CourseApiService.class).getExclusives(scope);
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<BaseListBean<CourseProBean>>>() {

            @Override
            public void onResult(BaseResponse<BaseListBean<CourseProBean>> responses) {
                // Returns without a callback when the presenter holds no view.
                if(mIView == null){
                    return;
                }
                mIView.onGetExclusives(responses.getError() == 0,responses.getData() == null ? null : responses.getData().getList(),responses.getMessage());
            }
            @Override
            public void onError(HttpThrowable httpThrowable) {
                if(mIView == null){
                    return;
                }
                mIView.onGetExclusives(false,null,httpThrowable.message);
            }
        },RxLifecycleUtil.bindUntilDestroy(mIView));
    }
    /**
     * The aggregation arrives as a plain List, so it goes to onGetAggregation without unwrapping
     * and may be null even on success.
     */
    public void getAggregation(String id) {
        Observable<BaseResponse<List<CourseProBean>>> observable =
                DevRing.httpManager().getService(CourseApiService.class).getAggregation(id);
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<List<CourseProBean>>>() {
                    @Override
                    public void onResult(BaseResponse<List<CourseProBean>> responses) {
                        if(mIView == null){
                            return;
                        }
                        mIView.onGetAggregation(responses.getError() == 0,responses.getData(),responses.getMessage());
                    }
                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        if(mIView == null){
                            return;
                        }
                        // Failures reported as HttpThrowable give false and no list, with the
                        // throwable's message field as text.
                        mIView.onGetAggregation(false,null,httpThrowable.message);
                    }
                },RxLifecycleUtil.bindUntilDestroy(mIView));
    }
}
