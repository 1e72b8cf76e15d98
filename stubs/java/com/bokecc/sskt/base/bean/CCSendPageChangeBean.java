package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the values it
 * carries, with the accessors the code calls.
 */
public class CCSendPageChangeBean {
    private boolean broadcast;
    private ArrayList<String> toUserIdList;
    private String docId;
    private String fileName;
    private int totalPage;
    private String url;
    private boolean useSDK;
    private int mode;
    private int page;
    private int width;
    private int height;

    public boolean isBroadcast() {
        return broadcast;
    }

    public ArrayList<String> getToUserIdList() {
        return toUserIdList;
    }

    public String getDocId() {
        return docId;
    }

    public String getFileName() {
        return fileName;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public String getUrl() {
        return url;
    }

    public boolean isUseSDK() {
        return useSDK;
    }

    public int getMode() {
        return mode;
    }

    public int getPage() {
        return page;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
