package com.bokecc.sskt.base.doc;

/**
 * Stand-in for the CC live SDK's drawn-line point, which no registry serves.
 */
public class LinePoint {
    public float x;
    public float y;
}
