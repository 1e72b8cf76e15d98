/*
 * Declares the Retrofit calls for app configuration: version check, IM settings, device binding,
 * VIP settings and the knowledge list.
 */
package com.obsatix.qtwl.http.api;

import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.mvp.model.bean.IMConfigBean;
import com.obsatix.qtwl.mvp.model.bean.KnowledgeArrayBean;
import com.obsatix.qtwl.mvp.model.bean.VersionBean;
import com.obsatix.qtwl.mvp.model.bean.VipInfoBean;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * bindDevice posts form fields and sends its program argument under the name op. It returns a raw
 * BaseResponse, so its data is untyped.
 */
public interface ConfigApiService {
    /**
     * 获取App版本信息
     * @return 版本信息
     */
    @GET("/2/ver")
    Observable<BaseResponse<VersionBean>> getVersion();

    /**
     * 获取 IM 配置信息
     * @return IM信息
     */
    @GET("/2/account/im")
    Observable<BaseResponse<IMConfigBean>> bindIM();

    /**
     * 用户设备绑定
     * @param os
     * @param program
     * @param deviceId
     * @return
     */
    @FormUrlEncoded
    @POST("/2/account/device")
    Observable<BaseResponse> bindDevice(@Field("os") String os,
                                        @Field("op") int program,
                                        @Field("device_id") String deviceId);

    @GET("/2/vip")
    Observable<BaseResponse<VipInfoBean>> getVipConfig();

    /**
     * cate and tag are primitive ints, so both are always sent, including 0.
     */
    @GET("/2/config/knArr")
    Observable<BaseResponse<ArrayList<KnowledgeArrayBean>>> getKnowledgeArray(@Query("cate")int cate,@Query("tag") int tag);
}
