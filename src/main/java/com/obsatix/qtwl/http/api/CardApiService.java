/*
 * Declares the Retrofit calls for consult cards: listing the user's cards, binding a card and
 * reading a card's consumption records.
 */
package com.obsatix.qtwl.http.api;

import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.http.UrlConstants;
import com.obsatix.qtwl.mvp.model.bean.CardBindRequest;
import com.obsatix.qtwl.mvp.model.bean.ConsultCardBean;
import com.obsatix.qtwl.mvp.model.bean.ConsultCardConsumeBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths have no leading slash. card_id is an Integer, so passing null drops the card_id query
 * parameter instead of sending a value.
 */
public interface CardApiService {

    /**
     * 获取我的咨询卡列表
     * @return 咨询卡列表
     */
    @GET(UrlConstants.CARD_MY_LIST)
    Observable<BaseResponse<List<ConsultCardBean>>> getMyCardList();

    /**
     * 绑定咨询卡
     * @param request 绑定请求参数
     * @return 绑定结果
     */
    @POST(UrlConstants.CARD_BIND)
    Observable<BaseResponse<Object>> bindCard(@Body CardBindRequest request);

    /**
     * 获取咨询卡消耗记录
     * @param card_id 咨询卡ID
     * @return 消耗记录列表
     */
    @GET(UrlConstants.CARD_EXTENDS)
    Observable<BaseResponse<List<ConsultCardConsumeBean>>> getCardConsumeRecords(@Query("card_id") Integer card_id);

}
