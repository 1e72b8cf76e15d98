/*
 * Loads one conversation's detail for a message-detail screen and hands it to
 * onGetConversationDetail. The response type is itself the envelope, with its own getError,
 * getData and getMessage, rather than a BaseResponse. Each step is logged under TAG, including the
 * size of the returned data or "null". The request is bound to the DESTROY event of the view cast
 * to IBaseActivity, so the view must implement IBaseActivity or the cast throws ClassCastException
 * when the request is set up.
 */
package com.obsatix.qtwl.mvp.presenter;

import android.util.Log;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.activity.IBaseActivity;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obsatix.qtwl.bean.ai.ConversationDetailResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.AIAssistantApiService;
import com.obsatix.qtwl.mvp.model.imodel.IMessageDetailModel;
import com.obsatix.qtwl.mvp.view.iview.IMessageDetailView;

import io.reactivex.Observable;

public class MessageDetailPresenter extends BasePresenter<IMessageDetailView, IMessageDetailModel> {

    private static final String TAG = "MessageDetailPresenter";

    public MessageDetailPresenter(IMessageDetailView iView, IMessageDetailModel iModel) {
        super(iView, iModel);
    }

    /**
     * Success means error == 0 on the response; data and message are forwarded unchanged, so the
     * view may still receive data with a false flag. Logging happens before the mIView null check,
     * so a dropped callback still leaves a warning line in the log.
     */
    public void getConversationDetail(String conversationId) {
        Log.d(TAG, "getConversationDetail() 开始请求, conversationId=" + conversationId);
        Observable<ConversationDetailResponse> observable = DevRing.httpManager()
                .getService(AIAssistantApiService.class)
                .getConversationDetail(conversationId);
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<ConversationDetailResponse>() {
                    @Override
                    public void onResult(ConversationDetailResponse result) {
                        Log.d(TAG, "getConversationDetail API返回: error=" + result.getError() + ", data size=" + (result.getData() != null ? result.getData().size() : "null"));
                        if (mIView == null) {
                            Log.w(TAG, "mIView is null, 无法回调");
                            return;
                        }
                        mIView.onGetConversationDetail(
                                result.getError() == 0,
                                result.getData(),
                                result.getMessage()
                        );
                    }

                    @Override
                    public void onError(HttpThrowable error) {
                        Log.e(TAG, "getConversationDetail 请求失败: " + error.message, error);
                        if (mIView == null) {
                            Log.w(TAG, "mIView is null, 无法回调错误");
                            return;
                        }
                        mIView.onGetConversationDetail(false, null, error.message);
                    }
                }, RxLifecycleUtil.bindUntilEvent((IBaseActivity) mIView, ActivityEvent.DESTROY));
    }
}
