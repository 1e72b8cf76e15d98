/*
 * Loads study-centre data for a fragment view: getStudyData forwards sort, page and size to
 * CourseApiService.getStudyCenter and hands the view a success flag, a StudyCenterBean and a
 * message. The request is bound with FragmentEvent.DESTROY. A response is logged with a timestamp
 * before the view is notified, but only while the view is still present.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.LogUtil;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.CourseApiService;
import com.obsatix.qtwl.mvp.model.bean.StudyCenterBean;
import com.obsatix.qtwl.mvp.model.imodel.IStudyModel;
import com.obsatix.qtwl.mvp.view.iview.IStudyView;

import io.reactivex.Observable;

public class StudyPresenter extends BasePresenter<IStudyView, IStudyModel> {

    public StudyPresenter(IStudyView baseIView, IStudyModel baseIModel) {
        super(baseIView, baseIModel);
    }

    /**
     * All three integers pass through unchanged; no range or paging check happens here.
     */
    public void getStudyData(int sort, int pages, int size) {
        Observable<BaseResponse<StudyCenterBean>> mObservable =
                DevRing.httpManager().getService(CourseApiService.class).getStudyCenter(sort, pages, size);
        // Bound with FragmentEvent.DESTROY, the fragment lifecycle event, rather than an activity
        // event.
        DevRing.httpManager()
                .commonRequest(mObservable,
                        new VerifyObserver<BaseResponse<StudyCenterBean>>() {
                            @Override
                            public void onResult(BaseResponse<StudyCenterBean> baseResponse) {
                                if (mIView == null) {
                                    return;
                                }
                                // Logged at error level with the current time in milliseconds; it
                                // runs only after the null check above, so dropped responses leave
                                // no entry.
                                LogUtil.e("TabStudyPresenter", "getStudyData: " + System.currentTimeMillis());
                                // The flag is true only for error 0; the StudyCenterBean is passed
                                // as sent.
                                mIView.onGetStudyData(
                                        baseResponse.getError() == 0,   // code=0为成功
                                        baseResponse.getData(),
                                        baseResponse.getMessage()
                                );
                            }

                            @Override
                            public void onError(HttpThrowable httpThrowable) {
                                if (mIView == null) {
                                    return;
                                }
                                // On failure the view receives false, null data and the
                                // throwable's message.
                                mIView.onGetStudyData(false, null, httpThrowable.message);
                            }
                        },
                        RxLifecycleUtil.bindUntilEvent(mIView, FragmentEvent.DESTROY));
    }
}
