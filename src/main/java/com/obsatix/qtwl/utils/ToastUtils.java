/*
 * Holds a lazily created single instance that builds short toasts with a custom TextView: text at
 * most 250dp wide, 15dp padding, centred dark-grey 14sp text on a drawable background. Toasts can
 * be placed at the centre or near the bottom. A null context or an empty message results in no
 * toast for the centred variant.
 */
package com.obsatix.qtwl.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.obsatix.qtwl.R;

public class ToastUtils {
    private static ToastUtils toastUtils;

    private ToastUtils() {
    }

    public static ToastUtils init() {
        // The instance is created on the first call and reused afterwards.
        if (toastUtils == null) {
            toastUtils = new ToastUtils();
        }
        return toastUtils;
    }

    public void showToastCenter(Context context,String message) {
        Toast toast = getToastCenter(context,message);
        if (toast != null) toast.show();
    }
    public  void showToastBottom(Context context,String message) {
        Toast toast = getToast(context, message);
        if (toast != null) {
            // Places the toast at the bottom with a 20-pixel vertical offset.
            toast.setGravity(Gravity.BOTTOM, 0, 20);
            toast.show();
        }
    }

    public  Toast getToastCenter(Context context,String message){
        // Returns null instead of building a toast, and showToastCenter checks for that null.
        if(context == null || TextUtils.isEmpty(message)) return null;
        Toast toast = getToast(context,message);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

    private  Toast getToast(Context context,String message) {
        TextView tv = new TextView(context);
        tv.setMaxWidth(DensityUtil.dp2px(250));
        tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv.setPadding(DensityUtil.dp2px(15),DensityUtil.dp2px(15),DensityUtil.dp2px(15),DensityUtil.dp2px(15));
        tv.setGravity(Gravity.CENTER);
        // With no unit given, setTextSize uses scaled pixels.
        tv.setTextSize(14);
        tv.setTextColor(0xFF333333);
        tv.setBackgroundResource(R.drawable.shape_toast_default);
        tv.setText(message);
        Toast toast = new Toast(context);
        toast.setView(tv);
        toast.setDuration(Toast.LENGTH_SHORT);
        return toast;
    }

}
