/*
 * Binds LoginActivity's view fields to views of its layout by id and clears them again. The
 * one-argument constructor searches from the window's decor view, and both constructors end in the
 * two-argument one. There, findRequiredViewAsType throws if an id is missing or the view has
 * another type. unbind nulls every field, and a second call throws IllegalStateException.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the exception message when a lookup fails.
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
        target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
        target.btnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'btnGetCode'", TextView.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        target.btn_test = Utils.findRequiredViewAsType(source,R.id.btn_test,"field 'btn_test'",TextView.class);
        target.option_checkbox = Utils.findRequiredViewAsType(source,R.id.option_checkbox,"field 'option_checkbox'",CheckBox.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeated unbind hits the check above.
        this.target = null;

        target.editPhone = null;
        target.editCode = null;
        target.btnGetCode = null;
        target.btnLogin = null;
        target.tvAgreement = null;
        target.btn_test = null;
        target.option_checkbox = null;
    }
}
