/*
 * Stand-in for XXPermissions (com.hjq.permissions), which no registry serves: the result of a
 * runtime-permission request.
 */
package com.hjq.permissions;

import java.util.List;

/**
 * Both methods are abstract here, while XXPermissions gives onDenied an empty default.
 */
public interface OnPermissionCallback {

    /** Called with the permissions granted; allGranted tells whether that is all of them. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** Called with the permissions denied; never tells whether one is denied for good. */
    void onDenied(List<String> permissions, boolean never);
}
