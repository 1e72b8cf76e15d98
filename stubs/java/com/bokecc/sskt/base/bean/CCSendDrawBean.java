package com.bokecc.sskt.base.bean;

import com.bokecc.sskt.base.doc.LinePoint;
import java.util.ArrayList;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the values it
 * carries, with the accessors the code calls.
 */
public class CCSendDrawBean {
    private boolean broadcast;
    private ArrayList<String> toUserIdList;
    private String ownerUserId;
    private String fileName;
    private int page;
    private String color;
    private String drawId;
    private String docId;
    private ArrayList<LinePoint> points;
    private int height;
    private Object thickness;
    private int width;

    public boolean isBroadcast() {
        return broadcast;
    }

    public ArrayList<String> getToUserIdList() {
        return toUserIdList;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public String getFileName() {
        return fileName;
    }

    public int getPage() {
        return page;
    }

    public String getColor() {
        return color;
    }

    public String getDrawId() {
        return drawId;
    }

    public String getDocId() {
        return docId;
    }

    public ArrayList<LinePoint> getPoints() {
        return points;
    }

    public int getHeight() {
        return height;
    }

    public Object getThickness() {
        return thickness;
    }

    public int getWidth() {
        return width;
    }
}
