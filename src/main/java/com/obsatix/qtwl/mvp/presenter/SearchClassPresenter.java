/*
 * Runs a course search: getClasses sends a page size and a keyword to CourseApiService and
 * forwards the outcome to the view as a success flag, a course list and a message. The payload
 * comes wrapped in a BaseListBean, so only its inner list reaches the view, and both callbacks
 * skip the view when it is null.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.base.mvp.IBaseModel;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.CourseApiService;
import com.obsatix.qtwl.mvp.model.bean.BaseListBean;
import com.obsatix.qtwl.mvp.model.bean.CourseProBean;
import com.obsatix.qtwl.mvp.view.iview.ISearchClassView;

import io.reactivex.Observable;

public class SearchClassPresenter extends BasePresenter<ISearchClassView, IBaseModel> {

    public SearchClassPresenter(ISearchClassView baseIView, IBaseModel baseIModel) {
        super(baseIView, baseIModel);
    }


    /**
     * pagesize and keywd go to the service unchanged, with no trimming or range check here, so an
     * empty keyword is sent as is.
     */
    public void getClasses(int pagesize, String keywd) {
        Observable<BaseResponse<BaseListBean<CourseProBean>>> mObservable =
                DevRing.httpManager().getService(CourseApiService.class).getSearchCourseList(pagesize, keywd);
        // The final argument binds the request to the view's destroy lifecycle.
        DevRing.httpManager().commonRequest(mObservable,
                new VerifyObserver<BaseResponse<BaseListBean<CourseProBean>>>() {
                    @Override
                    public void onResult(BaseResponse<BaseListBean<CourseProBean>> baseResponse) {
                        if (mIView != null) {
                            // getData() is checked before getList() because a response without
                            // data would otherwise throw; in that case the view gets a null list
                            // even when the flag is true.
                            mIView.onGetClasses(
                                    baseResponse.getError() == 0,   // code=0为成功
                                    baseResponse.getData() == null ? null : baseResponse.getData().getList(),
                                    baseResponse.getMessage()
                            );
                        }
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        if (mIView != null) {
                            // On failure the view gets false and a null list, with the throwable's
                            // message as the text.
                            mIView.onGetClasses(false, null, httpThrowable.message);
                        }

                    }
                },
                RxLifecycleUtil.bindUntilDestroy(mIView));

    }

}
