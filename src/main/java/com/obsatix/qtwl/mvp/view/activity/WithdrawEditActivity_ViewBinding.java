/*
 * Binds WithdrawEditActivity's title bar, name and account fields, bank label and submit button to
 * their layout views. On unbind it clears those five fields so the activity no longer refers to
 * them.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.widget.TitleLayoutView;

public class WithdrawEditActivity_ViewBinding implements Unbinder {
  private WithdrawEditActivity target;

  @UiThread
  public WithdrawEditActivity_ViewBinding(WithdrawEditActivity target) {
    // Searches from the decor view, so views anywhere in the content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawEditActivity_ViewBinding(WithdrawEditActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type; none of these views is optional.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleLayoutView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawEditActivity target = this.target;
    // Calling unbind twice is an error because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etName = null;
    target.tvBank = null;
    target.etAccount = null;
    target.btnSubmit = null;
  }
}
