package com.obsatix.qtwl.mvp.model.bean;

/**
 * A course coupon as the detail API sends it; nothing reads its fields.
 */
public class CouponBean {
}
