/*
 * Splits OrderBean items into four lists, paid, paying, refund and refunded, each filled from the
 * JSON key of the same name.
 */
package com.obsatix.qtwl.mvp.model.bean;

import java.util.List;

public class OrderListBean {

    /**
     * A list missing from the JSON stays null, so callers must check each one before use.
     */
    private List<OrderBean> paid;
    private List<OrderBean> paying;
    private List<OrderBean> refund;
    private List<OrderBean> refunded;

    public List<OrderBean> getPaid() {
        return paid;
    }

    public void setPaid(List<OrderBean> paid) {
        this.paid = paid;
    }

    public List<OrderBean> getPaying() {
        return paying;
    }

    public void setPaying(List<OrderBean> paying) {
        this.paying = paying;
    }

    public List<OrderBean> getRefund() {
        return refund;
    }

    public void setRefund(List<OrderBean> refund) {
        this.refund = refund;
    }

    public List<OrderBean> getRefunded() {
        return refunded;
    }

    public void setRefunded(List<OrderBean> refunded) {
        this.refunded = refunded;
    }
}
