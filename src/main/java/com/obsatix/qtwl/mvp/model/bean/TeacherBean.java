package com.obsatix.qtwl.mvp.model.bean;

/**
 * A teacher: name, avatar URL and profile text.
 */
public class TeacherBean {
    private String name;
    /**
     * A URL string, not the image itself; it is null when the reply omits it.
     */
    private String avatar;
    private String profile;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getProfile() {
        return profile;
    }
}
