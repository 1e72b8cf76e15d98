/*
 * Hides the soft keyboard for the window that holds the given view.
 */
package com.jalletia.devring.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘工具
 */
@SuppressWarnings("unused")
public class KeyboardUtil {

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 强制隐藏键盘
        if (imm != null) {
            // The flags value 0 asks for a plain hide. The call needs the view to be attached,
            // because it uses the view's window token.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}
