package com.bokecc.sskt.base.bean;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the values it
 * carries, with the accessors the code calls.
 */
public class UserSettingResult {
    private int settingSeq;
    private String userId;
    private UserSetting userSetting;
    private String changed;

    public int getSettingSeq() {
        return settingSeq;
    }

    public String getUserId() {
        return userId;
    }

    public UserSetting getUserSetting() {
        return userSetting;
    }

    public String getChanged() {
        return changed;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setChanged(String changed) {
        this.changed = changed;
    }

    public void setSettingSeq(int settingSeq) {
        this.settingSeq = settingSeq;
    }

    public void setUserSetting(UserSetting userSetting) {
        this.userSetting = userSetting;
    }
}
