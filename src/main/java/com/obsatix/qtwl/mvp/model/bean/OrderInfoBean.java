/*
 * Holds an order summary read by Gson: an oid, the goods, coupon Price items, the coupon and pay
 * totals, and a list of PayChannelBean channels.
 */
package com.obsatix.qtwl.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderInfoBean {
    private String oid;
    private List<ProductBean> goods;
    private List<Price> coupons;
    /**
     * Only the two totals carry annotations, so oid, goods, coupons and channels take their keys
     * from their field names and break parsing if renamed.
     */
    @SerializedName("coupon_total")
    private Price couponTotal;
    @SerializedName("pay_total")
    private Price payTotal;
    /**
     * channels stays null, not empty, when its key is missing.
     */
    private List<PayChannelBean> channels;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public List<ProductBean> getGoods() {
        return goods;
    }

    public void setGoods(List<ProductBean> goods) {
        this.goods = goods;
    }

    public List<Price> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Price> coupons) {
        this.coupons = coupons;
    }

    public Price getCouponTotal() {
        return couponTotal;
    }

    public void setCouponTotal(Price couponTotal) {
        this.couponTotal = couponTotal;
    }

    public Price getPayTotal() {
        return payTotal;
    }

    public void setPayTotal(Price payTotal) {
        this.payTotal = payTotal;
    }

    public List<PayChannelBean> getChannels() {
        return channels;
    }

    public void setChannels(List<PayChannelBean> channels) {
        this.channels = channels;
    }
}
