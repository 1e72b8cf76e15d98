/*
 * Base for clickable text spans drawn in one fixed colour with no underline. Subclasses supply
 * onClick.
 */
package com.obsatix.qtwl.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class NoLineClickSpan extends ClickableSpan {

    private int color;

    public NoLineClickSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);    //设置文字颜色
        ds.setUnderlineText(false);      //去掉下划线
    }
}
