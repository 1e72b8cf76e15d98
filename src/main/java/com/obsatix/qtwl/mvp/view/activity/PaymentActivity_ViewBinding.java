/*
 * Looks up the payment screen's title bar, pay button, price text and channel list by id and
 * assigns them to the activity's fields, and unbind clears those fields again.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.widget.TitleLayoutView;

/**
 * 支付下单
 */
public class PaymentActivity_ViewBinding implements Unbinder {
    private PaymentActivity target;

    public PaymentActivity_ViewBinding(PaymentActivity target) {
        // Without an explicit source view, the activity window's decor view is searched, so the
        // whole layout is covered.
        this(target, target.getWindow().getDecorView());
    }

    public PaymentActivity_ViewBinding(PaymentActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another type, so the layout
        // must contain all four views.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleLayoutView.class);
        target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.recycleChannel = Utils.findRequiredViewAsType(source, R.id.recycle_channel, "field 'recycleChannel'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PaymentActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.btnPay = null;
        target.tvPrice = null;
        target.recycleChannel = null;
    }
}
