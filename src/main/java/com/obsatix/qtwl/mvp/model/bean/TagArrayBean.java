package com.obsatix.qtwl.mvp.model.bean;

import java.util.ArrayList;

/**
 * A group of selectable tags under one name.
 */
public class TagArrayBean {
    private String name;
    /**
     * This is null when the reply has no list key.
     */
    private ArrayList<TargetBean> list;

    public String getName() {
        return name;
    }

    public ArrayList<TargetBean> getList() {
        return list;
    }
}
