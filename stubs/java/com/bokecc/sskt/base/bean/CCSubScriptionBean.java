package com.bokecc.sskt.base.bean;

import com.bokecc.stream.bean.CCStream;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the values it
 * carries, with the accessors the code calls.
 */
public class CCSubScriptionBean {
    private CCStream stream;

    public CCStream getStream() {
        return stream;
    }
}
