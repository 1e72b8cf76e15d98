package com.obsatix.qtwl.plugin;

/**
 * A WeChat SDK response relayed on the bus. type: 1 login authorisation (code set), 2 share,
 * 3 payment; errCode is WeChat's (0 ok, -2 cancelled, -4 denied).
 */
public class WXResult {
    private int type;
    /**
     * WeChat's code: 0 ok, -2 cancelled, -4 denied.
     */
    private int errCode;
    /**
     * Set only for type 1, the login authorisation. Otherwise it may be null.
     */
    private String code;
    private String msg;

    public WXResult(int type, int errCode, String code, String msg) {
        this.type = type;
        this.errCode = errCode;
        this.code = code;
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
