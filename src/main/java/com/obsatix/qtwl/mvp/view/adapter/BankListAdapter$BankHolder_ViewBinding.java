/*
 * Binds the two views of a bank list row to the BankListAdapter.BankHolder fields by id, failing
 * if either is missing or of the wrong type, and clears them again in unbind.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;

public class BankListAdapter$BankHolder_ViewBinding implements Unbinder {
  private BankListAdapter.BankHolder target;

  @UiThread
  public BankListAdapter$BankHolder_ViewBinding(BankListAdapter.BankHolder target, View source) {
    this.target = target;

    target.ivRadio = Utils.findRequiredViewAsType(source, R.id.iv_radio, "field 'ivRadio'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankListAdapter.BankHolder target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRadio = null;
    target.tvBankName = null;
  }
}
