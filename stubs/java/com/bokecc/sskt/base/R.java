package com.bokecc.sskt.base;

/**
 * Stand-in for the R class that the CC live SDK's library build generates for its package: here the
 * SDK's strings are resources of the app, so its ids are the app's.
 */
public final class R {
    public static final class string {
        public static final int cc_join_error_platform = com.obsatix.qtwl.R.string.cc_join_error_platform;
        public static final int cc_join_error_role = com.obsatix.qtwl.R.string.cc_join_error_role;
        public static final int cc_join_error_socket = com.obsatix.qtwl.R.string.cc_join_error_socket;
    }
}
