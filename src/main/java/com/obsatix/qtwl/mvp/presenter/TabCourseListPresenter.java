/*
 * Fetches one page of courses for a category and course type through the course API and hands the
 * outcome to the view as a success flag, a list and a message. The request is built as an
 * Observable and then run through DevRing's common request helper with a VerifyObserver. Both of
 * that observer's callbacks end in onGetCourses, so the view handles server answers and request
 * failures in one method. Each callback checks the view reference for null before it delivers
 * anything.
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
import com.obsatix.qtwl.mvp.model.imodel.ITabCourseListModel;
import com.obsatix.qtwl.mvp.view.iview.ITabCourseListView;

import io.reactivex.Observable;

public class TabCourseListPresenter extends BasePresenter<ITabCourseListView, ITabCourseListModel> {
    public TabCourseListPresenter(ITabCourseListView view, ITabCourseListModel iModel) {
        super(view, iModel);
    }

    /**
     * category_id, page, page_size and course_type go to the service unchanged; nothing here
     * checks their range, so keeping the paging values valid is the caller's job.
     */
    public void getCourses(String category_id,int page,int page_size,int course_type){
        Observable<BaseResponse<BaseListBean<CourseProBean>>> observable = DevRing
                .httpManager()
                .getService(CourseApiService.class)
                .getCourses(category_id,page,page_size,course_type);

        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<BaseListBean<CourseProBean>>>() {
                    @Override
                    public void onResult(BaseResponse<BaseListBean<CourseProBean>> result) {
                        if (mIView == null) return;
                        // Success depends only on the error code: error 0 gives true, and any
                        // other code, such as 1, gives false. The list is unwrapped from the page
                        // bean, and a null data body yields a null list instead of throwing.
                        mIView.onGetCourses(result.getError() == 0,
                                result.getData() == null ? null : result.getData().getList(),
                                result.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        if (mIView == null) return;
                        // Request failures reach the same view method with false and a null list,
                        // so the view can tell them from a server-side error only by the message.
                        mIView.onGetCourses(
                                false,
                                null,
                                httpThrowable.message);
                    }
                },
                // 将请求的生命周期与Activity或Fragment绑定，默认在组件执行onDestroy销毁时结束
                RxLifecycleUtil.bindUntilDestroy(mIView));
    }
}
