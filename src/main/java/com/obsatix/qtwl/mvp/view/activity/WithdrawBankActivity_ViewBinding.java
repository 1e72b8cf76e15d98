/*
 * Binds WithdrawBankActivity's title bar and bank RecyclerView to their layout views, and clears
 * both on unbind.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.widget.TitleLayoutView;

public class WithdrawBankActivity_ViewBinding implements Unbinder {
  private WithdrawBankActivity target;

  @UiThread
  public WithdrawBankActivity_ViewBinding(WithdrawBankActivity target) {
    // Looks views up from the decor view, which holds the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawBankActivity_ViewBinding(WithdrawBankActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleLayoutView.class);
    // Throws an exception naming recycleBank if the layout lacks recycle_bank or that view is not
    // a RecyclerView.
    target.recycleBank = Utils.findRequiredViewAsType(source, R.id.recycle_bank, "field 'recycleBank'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawBankActivity target = this.target;
    // Guards against unbinding twice; target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recycleBank = null;
  }
}
