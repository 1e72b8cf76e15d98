package com.obsatix.qtwl.bean.ai;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for confirming a consult card order with the chosen payment ("alipay" or
 * "wechat").
 */
public class ConsultCardConfirmRequest {

    @SerializedName("order_no")
    private String orderNo;

    @SerializedName("payment")
    private String payment;

    public ConsultCardConfirmRequest(String orderNo, String payment) {
        this.orderNo = orderNo;
        this.payment = payment;
    }
}
