/*
 * Declares the Retrofit calls for orders and payment: fetching payment info and results, getting
 * payment parameters, listing orders and their details, refund info, status and submission, and
 * confirming an order. Every path here starts with a slash, so each resolves from the server root.
 * Each call identifies the order by the String oid, except getOrderList, which takes nothing, and
 * orderConfirm, which takes cids.
 */
package com.obsatix.qtwl.http.api;

import com.obsatix.qtwl.http.BaseResponse;
import com.obsatix.qtwl.mvp.model.bean.OrderDetailBean;
import com.obsatix.qtwl.mvp.model.bean.OrderInfoBean;
import com.obsatix.qtwl.mvp.model.bean.OrderListBean;
import com.obsatix.qtwl.mvp.model.bean.OrderRefundBean;
import com.obsatix.qtwl.mvp.model.bean.PayResultBean;
import com.obsatix.qtwl.mvp.model.bean.RefundInfoBean;
import com.obsatix.qtwl.pay.wxpay.WXPayInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getAliPayInfo and getWXPayInfo post the same oid and chid form fields to /2/order/submit. They
 * differ only in whether the reply data is parsed as a String or as a WXPayInfo.
 */
public interface OrderApiService {

    /**
     * 获取订单信息
     * @return 订单信息
     */
    @GET("/2/order/payment")
    Observable<BaseResponse<OrderInfoBean>> getPayOrderInfo(@Query("oid") String oid);


    /**
     * 获取支付结果
     *
     * @return 支付结果
     */
    @GET("/2/order/result")
    Observable<BaseResponse<PayResultBean>> getPayResult(@Query("oid") String oid);



    /**
     * 获取支付宝支付参数
     * @param oid
     * @return 支付宝支付参数
     */
    @FormUrlEncoded
    @POST("/2/order/submit")
    Observable<BaseResponse<String>> getAliPayInfo(@Field("oid") String oid,@Field("chid")int chid);

    /**
     * 获取微信支付参数
     * @param oid
     * @return 微信支付参数
     */
    @FormUrlEncoded
    @POST("/2/order/submit")
    Observable<BaseResponse<WXPayInfo>>getWXPayInfo(@Field("oid") String oid,@Field("chid")int chid);

    /**
     * 获取订单列表
     * @return 订单列表
     */
    @GET("/2/i/order")
    Observable<BaseResponse<OrderListBean>> getOrderList();


    /**
     * 获取订单详情
     *
     * @return 订单详情
     */
    @GET("/2/i/order/detail")
    Observable<BaseResponse<OrderDetailBean>> getOrderDetail(@Query("oid") String oid);
    /**
     * 获取退款详情
     *
     * @return 退款详情
     */
    @GET("/2/i/order/refund")
    Observable<BaseResponse<RefundInfoBean>> getRefundInfo(@Query("oid") String oid);
    /**
     * 获取退款状态
     *
     * @return 退款状态
     */
    @GET("/2/i/order/refund/status")
    Observable<BaseResponse<OrderRefundBean>> getOrderRefundInfo(@Query("oid") String oid);

    /**
     * Posts the order id and refund reason as form fields and returns a raw BaseResponse with
     * untyped data.
     */
    @FormUrlEncoded
    @POST("/2/i/order/refund/submit")
    Observable<BaseResponse> refundSubmit(@Field("oid") String oid, @Field("reason")String reason);

    /**
     * 订单确认
     * @param cids
     * @return 订单确认数据
     */
    @FormUrlEncoded
    @POST("/2/order/confirm")
    Observable<BaseResponse<OrderInfoBean>> orderConfirm(@Field("cids") String cids);

}
