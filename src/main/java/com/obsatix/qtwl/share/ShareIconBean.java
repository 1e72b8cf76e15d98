/*
 * Holds one share-panel entry: an int icon, a display name and a platform type string, all set by
 * the constructor and read through getters, with no setters.
 */
package com.obsatix.qtwl.share;

/**
 * 分享面板上的一个平台：图标、名称和平台类型（JShare 平台的 Name）
 */
public class ShareIconBean {
    private int icon;
    private String name;
    private String type;

    public ShareIconBean(int icon, String name, String type) {
        this.icon = icon;
        this.name = name;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
