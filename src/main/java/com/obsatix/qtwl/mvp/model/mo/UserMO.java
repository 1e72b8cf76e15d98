package com.obsatix.qtwl.mvp.model.mo;

import com.obsatix.qtwl.mvp.model.bean.TargetBean;

import java.util.List;

/**
 * The signed-in user. state 0: the profile is not complete yet (no targets chosen);
 * vip 0: not a member, 1: VIP, 2: SVIP. categories are the user's course categories, tags the
 * targets chosen on TargetEditActivity.
 */
public class UserMO {
    private String id;
    private String name;
    private String phone;
    private String avatar;
    private int state;
    private int vip;
    /**
     * Null when the server omits the key, because Gson does not put an empty list in its place.
     */
    private List<TargetBean> categories;
    /**
     * Null when absent, like categories.
     */
    private List<TargetBean> tags;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getState() {
        return state;
    }

    public int getVip() {
        return vip;
    }

    public List<TargetBean> getCategories() {
        return categories;
    }

    public List<TargetBean> getTags() {
        return tags;
    }
}
