/*
 * Backs a chat detail screen with five independent requests: assistant detail, conversation
 * history by cursor, user info, file upload and consult-card creation. Each method builds an
 * Observable from the AI assistant or user API service, runs it through DevRing's commonRequest
 * with a VerifyObserver, and reports to exactly one view callback. The presenter keeps no
 * per-request state, so the calls can be issued in any order, and their answers arrive
 * independently of each other. Error code 0 means success, and transport failures pass null data
 * with the throwable's message. Every subscription ends at the activity's DESTROY event, which
 * needs the view to be castable to IBaseActivity.
 */
package com.obsatix.qtwl.mvp.presenter;

import android.util.Log;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.activity.IBaseActivity;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.util.RxLifecycleUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obsatix.qtwl.bean.ai.AIAssistant;
import com.obsatix.qtwl.bean.ai.ConsultCardCreateRequest;
import com.obsatix.qtwl.bean.ai.ConsultCardCreateResponse;
import com.obsatix.qtwl.bean.ai.ConversationsResponse;
import com.obsatix.qtwl.bean.ai.FileUploadResponse;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.VerifyObserver;
import com.obsatix.qtwl.http.api.AIAssistantApiService;
import com.obsatix.qtwl.http.api.UserApiService;
import com.obsatix.qtwl.mvp.model.imodel.IChatDetailModel;
import com.obsatix.qtwl.mvp.model.mo.UserMO;
import com.obsatix.qtwl.mvp.view.iview.IChatDetailView;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

public class ChatDetailPresenter extends BasePresenter<IChatDetailView, IChatDetailModel> {
    private static final String TAG = "ChatDetailPresenter";

    public ChatDetailPresenter(IChatDetailView iView, IChatDetailModel iModel) {
        super(iView, iModel);
    }

