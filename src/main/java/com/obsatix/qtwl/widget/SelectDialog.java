/*
 * A Dialog shown as a full-width strip at the bottom of the screen. onCreate inflates the layout,
 * stretches the window to full width, places it at the bottom with a slide animation, and wires
 * the two buttons. Each button first dismisses the dialog and then calls the matching method of
 * the listener given to the constructor.
 */
package com.obsatix.qtwl.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.obsatix.qtwl.R;

/**
 * 底部选择框：“保存图片”回调 onDialogOK，“取消”回调 onDialogCancel
 */
public class SelectDialog extends Dialog {

    private final DialogFactory.OnDialogListener mListener;

    /**
     * The listener must not be null, because both click handlers call it without a check.
     */
    public SelectDialog(Context context, DialogFactory.OnDialogListener listener) {
        super(context, R.style.CommonDialog);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_select);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.anim_slide_bottom_in_out);
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            // Dismissing before the callback means the listener can open another dialog or screen
            // without this one still showing.
            dismiss();
            mListener.onDialogOK();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            mListener.onDialogCancel();
        });
    }
}
