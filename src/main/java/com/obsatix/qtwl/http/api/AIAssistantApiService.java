/*
 * Declares the Retrofit calls for the AI assistant feature: listing and loading assistants,
 * joining and leaving an agent, sending messages, paging conversations, reading chat history,
 * uploading a file, and creating and confirming consult cards. Each method returns an RxJava
 * Observable that sends its request only when subscribed. Paths come from UrlConstants and have no
 * leading slash, so they resolve against BASE_URL's path. Only some calls wrap their data in
 * BaseResponse; the rest parse into their own response classes. Retrofit leaves a null String
 * query value, such as cursor, out of the URL.
 */
package com.obsatix.qtwl.http.api;

import com.obsatix.qtwl.bean.ai.AIAssistant;
import com.obsatix.qtwl.bean.ai.AgentJoinResponse;
import com.obsatix.qtwl.bean.ai.AgentLeaveRequest;
import com.obsatix.qtwl.bean.ai.AgentMessageRequest;
import com.obsatix.qtwl.bean.ai.AgentMessageResponse;
import com.obsatix.qtwl.bean.ai.ChatHistoryResponse;
import com.obsatix.qtwl.bean.ai.ConsultCardConfirmRequest;
import com.obsatix.qtwl.bean.ai.ConsultCardConfirmResponse;
import com.obsatix.qtwl.bean.ai.ConsultCardCreateRequest;
import com.obsatix.qtwl.bean.ai.ConsultCardCreateResponse;
import com.obsatix.qtwl.bean.ai.ConversationDetailResponse;
import com.obsatix.qtwl.bean.ai.ConversationsResponse;
import com.obsatix.qtwl.bean.ai.FileUploadResponse;
import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.UrlConstants;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * AI助手API接口
 */
public interface AIAssistantApiService {

    /**
     * 获取AI助手列表
     */
    @GET(UrlConstants.AI_ASSISTANT_LIST)
    Observable<BaseResponse<List<AIAssistant>>> getAssistantList();

    /**
     * 请求加入智能体
     * @param assistantId 智能体ID
     */
    @GET(UrlConstants.AI_AGENT_JOIN)
    Observable<AgentJoinResponse> joinAgent(@Query("assistant_id") String assistantId);
    
    /**
     * 获取AI助手详情
     * @param assistantId AI助手ID
     */
    @GET(UrlConstants.AI_ASSISTANT)
    Observable<BaseResponse<AIAssistant>> assistantDetaill(@Query("assistant_id") String assistantId);
    
    /**
     * 发送消息给AI助手
     */
    @POST(UrlConstants.AGENT_MESSAGE)
    Observable<AgentMessageResponse> sendMessage(@Body AgentMessageRequest request);
    
    /**
     * 获取对话列表
     * @param assistantId 助手ID
     * @param cursor 分页游标
     */
    @GET(UrlConstants.AI_CONVERSATIONS)
    Observable<ConversationsResponse> getConversations(
        @Query("assistant_id") String assistantId,
        @Query("cursor") String cursor
    );
    
    /**
     * 获取对话详情
     * @param conversationId 对话ID
     */
    @GET(UrlConstants.AI_CONVERSATION_DETAIL)
    Observable<ConversationDetailResponse> getConversationDetail(
        @Query("conversation_id") String conversationId
    );
    
    /**
     * 获取聊天历史
     * @param assistantId 助手ID
     */
    @GET(UrlConstants.AI_CHAT_HISTORY)
    Observable<ChatHistoryResponse> getChatHistory(
        @Query("assistant_id") String assistantId
    );
    
    /**
     * 上传文件
     */
    @Multipart
    @POST(UrlConstants.FILE_UPLOAD)
    Observable<FileUploadResponse> uploadFile(
        @Part MultipartBody.Part file
    );


    /**
     * 离开智能体
     */
    @POST(UrlConstants.AI_AGENT_LEAVE)
    Observable<BaseResponse<String>> leaveAgent(
            @Body AgentLeaveRequest request
    );


    /**
     * Creates a consult card from the request object sent as the body, serialized by the Retrofit
     * converter. The reply is parsed as ConsultCardCreateResponse, not as a BaseResponse wrapper.
     */
    @POST(UrlConstants.CREATE_CONSULT_CARD)
    Observable<ConsultCardCreateResponse> createConsultCard(@Body ConsultCardCreateRequest request);

    
    /**
     * 确认咨询卡
     */
    @POST(UrlConstants.CONFIRM_CONSULT_CARD)
    Observable<ConsultCardConfirmResponse> confirmConsultCard(@Body ConsultCardConfirmRequest request);
}
