/*
 * Declares the Retrofit calls behind the course screens: home modules and subjects, live classes,
 * the study center, course lists, details and search, hot topics, and the study calendar with its
 * lessons. Paging calls take page, and some also take size, as plain ints, so these are always
 * sent. cate is a String in some calls and an int in others; Retrofit drops a null String but
 * always sends an int. Most replies wrap a bean or a BaseListBean page in BaseResponse.
 */
package com.obsatix.qtwl.http.api;

import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.mvp.model.bean.BaseInfoBean;
import com.obsatix.qtwl.mvp.model.bean.BaseListBean;
import com.obsatix.qtwl.mvp.model.bean.CourseDetailBean;
import com.obsatix.qtwl.mvp.model.bean.CourseProBean;
import com.obsatix.qtwl.mvp.model.bean.HomeLivesBean;
import com.obsatix.qtwl.mvp.model.bean.LessonBean;
import com.obsatix.qtwl.mvp.model.bean.LessonListBean;
import com.obsatix.qtwl.mvp.model.bean.MainBean;
import com.obsatix.qtwl.mvp.model.bean.MainSubjectBean;
import com.obsatix.qtwl.mvp.model.bean.SimpleDateBean;
import com.obsatix.qtwl.mvp.model.bean.StudyCenterBean;
import com.obsatix.qtwl.mvp.model.bean.SubjectModularListBean;
import com.obsatix.qtwl.mvp.model.bean.TargetBean;
import com.obsatix.qtwl.mvp.model.bean.ToolBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getCourseLives sends its tag argument as the query cate. setLessonStudy posts lid as a form
 * field and returns a raw BaseResponse.
 */
public interface CourseApiService {
    /**
     * 首页模块
     * @return
     */
    @GET("/2/home")
    Observable<BaseResponse<MainBean>> getCourseMain(@Query("cate") String cate);

    /**
     * 首页学科分区
     * @param cate
     * @return 一级科目数组
     */
    @GET("/2/config/ctags")
    Observable<BaseResponse<ArrayList<MainSubjectBean>>> getSubjectsMain(@Query("cate")int cate);


    /**
     * 获取首页直播课
     * @return 直播课数据
     */
    @GET("/2/course/live")
    Observable<BaseResponse<HomeLivesBean>> getCourseLives(@Query("cate") int tag);
    /**
     * 获取学习中心页面
     * @param column
     * @param size
     * @param page
     * @return 学习中心对象
     */
    @GET("/2/learning")
    Observable<BaseResponse<StudyCenterBean>> getStudyCenter(@Query("column") int column, @Query("size") int size, @Query("page") int page);
    /**
     * 获取选课准备所需的标签
     * @return 标签数据
     */
    @GET("/2/config/tagsel")
    Observable<BaseResponse<List<TargetBean>>> getCourseTags(@Query("tag") String tag);

    /**
     * 获取课程模块化信息
     * @param cate
     * @param tag
     * @param size
     * @param page
     * @return 课程模块数据
     */
    @GET("/2/course/vlist")
    Observable<BaseResponse<BaseListBean<CourseProBean>>> getCourses(@Query("cate") String cate, @Query("tag") int tag, @Query("size") int size, @Query("page") int page);
    /**
     * 获取课程模块的模块数据
     * @param cate
     * @param tag
     * @param kn
     * @param page
     * @return
     */
    @GET("/2/course/smodular")
    Observable<BaseResponse<SubjectModularListBean>> getCourseSmodular(@Query("cate") int cate,@Query("tag")int tag,@Query("kn") int kn,@Query("page")int page);
    /**
     * 获取专属课程列表
     * @param cate
     * @return
     */
    @GET("/2/exclusive/vlist")
    Observable<BaseResponse<BaseListBean<CourseProBean>>> getExclusives(@Query("cate") String cate);
    /**
     * 获取专属课程学科聚合数据列表
     * @param id 学科id
     * @return 返回pro数组
     */
    @GET("/2/aggregation")
    Observable<BaseResponse<List<CourseProBean>>> getAggregation(@Query("id")String id);
    /**
     * 获取课程详情
     * @param id
     * @return 课程详情数组
     */
    @GET("/2/course/detail")
    Observable<BaseResponse<BaseInfoBean<CourseDetailBean>>> getCourseDetail(@Query("id") String id);
    /**
     * 获取专属课程详情
     * @param id
     * @return 专属课程详情数据
     */
    @GET("/2/exclusive/detail")
    Observable<BaseResponse<BaseInfoBean<CourseDetailBean>>> getExclusiveDetail(@Query("id") String id);


    /**
     * 搜索课程
     * @param title 标题
     */
    @GET("/2/course/clist")
    Observable<BaseResponse<BaseListBean<CourseProBean>>> getSearchCourseList(@Query("page") int page,@Query("title") String title);

    /**
     * 获取所有热门专题
     * @return 专题数据
     */
    @GET("/2/tools")
    Observable<BaseResponse<BaseListBean<ToolBean>>> getToolList(@Query("cate") String cate);

    /**
     * 在日历上标记学习记录
     *
     */
    @FormUrlEncoded
    @POST("/2/learning/mark")
    Observable<BaseResponse> setLessonStudy(@Field("lid") String lid);

    /**
     * 获取学习日历状态
     *
     * @return 日历状态列表
     */
    @GET("/2/learning/actives")
    Observable<BaseResponse<List<SimpleDateBean>>> getCalendarState(@Query("month")String month);

    /**
     * Unlike the other calls here, the reply is parsed straight into LessonListBean with no
     * BaseResponse wrapper. cid is a String, so null leaves it out of the URL.
     */
    @GET("/2/learning/lessons")
    Observable<LessonListBean> getLessons(@Query("cid") String cid);

    /**
     * dt is passed through unchanged as a String, so its date format is whatever the server
     * accepts. getCalendarState likewise takes month as a plain String.
     */
    @GET("/2/learning/calendar")
    Observable<BaseResponse<List<LessonBean>>> getLessonsByDate(@Query("dt") String dt);
}
