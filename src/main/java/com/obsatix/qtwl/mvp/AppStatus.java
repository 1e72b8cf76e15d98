package com.obsatix.qtwl.mvp;

/**
 * @Describe 需要使用静态的公共常量可以在这里定义，推荐
 */
public class AppStatus {

    //删除
    public static final int STATUS_RECYCLE = -1;
    //正常
    public static final int STATUS_NORMAL = 1;
}
