/*
 * Feeds a class-calendar screen with two independent lookups: getCalendarState fetches per-day
 * state for a year_month value, and getLessonsByDate fetches the lessons of one date. Each
 * forwards the server's error == 0 flag, data list and message to its own view callback, or
 * (false, null, message) on a transport failure. Both are bound with bindUntilDestroy so they stop
 * with the view. The presenter holds no state, so the calling view decides the order of the two
 * calls.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.CourseApiService;
import com.obsatix.qtwl.mvp.model.bean.LessonBean;
import com.obsatix.qtwl.mvp.model.bean.SimpleDateBean;
import com.obsatix.qtwl.mvp.model.imodel.IMyClassModel;
import com.obsatix.qtwl.mvp.view.iview.IMyClassView;

import io.reactivex.Observable;

import java.util.List;

public class MyClassPresenter extends BasePresenter<IMyClassView, IMyClassModel> {

    public MyClassPresenter(IMyClassView iView, IMyClassModel iModel) {
        super(iView, iModel);
    }

    /**
     * year_month is passed to the service exactly as given, with no validation or formatting here.
     * A null list reaches onGetCalendarState on every transport failure.
     */
    public void getCalendarState(String year_month) {
        Observable<BaseResponse<List<SimpleDateBean>>> observable = DevRing.httpManager().getService(CourseApiService.class).getCalendarState(year_month);
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<List<SimpleDateBean>>>() {
                    @Override
                    public void onResult(BaseResponse<List<SimpleDateBean>> result) {
                        if (mIView == null) {
                            return;
                        }
                        mIView.onGetCalendarState(result.getError() == 0, result.getData(), result.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable error) {
                        if (mIView == null) {
                            return;
                        }
                        mIView.onGetCalendarState(false, null, error.message);
                    }
                }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }
    /**
     * Same pattern as getCalendarState: data is forwarded even when error is non-zero, so the view
     * has to check the flag before using the list.
     */
    public void getLessonsByDate(String date) {
        Observable<BaseResponse<List<LessonBean>>> observable = DevRing.httpManager().getService(CourseApiService.class).getLessonsByDate(date);
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<List<LessonBean>>>() {
                    @Override
                    public void onResult(BaseResponse<List<LessonBean>> result) {
                        if (mIView == null) {
                            return;
                        }
                        mIView.onGetLessons(result.getError() == 0, result.getData(), result.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable error) {
                        if (mIView == null) {
                            return;
                        }
                        mIView.onGetLessons(false, null, error.message);
                    }
                }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }
}
