/*
 * Fetches three things for a class list screen: a subject class ad, the knowledge list for a grade
 * and subject, and the course modular data for a chosen knowledge entry. Each method gets a
 * service from DevRing's http manager, hands the observable to commonRequest with an anonymous
 * observer, and reports back through one IClassListView callback. Every callback gets a success
 * flag, the data and a message. Success means the response error code is 0, and an HttpThrowable
 * failure is reported as false with null data. The methods share no state beyond the inherited
 * mIView and can be called in any order.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.base.mvp.IBaseModel;
import com.jalletia.devring.http.support.observer.CommonObserver;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.ADApiService;
import com.obsatix.qtwl.http.api.ConfigApiService;
import com.obsatix.qtwl.http.api.CourseApiService;
import com.obsatix.qtwl.mvp.model.bean.AdBean;
import com.obsatix.qtwl.mvp.model.bean.KnowledgeArrayBean;
import com.obsatix.qtwl.mvp.model.bean.SubjectModularListBean;
import com.obsatix.qtwl.mvp.view.iview.IClassListView;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * Holds the view and model through BasePresenter; the anonymous observers read the inherited
 * mIView field when results arrive.
 */
public class ClassListPresenter extends BasePresenter<IClassListView, IBaseModel> {

    public ClassListPresenter(IClassListView IView, IBaseModel model) {
        super(IView, model);
    }

    /**
     * Requests the ad for the given grade and subject and passes the AdBean to onGetClassAd; the
     * request is bound to the view's DESTROY activity event.
     */
    public void getSubjectClassAD(int gradeId, int subjectId){
        Observable<BaseResponse<AdBean>> observable = DevRing.httpManager().getService(ADApiService.class).getSubjectClassAD(gradeId, subjectId);
        DevRing.httpManager().commonRequest(observable, new CommonObserver<BaseResponse<AdBean>>() {
                            @Override
                            public void onResult(BaseResponse<AdBean> o) {
                                // Skips the callback when the presenter holds no view. Data and
                                // message are passed even when the error code is non-zero, so the
                                // view must check the flag first.
                                if (mIView != null) {
                                    mIView.onGetClassAd(o.getError() == 0, o.getData(), o.getMessage());
                                }
                            }

                            @Override
                            public void onError(HttpThrowable httpThrowable) {
                                if (mIView != null) {
                                    mIView.onGetClassAd(false, null, httpThrowable.message);
                                }
                            }
                        },
                RxLifecycleUtil.bindUntilEvent(mIView, ActivityEvent.DESTROY));
    }

    /**
     * Loads the knowledge list for a grade and subject; the ArrayList of KnowledgeArrayBean goes
     * to onGetClassList as received.
     */
    public void getKnowledgeArray(int gradeId, int subjectId){
        Observable<BaseResponse<ArrayList<KnowledgeArrayBean>>> observable = DevRing.httpManager().getService(ConfigApiService.class).getKnowledgeArray(gradeId, subjectId);
        DevRing.httpManager().commonRequest(observable, new CommonObserver<BaseResponse<ArrayList<KnowledgeArrayBean>>>() {
                    @Override
                    public void onResult(BaseResponse<ArrayList<KnowledgeArrayBean>> o) {
                        if (mIView != null) {
                            mIView.onGetClassList(o.getError() == 0, o.getData(), o.getMessage());
                        }
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        if (mIView != null) {
                            mIView.onGetClassList(false, null, httpThrowable.message);
                        }
                    }
                },
                RxLifecycleUtil.bindUntilEvent(mIView, ActivityEvent.DESTROY));
    }

    /**
     * Unlike the two requests above, this uses VerifyObserver instead of CommonObserver and passes
     * a string as the last argument of commonRequest rather than a lifecycle binding.
     */
    public void getCourseModular(int gradeId, int teachPackId, int subjectId, int knowledgeId){
        Observable<BaseResponse<SubjectModularListBean>> observable = DevRing.httpManager().getService(CourseApiService.class).getCourseSmodular(gradeId, teachPackId, subjectId, knowledgeId);
        DevRing.httpManager().commonRequest(observable, new VerifyObserver<BaseResponse<SubjectModularListBean>>() {
                    @Override
                    public void onResult(BaseResponse<SubjectModularListBean> o) {
                        if (mIView != null) {
                            mIView.onGetModular(o.getError() == 0, o.getData(), o.getMessage());
                        }
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        if (mIView != null) {
                            mIView.onGetModular(false, null, httpThrowable.message);
                        }
                    }
                },"");
    }
}
