/*
 * Connects OrderConfirmActivity's view fields to the views in its layout. The two-argument
 * constructor looks up each id under the source view and assigns it to the matching field, cast to
 * that field's type. unbind clears the same fields again. The one-argument constructor uses the
 * window's decor view as the source, so the activity's content must already be set when it runs.
 * findRequiredViewAsType fails on a missing id, naming the quoted field in its message.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.widget.TitleLayoutView;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
    private OrderConfirmActivity target;

    public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleLayoutView.class);
        target.recycleOrderConfirm = Utils.findRequiredViewAsType(source, R.id.recycle_order_confirm, "field 'recycleOrderConfirm'", RecyclerView.class);
        target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price_1, "field 'tvPrice1'", TextView.class);
        target.recycleOrderDiscount = Utils.findRequiredViewAsType(source, R.id.recycle_order_discount, "field 'recycleOrderDiscount'", RecyclerView.class);
        target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price_2, "field 'tvPrice2'", TextView.class);
        target.tvPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_price_3, "field 'tvPrice3'", TextView.class);
        target.tvCourseDiscount = Utils.findRequiredViewAsType(source, R.id.tv_course_discount, "field 'tvCourseDiscount'", TextView.class);
        target.btnOrderConfirm = Utils.findRequiredViewAsType(source, R.id.btn_order_confirm, "field 'btnOrderConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderConfirmActivity target = this.target;
        // unbind may run only once: target is nulled just below, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The activity reference is dropped first, then each bound field is reset to null.
        this.target = null;

        target.titleBar = null;
        target.recycleOrderConfirm = null;
        target.tvPrice1 = null;
        target.recycleOrderDiscount = null;
        target.tvPrice2 = null;
        target.tvPrice3 = null;
        target.tvCourseDiscount = null;
        target.btnOrderConfirm = null;
    }
}
