package com.obsatix.qtwl.http;

/**
 * SUCCESS is a business code in the response body; the other two are HTTP status codes.
 */
public interface ResponseCode {
    //正确发送请求返回的业务CODE码，以及标准的请求返回的HTTP CODE
    /** 正确发送请求返回的业务CODE码 */
    int SUCCESS = 0;
    /** 成功Http请求返回HTTP代码 */
    int HTTP_SUCCESS = 200;
    /** 请求的地址无权限返回HTTP代码 */
    int AUTH_FAILURE = 403;
}
