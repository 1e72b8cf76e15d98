/*
 * Drives an AI consultant tab with three requests against AIAssistantApiService: the assistant
 * list, the chat history, and a cursor-paged conversation list for one assistant. Each method logs
 * its start, logs the response size or the failure, then forwards a success flag, payload and
 * message to a matching view callback. All three bind to FragmentEvent.DESTROY after casting the
 * view to IBaseFragment, so the view must implement that interface or building the request throws
 * ClassCastException. The calls are independent and share only the view reference and the log tag.
 */
package com.obsatix.qtwl.mvp.presenter;

import android.util.Log;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.fragment.IBaseFragment;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.obsatix.qtwl.bean.ai.AIAssistant;
import com.obsatix.qtwl.bean.ai.ChatHistoryResponse;
import com.obsatix.qtwl.bean.ai.ConversationsResponse;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.AIAssistantApiService;
import com.obsatix.qtwl.mvp.model.imodel.ITabAIConsultantModel;
import com.obsatix.qtwl.mvp.view.iview.ITabAIConsultantView;

import io.reactivex.Observable;

import java.util.List;

/**
 * AI顾问 Presenter
 */
public class TabAIConsultantPresenter extends BasePresenter<ITabAIConsultantView, ITabAIConsultantModel> {

    /**
     * One tag for all log output here, so the three request flows can be filtered together.
     */
    private static final String TAG = "TabAIConsultant";

    public TabAIConsultantPresenter(ITabAIConsultantView baseIView, ITabAIConsultantModel baseIModel) {
        super(baseIView, baseIModel);
    }

    /**
     * 获取助手列表
     */
    public void getAssistantList() {
        // Marks the start of the request, so it can be paired with the result or failure logged in
        // the callbacks.
        Log.d(TAG, "Presenter.getAssistantList() 开始请求");

        Observable<BaseResponse<List<AIAssistant>>> observable =
                DevRing.httpManager().getService(AIAssistantApiService.class).getAssistantList();

        // The cast to IBaseFragment happens when the request is set up, not in a callback, so a
        // view of the wrong type fails right here.
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<List<AIAssistant>>>() {
                    @Override
                    public void onResult(BaseResponse<List<AIAssistant>> baseResponse) {
                        // The size expression falls back to the text null when there is no data,
                        // so logging never dereferences a missing list; for example three
                        // assistants log data size=3.
                        Log.d(TAG, "API返回结果: error=" + baseResponse.getError() + ", data size=" +
                                (baseResponse.getData() != null ? baseResponse.getData().size() : "null"));
                        if (mIView == null) {
                            // Logged as a warning, so a response that arrives after the view is
                            // gone shows up in logcat instead of vanishing.
                            Log.w(TAG, "mIView is null, 无法回调");
                            return;
                        }
                        // The flag is true only for error 0; the assistant list is passed as sent,
                        // even when it is null.
                        mIView.onGetAssistantList(
                                baseResponse.getError() == 0,   // code=0为成功
                                baseResponse.getData(),
                                baseResponse.getMessage()
                        );
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        // The throwable itself is passed to Log.e, so its stack trace is logged
                        // with the message.
                        Log.e(TAG, "API请求失败: " + httpThrowable.message, httpThrowable);
                        if (mIView == null) {
                            Log.w(TAG, "mIView is null, 无法回调错误");
                            return;
                        }
                        // The view gets false, a null list and the throwable's message.
                        mIView.onGetAssistantList(false, null, httpThrowable.message);
                    }
                },
                RxLifecycleUtil.bindUntilEvent((IBaseFragment) mIView, FragmentEvent.DESTROY));
    }

    /**
     * 获取聊天记录
     */
    public void getChatHistory() {
        Log.d(TAG, "Presenter.getChatHistory() 开始请求");

        // getChatHistory is called with null as its only argument, so this method supplies no
        // value to the service.
        Observable<ChatHistoryResponse> observable =
                DevRing.httpManager().getService(AIAssistantApiService.class).getChatHistory(null);

        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<ChatHistoryResponse>() {
                    @Override
                    public void onResult(ChatHistoryResponse response) {
                        // The size check matches the one in getAssistantList: it prints null
                        // instead of dereferencing a missing list.
                        Log.d(TAG, "getChatHistory API返回: error=" + response.getError() + ", data size=" +
                                (response.getData() != null ? response.getData().size() : "null"));
                        if (mIView == null) {
                            Log.w(TAG, "mIView is null, 无法回调");
                            return;
                        }
                        // The history data goes to the view unchanged; when the error is non-zero
                        // it is still passed alongside false.
                        mIView.onGetChatHistory(
                                response.getError() == 0,   // code=0为成功
                                response.getData(),
                                response.getMessage()
                        );
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        Log.e(TAG, "getChatHistory 请求失败: " + httpThrowable.message, httpThrowable);
                        if (mIView == null) {
                            Log.w(TAG, "mIView is null, 无法回调错误");
                            return;
                        }
                        // On failure the history is null, so the view must handle that case.
                        mIView.onGetChatHistory(false, null, httpThrowable.message);
                    }
                },
                RxLifecycleUtil.bindUntilEvent((IBaseFragment) mIView, FragmentEvent.DESTROY));
    }

    /**
     * 获取对话列表
     *
     * @param assistantId 助手ID
     * @param cursor 游标
     */
    public void getConversations(String assistantId, String cursor) {
        // Both arguments are logged and forwarded as given; a null cursor is concatenated into the
        // log as the text null and sent unchanged.
        Log.d(TAG, "Presenter.getConversations() 开始请求, assistantId=" + assistantId + ", cursor=" + cursor);

        Observable<ConversationsResponse> observable =
                DevRing.httpManager().getService(AIAssistantApiService.class).getConversations(assistantId, cursor);

        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<ConversationsResponse>() {
                    @Override
                    public void onResult(ConversationsResponse response) {
                        // Content size and cursor are checked separately: if data exists but its
                        // content list is null, the size logs null while the cursor is still
                        // printed.
                        Log.d(TAG, "getConversations API返回: error=" + response.getError() +
                                ", content size=" + (response.getData() != null && response.getData().getContent() != null ?
                                response.getData().getContent().size() : "null") +
                                ", cursor=" + (response.getData() != null ? response.getData().getCursor() : "null"));
                        if (mIView == null) {
                            Log.w(TAG, "mIView is null, 无法回调");
                            return;
                        }
                        // The whole conversations data, including its cursor, goes to the view, so
                        // the cursor for a following call is available there.
                        mIView.onGetConversations(
                                response.getError() == 0,   // code=0为成功
                                response.getData(),
                                response.getMessage()
                        );
                    }

                    @Override
                    public void onError(HttpThrowable httpThrowable) {
                        Log.e(TAG, "getConversations 请求失败: " + httpThrowable.message, httpThrowable);
                        if (mIView == null) {
                            Log.w(TAG, "mIView is null, 无法回调错误");
                            return;
                        }
                        // On failure the view gets null data, and with it no cursor, together with
                        // the throwable's message.
                        mIView.onGetConversations(false, null, httpThrowable.message);
                    }
                },
                RxLifecycleUtil.bindUntilEvent((IBaseFragment) mIView, FragmentEvent.DESTROY));
    }
}
