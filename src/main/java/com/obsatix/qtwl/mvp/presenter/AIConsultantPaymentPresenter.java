/*
 * Sends a consult-card confirmation for an order id and a contact type, and reports the outcome to
 * the view through the single callback onGetPaymentInfo. The request goes through DevRing's HTTP
 * manager. Transport failures arrive in onError, while server answers arrive in onResult, where an
 * error code of 0 marks success. The subscription is bound to the activity's DESTROY event, and
 * the view is cast to IBaseActivity for that, so a non-null view of another type makes the call
 * throw a ClassCastException.
 */
package com.obsatix.qtwl.mvp.presenter;

import android.util.Log;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.activity.IBaseActivity;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.observer.CommonObserver;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obsatix.qtwl.bean.ai.ConsultCardConfirmRequest;
import com.obsatix.qtwl.bean.ai.ConsultCardConfirmResponse;
import com.obsatix.qtwl.http.api.AIAssistantApiService;
import com.obsatix.qtwl.mvp.model.AIConsultantPaymentModel;
import com.obsatix.qtwl.mvp.view.iview.IAIConsultantPaymentView;

import io.reactivex.Observable;

public class AIConsultantPaymentPresenter extends BasePresenter<IAIConsultantPaymentView, AIConsultantPaymentModel> {

    private static final String TAG = "AIConsultantPayment";

    public AIConsultantPaymentPresenter(IAIConsultantPaymentView iView, AIConsultantPaymentModel iModel) {
        super(iView, iModel);
    }

    /**
     * 获取支付信息
     */
    public void getPaymentInfo(String id, String contactType) {
        Log.d(TAG, "获取支付信息: orderNo=" + id + ", payment=" + contactType);

        // Both arguments go into the request unchanged; nothing here checks them, so a null id or
        // contact type is sent as is.
        ConsultCardConfirmRequest request = new ConsultCardConfirmRequest(id, contactType);
        Observable<ConsultCardConfirmResponse> observable = DevRing.httpManager()
                .getService(AIAssistantApiService.class)
                .confirmConsultCard(request);

        DevRing.httpManager().commonRequest(observable,
                new CommonObserver<ConsultCardConfirmResponse>(){

                    @Override
                    public void onError(HttpThrowable throwable) {
                        Log.e(TAG, "获取支付信息失败: " + throwable.message);
                        // A response can arrive when no view is set, so the callback is skipped
                        // rather than dereferencing a null view.
                        if (mIView != null) {
                            // The error path always passes null data, so the view must cope with
                            // null data whenever success is false.
                            mIView.onGetPaymentInfo(false, null, throwable.message);
                        }
                    }

                    @Override
                    public void onResult(ConsultCardConfirmResponse response) {
                        Log.d(TAG, "获取支付信息成功: error=" + response.getError());
                        if (mIView != null) {
                            // Only code 0 counts as success. For example, error 0 gives (true,
                            // data, message), and any other code gives (false, data, message), so
                            // server data is still forwarded on a failure.
                            boolean success = response.getError() == 0;
                            mIView.onGetPaymentInfo(success, response.getData(), response.getMessage());
                        }
                    }
                },
                RxLifecycleUtil.bindUntilEvent((IBaseActivity)mIView, ActivityEvent.DESTROY));
    }
}
