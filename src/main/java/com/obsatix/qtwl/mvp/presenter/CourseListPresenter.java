/*
 * Loads the tags for a course list. getCourseTags fetches a list of TargetBean for an id through
 * CourseApiService and reports through onGetCourseTags with a success flag, the list and a
 * message. The request is bound to the view's destroy, and success means the response error code
 * is 0.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.CourseApiService;
import com.obsatix.qtwl.mvp.model.bean.TargetBean;
import com.obsatix.qtwl.mvp.model.imodel.ICourseListModel;
import com.obsatix.qtwl.mvp.view.iview.ICourseListView;

import io.reactivex.Observable;

import java.util.List;

public class CourseListPresenter extends BasePresenter<ICourseListView,ICourseListModel> {

    public CourseListPresenter(ICourseListView IView, ICourseListModel model) {
        super(IView, model);
    }

    public void getCourseTags(String id){
        Observable<BaseResponse<List<TargetBean>>> observable =
                DevRing.httpManager().getService(CourseApiService.class).getCourseTags(id);
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<List<TargetBean>>>() {
                    @Override
                    public void onResult(BaseResponse<List<TargetBean>> response) {
                        // Returns early when the presenter holds no view. The list is passed as
                        // received, so it may be null even when the flag is true.
                        if(mIView == null) {
                            return;
                        }
                        mIView.onGetCourseTags(response.getError() == 0,response.getData(),response.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        if(mIView == null) {
                            return;
                        }
                        // Failures reported as HttpThrowable arrive here as false with no list,
                        // using the throwable's message field.
                        mIView.onGetCourseTags(false,null,httpThrowable.message);
                    }
                },
                RxLifecycleUtil.bindUntilDestroy(mIView));
    }
}
