/*
 * Assigns WithdrawAccountActivity's seven view fields from views looked up by id under a root
 * view. No click listeners are attached here, because the activity sets its own in initView and
 * initEvent. unbind nulls every field and throws if it is called a second time.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.widget.TitleLayoutView;

public class WithdrawAccountActivity_ViewBinding implements Unbinder {
  private WithdrawAccountActivity target;

  public WithdrawAccountActivity_ViewBinding(WithdrawAccountActivity target) {
    // With no root view given, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawAccountActivity_ViewBinding(WithdrawAccountActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is absent or the view has the
    // wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleLayoutView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.cardAccount = Utils.findRequiredViewAsType(source, R.id.card_account, "field 'cardAccount'", CardView.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", TextView.class);
    target.labelNone = Utils.findRequiredViewAsType(source, R.id.label_none, "field 'labelNone'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WithdrawAccountActivity target = this.target;
    // target is nulled after this check, so a repeated unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvName = null;
    target.tvBank = null;
    target.tvAccount = null;
    target.cardAccount = null;
    target.btnRegister = null;
    target.labelNone = null;
  }
}
