package com.obsatix.qtwl.bean.ai;

import com.google.gson.annotations.SerializedName;
import com.obsatix.qtwl.http.BaseResponse;

/**
 * Server reply to creating a consult card order: the order to pay.
 */
public class ConsultCardCreateResponse extends BaseResponse<ConsultCardCreateResponse.OrderData> {

    public static class OrderData {

        @SerializedName("order_no")
        private String orderNo;

        /**
         * Read as a double, as AIConsultantPaymentActivity takes it.
         */
        @SerializedName("amount")
        private double amount;

        @SerializedName("goods_name")
        private String goodsName;

        public String getOrderNo() {
            return orderNo;
        }

        public double getAmount() {
            return amount;
        }

        public String getGoodsName() {
            return goodsName;
        }
    }
}
