/*
 * Drives a course detail screen: it loads the course details, loads the product's ad and claims a
 * free order for a product. Each method asks DevRing's http manager for an API service and sends
 * the observable through commonRequest with a VerifyObserver bound to the view's destroy. Each
 * then reports through one ICourseDetailView callback. Callbacks carry a success flag taken from
 * error code 0, the data or null, and a message. The three methods share no state beyond the
 * inherited mIView and can run in any order.
 */
package com.obsatix.qtwl.mvp.presenter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.ADApiService;
import com.obsatix.qtwl.http.api.CourseApiService;
import com.obsatix.qtwl.http.api.PayApiService;
import com.obsatix.qtwl.mvp.model.bean.AdBean;
import com.obsatix.qtwl.mvp.model.bean.BaseInfoBean;
import com.obsatix.qtwl.mvp.model.bean.CourseDetailBean;
import com.obsatix.qtwl.mvp.model.bean.OrderState;
import com.obsatix.qtwl.mvp.model.imodel.ICourseDetailModel;
import com.obsatix.qtwl.mvp.view.iview.ICourseDetailView;

import io.reactivex.Observable;

public class CourseDetailPresenter extends BasePresenter<ICourseDetailView,ICourseDetailModel> {

    public CourseDetailPresenter(ICourseDetailView IView, ICourseDetailModel model) {
        super(IView, model);
    }

    /**
     * Requests details for the course id and unwraps the BaseInfoBean, so the view receives only
     * the CourseDetailBean from getInfo().
     */
    public void getCourseDetail(String id){
        Observable<BaseResponse<BaseInfoBean<CourseDetailBean>>> observable = DevRing.httpManager().getService(CourseApiService.class).getCourseDetail(id);
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<BaseInfoBean<CourseDetailBean>>>() {
                    @Override
                    public void onResult(BaseResponse<BaseInfoBean<CourseDetailBean>> response) {
                        if(mIView == null){
                            return;
                        }
                        // A null data body becomes null rather than a call to getInfo() on it, so
                        // a successful response without data still reaches the view.
                        mIView.onGetCourseDetail(
                                response.getError() == 0,
                                response.getData() == null ? null : response.getData().getInfo(),
                                response.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        if(mIView == null){
                            return;
                        }
                        mIView.onGetCourseDetail(
                                false,
                                null,
                                httpThrowable.message);
                    }
                },
                RxLifecycleUtil.bindUntilDestroy(mIView));
    }
    /**
     * Loads the ad for a product id and passes the AdBean to onGetDetailAD as received.
     */
    public void getDetailAD(String id){
        Observable<BaseResponse<AdBean>> observable = DevRing.httpManager().getService(ADApiService.class).getProductAD(id);
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<AdBean>>() {
                    @Override
                    public void onResult(BaseResponse<AdBean> response) {
                        if(mIView == null){
                            return;
                        }
                        mIView.onGetDetailAD(
                                response.getError() == 0,
                                response.getData(),
                                response.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        if(mIView == null){
                            return;
                        }
                        mIView.onGetDetailAD(
                                false,
                                null,
                                httpThrowable.message);
                    }
                },
                RxLifecycleUtil.bindUntilDestroy(mIView));
    }


    /**
     * Asks the server to create a free order for the product and maps the reply to two flags:
     * whether the request succeeded, and whether the claim took effect.
     */
    public void generateFreeOrder(String product_id) {
        Observable<BaseResponse<OrderState>> observable = DevRing.httpManager().getService(PayApiService.class).generateFreeOrder(product_id);

        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<OrderState>>() {
                    @Override
                    public void onResult(BaseResponse<OrderState> response) {
                        if (mIView != null) {
                            // Three outcomes: error 0 with data state 1 gives (true, true); error
                            // 0 with null data or another state, e.g. state 2, gives (true,
                            // false); any other error code gives (false, false). The server
                            // message is passed in every case.
                            if (response.getError() == 0) {
                                if (response.getData() != null && response.getData().state == 1) {
                                    //领取成功，刷新数据
                                    mIView.onFreeOrderGenerated(true,true,response.getMessage());
                                } else {
                                    mIView.onFreeOrderGenerated(true, false, response.getMessage());
                                }
                            } else {
                                mIView.onFreeOrderGenerated(false, false, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        if (mIView != null) {
                            // Failures report both flags false, taking the text from getMessage()
                            // on the throwable.
                            mIView.onFreeOrderGenerated(false, false, httpThrowable.getMessage());
                        }
                    }
                },
                RxLifecycleUtil.bindUntilDestroy(mIView));

    }
}
