package cn.jiguang.share.qqmodel;

import cn.jiguang.share.android.api.Platform;

/**
 * Stand-in for the JShare SDK's QQ Zone platform, which no registry serves.
 */
public class QZone extends Platform {

    public static final String Name = "QZone";

    @Override
    public String getName() {
        return Name;
    }
}
