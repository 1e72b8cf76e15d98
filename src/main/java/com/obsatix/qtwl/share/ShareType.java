package com.obsatix.qtwl.share;

/**
 * Kinds of content a share can carry.
 */
public enum ShareType {

    /**
     * 表示分享的内容为 文本字符
     */
    TEXT,
    /**
     * 表示分享的内容为 图片的 网络地址
     */
    IMAGE_URL,

    /**
     * 表示分享的内容为 图片
     */
    IMAGE,

    /**
     * 表示分享的内容为 网页的 链接地址
     */
    URL,

    /**
     * 表示分享视频
     */
    VIDEO
}
