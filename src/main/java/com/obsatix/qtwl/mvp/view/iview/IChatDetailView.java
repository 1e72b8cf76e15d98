/*
 * Chat detail screen contract for assistant details, user info, file upload, conversation data and
 * consult-card creation. Every callback except aiassistantDetail carries a success flag.
 * aiassistantDetail passes only the assistant and a message, so any check of its outcome rests on
 * those two values.
 */
package com.obsatix.qtwl.mvp.view.iview;

import com.jalletia.devring.base.mvp.IBaseView;
import com.obsatix.qtwl.bean.ai.AIAssistant;
import com.obsatix.qtwl.bean.ai.ConsultCardCreateResponse;
import com.obsatix.qtwl.bean.ai.ConversationsResponse;
import com.obsatix.qtwl.bean.ai.FileUploadResponse;
import com.obsatix.qtwl.mvp.model.mo.UserMO;

public interface IChatDetailView extends IBaseView {
    void aiassistantDetail(AIAssistant data, String msg);
    void onGetUserInfo(boolean success, UserMO data, String msg);
    void onFileUpload(boolean success, FileUploadResponse.FileUploadData data, String msg);
    void onGetConversations(boolean success, ConversationsResponse.ConversationsData data, String msg);
    void onCreateConsultCard(boolean success, ConsultCardCreateResponse.OrderData data, String msg);
}
