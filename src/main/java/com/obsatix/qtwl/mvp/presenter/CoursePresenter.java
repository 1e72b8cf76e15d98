/*
 * Feeds a course home screen with five independent requests: the main content, the lives block,
 * the subject list, the tool list and the exclusive courses. Each builds an observable from
 * CourseApiService and passes it to commonRequest with a VerifyObserver and a string last argument
 * instead of a lifecycle binding. Each reports to one ICourseView callback, taking the success
 * flag from error code 0 along with the data or null and the message. Failures surfaced as
 * HttpThrowable report false, null and the throwable's message. Two requests unwrap a
 * BaseListBean, so the view receives only its list.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.CourseApiService;
import com.obsatix.qtwl.mvp.model.bean.BaseListBean;
import com.obsatix.qtwl.mvp.model.bean.CourseProBean;
import com.obsatix.qtwl.mvp.model.bean.HomeLivesBean;
import com.obsatix.qtwl.mvp.model.bean.MainBean;
import com.obsatix.qtwl.mvp.model.bean.MainSubjectBean;
import com.obsatix.qtwl.mvp.model.bean.ToolBean;
import com.obsatix.qtwl.mvp.model.imodel.ICourseModel;
import com.obsatix.qtwl.mvp.view.iview.ICourseView;

import io.reactivex.Observable;

import java.util.ArrayList;

public class CoursePresenter extends BasePresenter<ICourseView,ICourseModel> {

    public CoursePresenter(ICourseView IView, ICourseModel model) {
        super(IView, model);
    }

    /**
     * Loads the main content for a string id and hands the MainBean to onGetMain unchanged.
     */
    public void getCourseMain(String id){
        Observable<BaseResponse<MainBean>> observable = DevRing.httpManager().getService(CourseApiService.class).getCourseMain(id);
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<MainBean>>() {
                    @Override
                    public void onResult(BaseResponse<MainBean> response) {
                        // Early return when no view is held; the other requests use the equivalent
                        // if-not-null form.
                        if(mIView == null){
                            return;
                        }
                        // Data is passed regardless of the error code, so the view should read the
                        // flag before using it.
                        mIView.onGetMain(response.getError() == 0,response.getData(),response.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        if(mIView == null){
                            return;
                        }
                        mIView.onGetMain(false,null,httpThrowable.message);
                    }
                },"");
    }

    /**
     * Takes an int id, unlike getCourseMain, and sends the HomeLivesBean to onGetMainLives.
     */
    public void getCourseLives(int id){
        Observable<BaseResponse<HomeLivesBean>> observable = DevRing.httpManager().getService(CourseApiService.class).getCourseLives(id);
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<HomeLivesBean>>() {
                    @Override
                    public void onResult(BaseResponse<HomeLivesBean> response) {
                        if(mIView != null){
                            mIView.onGetMainLives(response.getError() == 0,response.getData(),response.getMessage());
                        }
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        if(mIView != null){
                            mIView.onGetMainLives(false,null,httpThrowable.message);
                        }
                    }
                },"");
    }

    /**
     * Loads the subject list for an int id. The ArrayList goes to onGetMainSubject unwrapped and
     * may be null on a successful response.
     */
    public void getSubjectsMain(int id){
        Observable<BaseResponse<ArrayList<MainSubjectBean>>> observable = DevRing.httpManager().getService(CourseApiService.class).getSubjectsMain(id);
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<ArrayList<MainSubjectBean>>>() {
                    @Override
                    public void onResult(BaseResponse<ArrayList<MainSubjectBean>> response) {
                        if(mIView != null){
                            mIView.onGetMainSubject(response.getError() == 0,response.getData(),response.getMessage());
                        }
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        if(mIView != null){
                            mIView.onGetMainSubject(false,null,httpThrowable.message);
                        }
                    }
                },"");
    }
    /**
     * Fetches tools for an id and unwraps the BaseListBean with getList().
     */
    public void getTools(String id){
        Observable<BaseResponse<BaseListBean<ToolBean>>> observable = DevRing.httpManager().getService(CourseApiService.class).getToolList(id);
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<BaseListBean<ToolBean>>>() {
                    @Override
                    public void onResult(BaseResponse<BaseListBean<ToolBean>> response) {
                        if(mIView != null){
                            // A null data body yields a null list instead of an exception from
                            // getList(), so the flag and message still reach the view.
                            mIView.onGetTools(response.getError() == 0,response.getData() == null ? null : response.getData().getList(),response.getMessage());
                        }
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        if(mIView != null){
                            mIView.onGetTools(false,null,httpThrowable.message);
                        }
                    }
                },"");
    }

    /**
     * Requests exclusive courses for a scope string. ExclusiveListPresenter makes the same call
     * with the same mapping but binds the request to the view's destroy instead.
     */
    public void getExclusives(String scope) {
        Observable<BaseResponse<BaseListBean<CourseProBean>>> observable = DevRing.httpManager().getService(CourseApiService.class).getExclusives(scope);
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<BaseListBean<CourseProBean>>>() {
                    @Override
                    public void onResult(BaseResponse<BaseListBean<CourseProBean>> responses) {
                        if(mIView == null){
                            return;
                        }
                        // Flag and message come through even when the body is missing; only the
                        // list becomes null.
                        mIView.onGetExclusives(responses.getError() == 0,responses.getData() == null ? null : responses.getData().getList(),responses.getMessage());
                    }
                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        if(mIView == null){
                            return;
                        }
                        mIView.onGetExclusives(false,null,httpThrowable.message);
                    }
                },"");
    }
}
