/*
 * Fetches the lesson list for one course id and passes it to the view. The service returns a
 * LessonListBean directly rather than a BaseResponse wrapper, so the whole bean goes to the view
 * as data and its own error field decides success.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.CourseApiService;
import com.obsatix.qtwl.mvp.model.bean.LessonListBean;
import com.obsatix.qtwl.mvp.model.imodel.IStudyCourseModel;
import com.obsatix.qtwl.mvp.view.iview.IStudyCourseView;

import io.reactivex.Observable;

public class StudyCoursePresenter extends BasePresenter<IStudyCourseView, IStudyCourseModel> {

    public StudyCoursePresenter(IStudyCourseView baseIView, IStudyCourseModel baseIModel) {
        super(baseIView, baseIModel);
    }

    /**
     * id is forwarded unchanged to CourseApiService.getLessons, with no null or empty check here.
     */
    public void getLessons(String id) {
        Observable<LessonListBean> mObservable =
                DevRing.httpManager().getService(CourseApiService.class).getLessons(id);
        // The request is bound to the view's destroy lifecycle.
        DevRing.httpManager()
                .commonRequest(mObservable,
                        new VerifyObserver<LessonListBean>() {
                            @Override
                            public void onResult(LessonListBean bean) {
                                if (mIView == null) {
                                    return;
                                }
                                // The message is always an empty string on this path because the
                                // bean's message is not read; the bean is passed even when its
                                // error is non-zero, for example error 0 gives (true, bean, empty
                                // text).
                                mIView.onGetLessons(bean.getError() == 0, bean, "");
                            }
                            @Override
                            public void onError(HttpThrowable httpThrowable) {
                                if (mIView == null) {
                                    return;
                                }
                                // Only the failure path carries a message, taken from the
                                // throwable, with null data.
                                mIView.onGetLessons(false, null, httpThrowable.message);
                            }
                        },
                        RxLifecycleUtil.bindUntilDestroy(mIView));
    }
}
