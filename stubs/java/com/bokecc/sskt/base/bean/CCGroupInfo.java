package com.bokecc.sskt.base.bean;

import java.util.List;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the values it
 * carries, with the accessors the code calls.
 */
public class CCGroupInfo {
    private int groupName;
    private List<String> userIds;
    private List<CCUser> userList;

    public int getGroupName() {
        return groupName;
    }

    public void setGroupName(int groupName) {
        this.groupName = groupName;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    public void setUserList(List<CCUser> userList) {
        this.userList = userList;
    }
}
