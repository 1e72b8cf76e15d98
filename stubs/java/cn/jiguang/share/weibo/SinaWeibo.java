package cn.jiguang.share.weibo;

import cn.jiguang.share.android.api.Platform;

/**
 * Stand-in for the JShare SDK's Sina Weibo platform, which no registry serves.
 */
public class SinaWeibo extends Platform {

    public static final String Name = "SinaWeibo";

    @Override
    public String getName() {
        return Name;
    }
}
