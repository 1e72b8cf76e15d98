/*
 * A RoundedImageView switched to oval mode in its constructor, so a square image shows as a
 * circle.
 */
package com.obsatix.qtwl.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 圆形图片（头像）
 */
public class CircleImageView extends RoundedImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOval(true);
    }
}
