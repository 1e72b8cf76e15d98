package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

/**
 * Stand-in for the CC live SDK's room-domain answer, which no registry serves: the room's abroad
 * flag and its dispatch entries.
 */
public class RoomDomain {
    /** One dispatch entry: an area code, its domain and whether it is abroad (1) or not (0). */
    public static class Dispatch {
        private final String areaCode;
        private final String domain;
        private final int abroad;

        public Dispatch(String areaCode, String domain, int abroad) {
            this.areaCode = areaCode;
            this.domain = domain;
            this.abroad = abroad;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public String getDomain() {
            return domain;
        }

        public int getAbroad() {
            return abroad;
        }
    }

    private final ArrayList<Dispatch> dispatchBean = new ArrayList<>();

    public ArrayList<Dispatch> getDispatchBean() {
        return dispatchBean;
    }
}
