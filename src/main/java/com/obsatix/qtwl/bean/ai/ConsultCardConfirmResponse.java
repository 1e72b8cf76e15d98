package com.obsatix.qtwl.bean.ai;

import com.google.gson.annotations.SerializedName;
import com.obsatix.qtwl.http.BaseResponse;

/**
 * Server reply to a consult card confirmation: what the payment SDK needs. An empty
 * payment_params means there is nothing to pay.
 */
public class ConsultCardConfirmResponse
        extends BaseResponse<ConsultCardConfirmResponse.ConfirmData> {

    public static class ConfirmData {

        /**
         * Alipay's order string, or WeChat's parameters as a JSON object or string.
         */
        @SerializedName("payment_params")
        private Object paymentParams;

        /**
         * Has no SerializedName, so the JSON key must match the field name exactly.
         */
        private String app_id;

        public Object getPaymentParams() {
            return paymentParams;
        }

        public String getApp_id() {
            return app_id;
        }
    }
}
