/*
 * Constants shared by the socket code: the version sent in the connection URL, a default address,
 * the https prefix added to fetched addresses, and the log tag.
 */
package com.bokecc.ccimlib.socket;

public class IMConfig {
    /**
     * IM版本
     */
    public static final String IM_VERSION = "0.1.4";
    /**
     * 默认分组地址
     */
    public static final String BASE_URL = "https://im-default.example";
    /**
     * http协议
     */
    public static final String HTTPTYPE = "https://";
    /**
     * 打印输出tag
     */
    public static final String SOCKETLOG = "--socket--";
}
