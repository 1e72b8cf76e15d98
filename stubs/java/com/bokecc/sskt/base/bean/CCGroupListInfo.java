package com.bokecc.sskt.base.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the values it
 * carries, with the accessors the code calls.
 */
public class CCGroupListInfo {
    private List<CCGroupInfo> groups;
    private int groupdType;
    private int totalUser;
    private ArrayList<CCUser> userList;

    public List<CCGroupInfo> getGroups() {
        return groups;
    }

    public int getGroupdType() {
        return groupdType;
    }

    public void setTotalUser(int totalUser) {
        this.totalUser = totalUser;
    }

    public void setUserList(ArrayList<CCUser> userList) {
        this.userList = userList;
    }
}
