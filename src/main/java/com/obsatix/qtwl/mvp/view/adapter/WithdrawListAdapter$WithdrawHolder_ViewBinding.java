/*
 * When constructed, binds the six TextView fields of WithdrawListAdapter.WithdrawHolder to their
 * ids in the withdraw item layout. On unbind it sets all six back to null, so the holder no longer
 * keeps references to the views.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;

public class WithdrawListAdapter$WithdrawHolder_ViewBinding implements Unbinder {
    private WithdrawListAdapter.WithdrawHolder target;

    @UiThread
    public WithdrawListAdapter$WithdrawHolder_ViewBinding(WithdrawListAdapter.WithdrawHolder target,
            View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is absent from
        // the layout or belongs to a view of another type.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawListAdapter.WithdrawHolder target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvState = null;
        target.tvTips = null;
        target.tvCopy = null;
        target.tvPrice = null;
        target.tvTime = null;
    }
}
