package com.bokecc.sskt.base.bean;

/**
 * Stand-in for the CC live SDK class of this name, which no registry serves: the code here only
 * hands it on and reads nothing from it.
 */
public class Vote {
}
