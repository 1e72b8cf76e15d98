package cn.jiguang.share.android.api;

/**
 * Stand-in for the JShare SDK's error codes, which no registry serves: only the one
 * the share stand-in reports.
 */
public enum ErrorCodeEnum {
    NOT_INSTALL_APP(40009, "客户端未安装");

    private final int code;
    private final String desc;

    ErrorCodeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