    /**
     * 助手状态和详细信息
     */
    public void assistantDetaill(String aiId) {
        // The assistant id is forwarded unchanged to the AI assistant service.
        Observable<BaseResponse<AIAssistant>> observable = DevRing.httpManager()
                .getService(AIAssistantApiService.class)
                .assistantDetaill(aiId);
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<BaseResponse<AIAssistant>>() {

                    @Override
                    public void onResult(BaseResponse<AIAssistant> result) {
                        if (mIView == null) {
                            return;
                        }

                        // aiassistantDetail takes (data, error message), so exactly one argument
                        // is meant to be non-null. Code 0 gives (assistant, null), and any other
                        // code gives (null, server message).
                        if (result.getError() == 0) {
                            mIView.aiassistantDetail(result.getData(),null);
                        } else {
                            mIView.aiassistantDetail(null,result.getMessage());
                        }
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        // Transport failures take the same (null, message) shape as a server
                        // rejection, and unlike the other methods nothing is logged here.
                        if (mIView != null) {
                            mIView.aiassistantDetail(null,throwable.message);
                        }
                    }
                },
                RxLifecycleUtil.bindUntilEvent((IBaseActivity)mIView, ActivityEvent.DESTROY));
    }

    /**
     * 获取聊天历史记录列表
     * @param assistantId 助手ID
     * @param cursor 游标
     */
    public void getConversations(String assistantId, String cursor) {
        // Both the assistant id and the cursor are sent unchanged. The cursor for the next call
        // comes back inside the response data, as the log below shows.
        Log.d(TAG, "getConversations() 开始请求, assistantId=" + assistantId + ", cursor=" + cursor);
        
        Observable<ConversationsResponse> observable = DevRing.httpManager()
                .getService(AIAssistantApiService.class)
                .getConversations(assistantId, cursor);
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<ConversationsResponse>() {

                    @Override
                    public void onResult(ConversationsResponse result) {
                        // Each level is null-checked before it is read, printing "null" instead,
                        // so the diagnostic log cannot throw when data or its content list is
                        // missing.
                        Log.d(TAG, "getConversations API返回: error=" + result.getError() + 
                                ", content size=" + (result.getData() != null && result.getData().getContent() != null 
                                ? result.getData().getContent().size() : "null") +
                                ", cursor=" + (result.getData() != null ? result.getData().getCursor() : "null"));
                        
                        if (mIView == null) {
                            // A missing view drops the response, but it is logged so the lost
                            // callback can be seen.
                            Log.w(TAG, "mIView is null, 无法回调");
                            return;
                        }

                        // Data is forwarded even on a non-zero code; the view decides what to use
                        // based on the flag.
                        mIView.onGetConversations(result.getError() == 0, result.getData(), result.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        // Passing the throwable to Log.e records its stack trace along with the
                        // message.
                        Log.e(TAG, "getConversations 请求失败: " + throwable.message, throwable);
                        if (mIView == null) {
                            Log.w(TAG, "mIView is null, 无法回调错误");
                            return;
                        }
                        mIView.onGetConversations(false, null, throwable.message);
                    }
                },
                RxLifecycleUtil.bindUntilEvent((IBaseActivity)mIView, ActivityEvent.DESTROY));
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        Observable<BaseResponse<UserMO>> observable = DevRing.httpManager()
                .getService(UserApiService.class)
                .getUserInfo();

        DevRing.httpManager().commonRequest(observable, new VerifyObserver<BaseResponse<UserMO>>() {
            @Override
            public void onResult(BaseResponse<UserMO> result) {
                if (mIView == null) {
                    return;
                }
                // Same contract as the other user-info callbacks: the flag is error == 0, and the
                // data and message pass through.
                mIView.onGetUserInfo(result.getError() == 0, result.getData(), result.getMessage());
            }

            @Override
            public void onError(HttpThrowable throwable) {
                if (mIView == null) {
                    return;
                }
                mIView.onGetUserInfo(false, null, throwable.message);
            }
        }, RxLifecycleUtil.bindUntilEvent((IBaseActivity)mIView, ActivityEvent.DESTROY));
    }

    /**
     * 上传文件
     * @param filePart 文件Part对象
     */
    public void uploadFile(MultipartBody.Part filePart) {
        // The multipart part is built by the caller; the presenter forwards it without inspecting
        // the file.
        Log.d(TAG, "uploadFile() 开始上传文件");
        
        Observable<FileUploadResponse> observable = DevRing.httpManager()
                .getService(AIAssistantApiService.class)
                .uploadFile(filePart);
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<FileUploadResponse>() {

                    @Override
                    public void onResult(FileUploadResponse result) {
                        Log.d(TAG, "uploadFile API返回: error=" + result.getError());
                        
                        if (mIView == null) {
                            Log.w(TAG, "mIView is null, 无法回调");
                            return;
                        }

                        // The upload result data is passed to onFileUpload together with the
                        // success flag and message.
                        mIView.onFileUpload(result.getError() == 0, result.getData(), result.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        Log.e(TAG, "uploadFile 请求失败: " + throwable.message, throwable);
                        if (mIView == null) {
                            Log.w(TAG, "mIView is null, 无法回调错误");
                            return;
                        }
                        // A transport failure gives onFileUpload(false, null, message).
                        mIView.onFileUpload(false, null, throwable.message);
                    }
                },
                RxLifecycleUtil.bindUntilEvent((IBaseActivity)mIView, ActivityEvent.DESTROY));
    }

    /**
     * 创建咨询卡
     * @param subscriptionType 订阅类型
     * @param subscriptionId 订阅ID
     * @param remark 备注
     */
    public void createConsultCard(int subscriptionType, int subscriptionId, String remark) {
        // The two ints and the remark go into the request unchanged; no range or null check is
        // done here.
        ConsultCardCreateRequest request = new ConsultCardCreateRequest(subscriptionType, subscriptionId, remark);
        Observable<ConsultCardCreateResponse> observable = DevRing.httpManager()
                .getService(AIAssistantApiService.class)
                .createConsultCard(request);
        DevRing.httpManager().commonRequest(observable,
                new VerifyObserver<ConsultCardCreateResponse>() {

                    @Override
                    public void onResult(ConsultCardCreateResponse result) {
                        if (mIView == null) {
                            Log.w(TAG, "mIView is null, 无法回调");
                            return;
                        }
                        // Server data is forwarded even when the code is non-zero.
                        mIView.onCreateConsultCard(result.getError() == 0, result.getData(), result.getMessage());
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        if (mIView == null) {
                            Log.w(TAG, "mIView is null, 无法回调错误");
                            return;
                        }
                        // A transport failure gives onCreateConsultCard(false, null, message). It
                        // is not logged, unlike the upload and conversation errors.
                        mIView.onCreateConsultCard(false, null, throwable.message);
                    }
                },
                RxLifecycleUtil.bindUntilEvent((IBaseActivity)mIView, ActivityEvent.DESTROY));
    }
}
