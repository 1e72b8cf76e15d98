package com.obsatix.qtwl.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to pixel conversion and the screen's sizes in pixels.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 15 dp at density 1.5 is 22.5 +
        // 0.5, giving 23 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Uses the system's display density, for callers that hold no Context.
     */
    public static int dp2px(float dp) {
        // Same rounding as above, but with the system resources' density instead of a Context's.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The height of the status bar, or 0 when the system names no such dimension.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the framework has no dimension by that name.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
