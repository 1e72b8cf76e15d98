/*
 * Holds the extra keys and integer chat-type codes that ChatActivity reads from its bundle, plus
 * three display labels for service entries.
 */
package com.obsatix.qtwl.imservice;

public class IMConfig {

    public final static String IM_TYPE = "im_type_extra";
    public final static String IM_ORDER_DATA = "im_order_data";

    /**
     * ChatActivity acts only on this type; 0 stands for an absent type.
     */
    public final static int IM_TYPE_COURSE = 1;
    public final static int IM_TYPE_REFUND = 2;
    public final static int IM_TYPE_FEEDBACK = 3;
    public final static int IM_TYPE_AFTER_SALE = 4;
    public final static int IM_TYPE_ASK = 5;
    public final static int IM_TYPE_SUPPORT = 6;

    public final static String SERVICE_ASK="课程咨询";
    public final static String SERVICE_SUPPORT ="反馈&技术支持";
    public final static String SERVICE_AFTER_SALE ="售后服务";
}
