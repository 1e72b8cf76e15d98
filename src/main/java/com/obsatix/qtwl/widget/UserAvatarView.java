/*
 * Builds a row or column of a round avatar image followed by a one-line nickname, sized and
 * coloured from XML attributes once at construction; setData then fills both views.
 */
package com.obsatix.qtwl.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalletia.devring.DevRing;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.utils.DensityUtil;

public class UserAvatarView extends LinearLayout {

    private RoundedImageView iv_header;
    private TextView tv_nickname;

    public UserAvatarView(Context context) {
        this(context, null);
    }

    public UserAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 属性按 R.styleable.UserAvatarView 中的下标读取
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserAvatarView);
        // Defaults when an attribute is absent: 12dp text, a 20dp square avatar, a 5dp gap and
        // grey 0xFF777777 text; all sizes end up in pixels.
        int textSize = typedArray.getDimensionPixelSize(3, DensityUtil.dp2px(12));
        int avatarSize = typedArray.getDimensionPixelSize(1, DensityUtil.dp2px(20));
        int margin = typedArray.getDimensionPixelSize(0, DensityUtil.dp2px(5));
        int textColor = typedArray.getColor(2, 0xFF777777);
        typedArray.recycle();

        // Orientation comes from the XML already applied by the LinearLayout constructor and is
        // read only here, so changing it later does not update gravity or margins.
        if (getOrientation() == UserAvatarView.HORIZONTAL) {
            setGravity(Gravity.CENTER_VERTICAL);
        }else {
            setGravity(Gravity.CENTER_HORIZONTAL);
        }

        iv_header = new RoundedImageView(context);
        iv_header.setOval(true);
        addView(iv_header, new LinearLayout.LayoutParams(avatarSize, avatarSize));

        tv_nickname = new TextView(context);
        tv_nickname.setTextColor(textColor);
        tv_nickname.setMaxLines(1);
        tv_nickname.setEllipsize(TextUtils.TruncateAt.END);
        tv_nickname.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        // The gap goes on the side facing the avatar: a left margin in a row, a top margin in a
        // column.
        if (getOrientation() == UserAvatarView.HORIZONTAL) params.leftMargin = margin;
        else params.topMargin = margin;
        addView(tv_nickname, params);
    }

    public void setData(String avatar, String nickname) {
        // Each call overwrites both views, so the same instance can be rebound to new data.
        DevRing.imageManager().loadNet(avatar, iv_header);
        tv_nickname.setText(nickname);
    }
}
