/*
 * Only stores what the setters get; nothing here reads the values back or sends them.
 */
package cn.jiguang.share.android.api;

import android.graphics.Bitmap;

/**
 * Stand-in for the JShare SDK's share content, which no registry serves: it holds what the app
 * sets.
 */
public class ShareParams {

    private int shareType;
    private String title;
    private String text;
    private String url;
    private String imageUrl;
    private String imagePath;
    private Bitmap imageData;

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }
}
