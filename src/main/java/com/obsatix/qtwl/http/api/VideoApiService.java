package com.obsatix.qtwl.http.api;

import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.mvp.model.bean.TargetBean;
import com.obsatix.qtwl.mvp.model.bean.VideoDetailBean;
import com.obsatix.qtwl.mvp.model.bean.VideoListBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 视频模块
 */

public interface VideoApiService {

    //获取视频列表
    @GET("/2/video/vlist")
    Observable<BaseResponse<VideoListBean>> getVideoList(@Query("cate") int bookId,
                                                         @Query("type") int isFree,
                                                         @Query("tag") int cateId,
                                                         @Query("size") int sort,
                                                         @Query("page") int page);
    //获取视频标签
    @GET("/2/config/videotype")
    Observable<BaseResponse<List<TargetBean>>> getVideoTags();

    //获取视频详情
    @GET("/2/video/play")
    Observable<BaseResponse<VideoDetailBean>> getVideoDetail(@Query("id") String id);



}
