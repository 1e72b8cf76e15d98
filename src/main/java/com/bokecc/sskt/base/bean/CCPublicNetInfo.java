/*
 * Carries one network-status report: an action tag preset to "netStatus", a type, a delay, a
 * packet-loss count and a text grade of connection quality. setNetState only picks the grade from
 * the number it gets and does not store that number, so setDelay has to be called as well to keep
 * the delay itself.
 */
package com.bokecc.sskt.base.bean;

/**
 * net info
 */
public class CCPublicNetInfo {
    private String action;
    private int type;
    private String netState;
    private int delay;
    private int packetLost;

    public CCPublicNetInfo() {
        action = "netStatus";
        netState = "一般";
        delay = 0;
        packetLost = 0;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getNetState() {
        return netState;
    }

    public void setNetState(int delay) {
        // Counts how many thresholds the delay is below, giving 0 to 5: 1200 gives 0, 350 gives 3,
        // 150 gives 4 and any negative delay gives 5, so every result has a case in the switch.
        int value = (delay < 0 ? 1 : 0) + (delay < 200 ? 1 : 0) + (delay < 500 ? 1 : 0) + (delay < 800 ? 1 : 0) + (delay < 1000 ? 1 : 0);
        switch (value) {
            case 0:netState = "极差"; break;
            case 1:netState = "差"; break;
            case 2:netState = "一般"; break;
            case 3:netState = "好"; break;
            case 4:netState = "较好";break;
            case 5:netState = "非常好";break;
        }
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getPacketLost() {
        return packetLost;
    }

    public void setPacketLost(int packetLost) {
        this.packetLost = packetLost;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
