package com.obsatix.qtwl.http.api;

import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.mvp.model.bean.AdBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Each call returns a single AdBean wrapped in BaseResponse.
 */
public interface ADApiService {
    /**
     * 获得启动页广告
     * @return 广告对象
     */
    @GET("/2/adver/startup")
    Observable<BaseResponse<AdBean>> getSplashAD();

    /**
     * 获得首页广告
     * @return 广告对象
     */
    @GET("/2/adver/home")
    Observable<BaseResponse<AdBean>> getHomeAD();

    /**
     * 获得首页上部广告
     * @return 广告对象
     */
    @GET("/2/adver/homeup")
    Observable<BaseResponse<AdBean>> getHomeUpAD();

    /**
     * 获取产品详情页广告
     * @param cid 产品id
     * @return 广告对象
     */
    @GET("/2/adver/detail")
    Observable<BaseResponse<AdBean>> getProductAD(@Query("cid") String cid);
    /**
     * 获得专题广告
     * @param cate
     * @param tag
     * @return 广告对象
     */
    @GET("/2/adver/subject")
    Observable<BaseResponse<AdBean>> getSubjectClassAD(@Query("cate") int cate, @Query("tag") int tag);
}
