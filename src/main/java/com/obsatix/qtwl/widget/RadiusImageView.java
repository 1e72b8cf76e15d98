/*
 * Adds no behaviour of its own; RoundedImageView reads the corner attributes from the layout
 * through this two-argument constructor.
 */
package com.obsatix.qtwl.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 圆角图片，圆角大小由布局的 riv_corner_radius 属性给出
 */
public class RadiusImageView extends RoundedImageView {

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
