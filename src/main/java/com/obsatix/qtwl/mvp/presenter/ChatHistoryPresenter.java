/*
 * Loads the chat history for one assistant and reports it to the view through onGetChatHistory,
 * with a success flag, a list and a message. The request goes through DevRing's commonRequest with
 * a VerifyObserver. The reply is logged with its data size before the view is called. Error code 0
 * means success, and transport failures pass a null list with the throwable's message. The
 * subscription ends at DESTROY, which needs the view to be an IBaseActivity.
 */
package com.obsatix.qtwl.mvp.presenter;

import android.util.Log;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.activity.IBaseActivity;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obsatix.qtwl.bean.ai.ChatHistoryResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.AIAssistantApiService;
import com.obsatix.qtwl.mvp.model.imodel.IChatHistoryModel;
import com.obsatix.qtwl.mvp.view.iview.IChatHistoryView;

import io.reactivex.Observable;

import java.util.List;

public class ChatHistoryPresenter extends BasePresenter<IChatHistoryView, IChatHistoryModel> {
    private static final String TAG = "ChatHistoryPresenter";

    public ChatHistoryPresenter(IChatHistoryView iView, IChatHistoryModel iModel) {
        super(iView, iModel);
    }

    /**
     * 获取聊天历史记录列表
     */
    public void getChatHistory(String assistantId) {
        // The assistant id is sent unchanged; a null id is not rejected here.
        Log.d(TAG, "getChatHistory() 开始请求, assistantId=" + assistantId);
        
        Observable<ChatHistoryResponse> observable = DevRing.httpManager()
                .getService(AIAssistantApiService.class)
                .getChatHistory(assistantId);
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<ChatHistoryResponse>() {

                    @Override
                    public void onResult(ChatHistoryResponse result) {
                        // The size is printed as "null" when data is missing, so the log line
                        // itself never dereferences null data.
                        Log.d(TAG, "getChatHistory API返回: error=" + result.getError() + 
                                ", data size=" + (result.getData() != null ? result.getData().size() : "null"));
                        
                        if (mIView == null) {
                            // Without a view the result is only logged and then discarded.
                            Log.w(TAG, "mIView is null, 无法回调");
                            return;
                        }

                        // The raw List cast hands the data over without its element type, so how
                        // the elements are read is left to the view's parameter type. The flag is
                        // error == 0.
                        mIView.onGetChatHistory(result.getError() == 0, (List) result.getData(), result.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        // Passing the throwable to Log.e records its stack trace along with the
                        // message.
                        Log.e(TAG, "getChatHistory 请求失败: " + throwable.message, throwable);
                        if (mIView == null) {
                            Log.w(TAG, "mIView is null, 无法回调错误");
                            return;
                        }
                        // A transport failure gives onGetChatHistory(false, null, message).
                        mIView.onGetChatHistory(false, null, throwable.message);
                    }
                },
                RxLifecycleUtil.bindUntilEvent((IBaseActivity)mIView, ActivityEvent.DESTROY));
    }
}
