package com.obsatix.qtwl.http.api;

import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.mvp.model.bean.GroupOnBean;
import com.obsatix.qtwl.mvp.model.bean.InvitationBean;
import com.obsatix.qtwl.mvp.model.bean.MessageBean;
import com.obsatix.qtwl.mvp.model.bean.RewardBean;
import com.obsatix.qtwl.mvp.model.bean.RewardInfoBean;
import com.obsatix.qtwl.mvp.model.bean.ShareResBean;
import com.obsatix.qtwl.mvp.model.bean.TagArrayBean;
import com.obsatix.qtwl.mvp.model.bean.WithdrawsBean;
import com.obsatix.qtwl.mvp.model.mo.UserMO;
import com.obsatix.qtwl.plugin.WXToken;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 个人中心
 */

public interface UserApiService {

    //获取验证码
    @FormUrlEncoded
    @POST("/2/account/captcha")
    Observable<BaseResponse<String>> getCode(@Field("phone") String phone);

    //登陆接口
    @FormUrlEncoded
    @POST("/2/account/login")
    Observable<BaseResponse<Object>> login(@Field("username") String phone, @Field("passwd") String code);

    //登陆接口
    @FormUrlEncoded
    @POST("/2/account/authentication")
    Observable<BaseResponse<Object>> loginByCode(@Field("token") String passwd, @Field("code") String code);

    //微信登录
    @FormUrlEncoded
    @POST("/2/account/wx/login")
    Observable<BaseResponse<Object>> loginByAccessToken(@Field("access_token") String access_token, @Field("openid") String openid);

    //微信登录
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Observable<WXToken> getWXToken(@Query("appid") String appid,
                                          @Query("secret") String secret,
                                          @Query("code") String code,
                                          @Query("grant_type") String grant_type);


    //极光一键登录
    @GET("/2/account/jglogin")
    Observable<BaseResponse> jgLogin(@Query("loginToken") String loginToken);

    //绑定手机号
    @FormUrlEncoded
    @POST("/2/account/bind")
    Observable<BaseResponse> bindPhone(@Field("token") String passwd, @Field("code") String code, @Field("source") String source, @Field("user_id") String user_id);

    //获取用户信息
    @GET("/2/account/user")
    Observable<BaseResponse<UserMO>> getUserInfo();

    //获取消息列表
    @GET("/2/i/message")
    Observable<BaseResponse<List<MessageBean>>> getMessageList(@Query("type_id") Integer type);

    //获取拼团列表
    @GET("/2/i/groupon")
    Observable<BaseResponse<List<GroupOnBean>>> getGrouponList();

    //获取收益信息
    @GET("/2/i/gain")
    Observable<BaseResponse<RewardInfoBean>> getRewardInfo();

    //获取邀请列表
    @GET("/2/i/gain/invites")
    Observable<BaseResponse<List<InvitationBean>>> getInvitationList();

    //绑定银行卡
    @FormUrlEncoded
    @POST("/2/i/gain/bind_bank_card")
    Observable<BaseResponse> bindBankCard(@Field("type") int type,@Field("name") String name,@Field ("code") String code);

    //申请提现
    @FormUrlEncoded
    @POST("/2/i/gain/withdraws/apply")
    Observable<BaseResponse<Object>> withdrawApply(@Field("amount") int amount);

    //获取提现列表
    @GET("/2/i/gain/withdraws")
    Observable<BaseResponse<List<WithdrawsBean>>> getWithdrawsList();

    //获取提佣金列表
    @GET("/2/i/gain/sources")
    Observable<BaseResponse<List<RewardBean>>> getRewardList();

    //提交邀请码
    @FormUrlEncoded
    @POST("/2/account/invite_bind")
    Observable<BaseResponse> bindInvite(@Field("code") String code);

    //第2级分类
    @GET("/2/config/tagsArr")
    Observable<BaseResponse<List<TagArrayBean>>> getTargetList2();

    //提交标签
    @FormUrlEncoded
    @POST("/2/account/tagsArr/submit")
    Observable<BaseResponse> submitTags(@Field("tags") String tags);

    //获取分享素材
    @GET("/2/material")
    Observable<BaseResponse<List<ShareResBean>>> getShareResList();


    //下载文件
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);


}
