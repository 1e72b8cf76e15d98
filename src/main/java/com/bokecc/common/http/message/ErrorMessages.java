package com.bokecc.common.http.message;

/*
  请求异常信息
 */
public class ErrorMessages {

    // 网络无法访问，请确认网络正常后重试！
    public static String networkUnavailable = "网络无法访问，请确认网络正常后重试！";
    // 网络连接超时！
    public static String connectTimeout = "网络连接超时！";
    // 网络连接失败！
    public static String connectFailed = "网络连接失败！";
    // 未知网络错误！
    public static String unknownNetworkError = "未知网络错误！";
    // 域名无法解析！
    public static String unknownHost = "域名无法解析！";
    // 未知错误：
    public static String unknownError = "未知错误：";
    // 数据解析错误！
    public static String parseError = "数据解析错误！";
    // 文件写入失败，请在系统设置中开启软件存储权限！
    public static String fileWritePermissionDenied = "文件写入失败，请在系统设置中开启软件存储权限！";
    // 存储卡已满，请删除一些文件后重试！
    public static String storageFull = "存储卡已满，请删除一些文件后重试！";
    // 文件写入未知错误！
    public static String fileWriteUnknownError = "文件写入未知错误！";
}
