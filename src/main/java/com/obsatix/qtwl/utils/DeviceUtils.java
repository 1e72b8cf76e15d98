/*
 * Reads the screen width in pixels from the application's resources and shows or hides the soft
 * keyboard for a given view.
 */
package com.obsatix.qtwl.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obsatix.qtwl.App;

public class DeviceUtils {

    public static int getScreenWidth() {
        // Width comes from the app-wide display metrics, so it reflects the current orientation.
        return App.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The input method shows only for a focused view, so focus is requested first.
            v.requestFocus();
            imm.showSoftInput(v, 0);
        }
    }

    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding goes through the view's window token, so the view must be attached to a
            // window. Any attached view in that window will work.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
