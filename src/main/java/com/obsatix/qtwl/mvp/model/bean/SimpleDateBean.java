package com.obsatix.qtwl.mvp.model.bean;

/**
 * A calendar day (yyyyMMdd) and its study state (1, 2 or 3).
 */
public class SimpleDateBean {
    /**
     * Eight digits with no separators; parse it with the pattern yyyyMMdd.
     */
    private String day;
    private int state;

    public String getDay() {
        return day;
    }

    public int getState() {
        return state;
    }
}
