/*
 * Binds this activity's three view fields by looking up their ids under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.widget.TitleLayoutView;

public class TargetEditActivity_ViewBinding implements Unbinder {
  private TargetEditActivity target;

  @UiThread
  public TargetEditActivity_ViewBinding(TargetEditActivity target) {
    // The activity's content must already be set, or the lookups below cannot find the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TargetEditActivity_ViewBinding(TargetEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type, so
    // binding fails early instead of leaving a null field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleLayoutView.class);
    target.recycleTarget = Utils.findRequiredViewAsType(source, R.id.recycle_target, "field 'recycleTarget'", RecyclerView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  public void unbind() {
    TargetEditActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recycleTarget = null;
    target.btnOk = null;
  }
}
