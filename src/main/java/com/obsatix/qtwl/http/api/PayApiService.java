/*
 * Declares two order calls: a confirm with no parameters, and creating a free order for the ids
 * passed as cids.
 */
package com.obsatix.qtwl.http.api;

import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.mvp.model.bean.OrderInfoBean;
import com.obsatix.qtwl.mvp.model.bean.OrderState;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PayApiService {
    /**
     * 订单确认
     * @return 订单确认数据
     */
    @POST("/2/order/confirm")
    Observable<BaseResponse<OrderInfoBean>> orderConfirm();
    /**
     * Form-encoded, so cids is sent in the POST body.
     */
    @FormUrlEncoded
    @POST("/2/order/freeorder")
    Observable<BaseResponse<OrderState>> generateFreeOrder(@Field("cids") String cids);
}
