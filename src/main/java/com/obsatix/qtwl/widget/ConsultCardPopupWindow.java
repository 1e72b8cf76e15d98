/*
 * A full-screen popup menu with bind-card, query-card and cancel buttons. The constructor inflates
 * the layout, configures the window and wires the buttons, in that order. Each of the two action
 * buttons first reports to the optional OnMenuClickListener and then closes the popup. The cancel
 * button and any tap on the content area outside a button only close it. show/showAtLocation and
 * dismiss check the window's current state, so a repeated call has no effect.
 */
package com.obsatix.qtwl.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.obsatix.qtwl.R;

public class ConsultCardPopupWindow { // 查询咨询卡

    private Context mContext;
    private View mPopContentView;
    private PopupWindow mPopupWindow;

    private OnMenuClickListener mListener;

    public ConsultCardPopupWindow(Context context) {
        this.mContext = context;
        mPopContentView = LayoutInflater.from(context).inflate(R.layout.popup_consult_card_menu, null);
        // MATCH_PARENT in both directions makes the content view cover the whole window. That is
        // why the content-root click handler below can act as a tap-outside-to-close.
        mPopupWindow = new PopupWindow(mPopContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        configPopupWindow();
        initViews();
    }

    private void configPopupWindow() {
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // An empty background drawable lets outside touches and the back key dismiss the window on
        // older platform versions, where PopupWindow needs a background for this.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // Style 0 turns off show and dismiss animations.
        mPopupWindow.setAnimationStyle(0);
    }

    private void initViews() {
        Button btnBindCard = mPopContentView.findViewById(R.id.btn_bind_card);
        Button btnQueryCard = mPopContentView.findViewById(R.id.btn_query_card);
        Button btnCancel = mPopContentView.findViewById(R.id.btn_cancel);

        btnBindCard.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onBindCardClick();
            }
            dismiss();
        });
        btnQueryCard.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onQueryCardClick();
            }
            dismiss();
        });

        btnCancel.setOnClickListener(v -> dismiss());
        // Clicks on buttons are consumed by the buttons themselves, so this handler fires only for
        // taps on the rest of the full-screen content.
        mPopContentView.setOnClickListener(v -> dismiss());
    }

    /**
     * Can be null or replaced at any time. The click handlers read it at click time, and a null
     * listener just makes the action buttons close the popup.
     */
    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Anchored below anchorView. Calling it while the popup is already showing does nothing.
     */
    public void show(View anchorView) {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(anchorView);
        }
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(parent, gravity, x, y);
        }
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public interface OnMenuClickListener {
        void onBindCardClick();
        void onQueryCardClick();
    }
}
