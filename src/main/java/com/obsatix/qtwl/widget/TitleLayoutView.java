/*
 * Custom title bar that inflates layout_title_bar into itself and exposes a back area, an action
 * area (icon, text, click listener) and a title text for an activity to configure. The constructor
 * looks up each child view once and caches it, so every setter only touches these cached views and
 * can be called in any order after construction.
 */
package com.obsatix.qtwl.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalletia.devring.util.KeyboardUtil;
import com.obsatix.qtwl.R;

/**
 * @describe 标题栏
 */

public class TitleLayoutView extends RelativeLayout {

    private View layout_title_bar_back;
    private View layout_title_bar_action;

    private ImageView iv_title_bar_action;
    private TextView tv_title_bar_action;
    private TextView tv_title_bar_title;

    public TitleLayoutView(Context context) {
        this(context, null);
    }

    public TitleLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_title_bar, this);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width and the height of the inflated
        // content; a parent may replace these params when it adds the view.
        setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        setBackgroundColor(Color.WHITE);

        layout_title_bar_back = findViewById(R.id.layout_title_bar_back);
        layout_title_bar_action = findViewById(R.id.layout_title_bar_action);

        iv_title_bar_action = (ImageView) findViewById(R.id.iv_title_bar_action);
        tv_title_bar_action = (TextView) findViewById(R.id.tv_title_bar_action);
        tv_title_bar_title = (TextView) findViewById(R.id.tv_title_bar_title);
    }

    /**
     * 设置title bar返回事件，方法被调用后，自动隐藏键盘
     *
     * @param activity 当前的activity
     */
    public void setHomeBack(final Activity activity) {
        // Focus is read at click time, so the keyboard is closed for whichever view is focused
        // before the activity handles back.
        layout_title_bar_back.setOnClickListener(v -> {
            if (activity.getCurrentFocus() != null) {
                KeyboardUtil.hideKeyboard(activity.getCurrentFocus());
            }
            activity.onBackPressed();
        });
    }

    public void showActionArea() {
        layout_title_bar_action.setVisibility(VISIBLE);
    }

    public void hideActionArea() {
        // INVISIBLE rather than GONE, so the action area keeps taking up its space in the layout.
        layout_title_bar_action.setVisibility(INVISIBLE);
    }

    public void setActionIcon(int icon) {
        // 0 is treated as no icon and leaves the current image unchanged.
        if (icon != 0) {
            iv_title_bar_action.setImageResource(icon);
        }
    }

    public void setActionText(String text) {
        tv_title_bar_action.setText(text);
    }

    public void setActionListener(OnClickListener listener) {
        layout_title_bar_action.setOnClickListener(listener);
    }

    /**
     * 设置title bar的文字
     *
     * @param title 标题文字
     */
    public void setTitle(String title) {
        setTitle(title, 0, 0);
    }

    /**
     * size is in pixels and color is a color resource id, not an ARGB value; 0 for either keeps
     * the current size or color, which is why setTitle(title) only changes the text. A null or
     * empty title clears the text.
     */
    public void setTitle(String title, int size, int color) {
        if (!TextUtils.isEmpty(title)) {
            tv_title_bar_title.setText(title);
        }else {
            tv_title_bar_title.setText("");
        }

        if (size != 0) {
            tv_title_bar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }

        if (color != 0) {
            tv_title_bar_title.setTextColor(getResources().getColor(color));
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * stateHeight is in pixels and replaces the height of the status_bar view inside the inflated
     * layout, e.g. 60 makes that strip 60px tall.
     */
    public void setStateBar(int stateHeight) {
        View view = findViewById(R.id.status_bar);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = stateHeight;
        view.setLayoutParams(params);
    }

    public TextView getTitleView() {
        return tv_title_bar_title;
    }

}
