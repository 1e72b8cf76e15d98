package cn.jiguang.share.android.api;

/**
 * Stand-in for the JShare SDK's share platform, which no registry serves: each platform is named
 * by the subclass's Name; the share types are the values ShareParams.setShareType takes.
 */
public abstract class Platform {

    public static final int ACTION_SHARE = 9;

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 3;
    public static final int SHARE_VIDEO = 6;

    public abstract String getName();
}
