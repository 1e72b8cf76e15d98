package com.bokecc.sskt.base.common.network;

/**
 * Stand-in for the CC live SDK's API settings, which no registry serves: the base address that the
 * client switches after the room-domain lookup.
 */
public class ApiConfig {
    public static String BASE_URL = "https://api.classroom.example";
}
