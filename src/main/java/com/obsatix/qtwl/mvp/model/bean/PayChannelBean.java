package com.obsatix.qtwl.mvp.model.bean;

/**
 * A payment channel; selected 1 marks the one chosen by default.
 */
public class PayChannelBean {
    private int chid;
    private String name;
    private String icon;
    /**
     * This is an int flag: 1 means preselected, any other value means not.
     */
    private int selected;

    public int getChid() {
        return chid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getSelected() {
        return selected;
    }
}
