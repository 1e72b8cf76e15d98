/*
 * Holds one order's details as Gson reads them: a serial, two times, a state with its display
 * text, three Price totals, one payment channel, the goods list and the coupon Price items.
 * Annotated fields map from snake_case keys, and the rest map from their own names. The accessors
 * only read and write fields.
 */
package com.obsatix.qtwl.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetailBean {
    private String sn;
    /**
     * The field createTime reads the key created_time, so the accessor names do not match the JSON
     * key.
     */
    @SerializedName("created_time")
    private long createTime;
    @SerializedName("paid_time")
    private long paidTime;
    /**
     * state is a raw int kept beside stateText, and nothing here ties the two together, so each
     * comes straight from the payload.
     */
    private int state;
    @SerializedName("state_text")
    private String stateText;
    @SerializedName("goods_total")
    private Price goodsTotal;
    @SerializedName("coupon_total")
    private Price couponTotal;
    @SerializedName("pay_total")
    private Price payTotal;
    /**
     * channel is a single PayChannelBean here, unlike the channels list in OrderInfoBean.
     */
    private PayChannelBean channel;
    private List<ProductBean> goods;
    /**
     * coupons holds Price items, the same type as the three totals.
     */
    private List<Price> coupons;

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

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }


    public long getPaidTime() {
        return paidTime;
    }

    public void setPaidTime(long paidTime) {
        this.paidTime = paidTime;
    }

    public PayChannelBean getChannel() {
        return channel;
    }

    public void setChannel(PayChannelBean channel) {
        this.channel = channel;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateText() {
        return stateText;
    }

    public void setStateText(String stateText) {
        this.stateText = stateText;
    }

    public Price getGoodsTotal() {
        return goodsTotal;
    }

    public void setGoodsTotal(Price goodsTotal) {
        this.goodsTotal = goodsTotal;
    }
}
