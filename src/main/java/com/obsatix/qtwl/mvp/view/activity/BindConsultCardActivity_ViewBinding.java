/*
 * Connects BindConsultCardActivity's back icon, two input fields and confirm button to their
 * layout views by id, and clears them on unbind.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;

public class BindConsultCardActivity_ViewBinding implements Unbinder {
  private BindConsultCardActivity target;

  public BindConsultCardActivity_ViewBinding(BindConsultCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindConsultCardActivity_ViewBinding(BindConsultCardActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    BindConsultCardActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etCardNumber = null;
    target.etPassword = null;
    target.btnConfirm = null;
  }
}
