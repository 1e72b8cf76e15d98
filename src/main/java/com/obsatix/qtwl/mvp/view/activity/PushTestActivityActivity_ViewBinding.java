/*
 * Binds and releases the view fields of PushTestActivityActivity. The constructor finds each view
 * by id under the given root and assigns it to the matching field. It fails with an error naming
 * the field when a view is missing or has another type. unbind clears every field and the held
 * target.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.widget.TitleLayoutView;

public class PushTestActivityActivity_ViewBinding implements Unbinder {
  private PushTestActivityActivity target;

  @UiThread
  public PushTestActivityActivity_ViewBinding(PushTestActivityActivity target) {
    // The one-argument form binds against the activity's whole decor view, so the content layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushTestActivityActivity_ViewBinding(PushTestActivityActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleLayoutView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.btnCopy = Utils.findRequiredViewAsType(source, R.id.btn_copy, "field 'btnCopy'", TextView.class);
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
    target.tvChannelId = Utils.findRequiredViewAsType(source, R.id.tv_channel_id, "field 'tvChannelId'", TextView.class);
    target.btnCopyChannel = Utils.findRequiredViewAsType(source, R.id.btn_copy_channel, "field 'btnCopyChannel'", TextView.class);
    target.tvImei = Utils.findRequiredViewAsType(source, R.id.tv_imei, "field 'tvImei'", TextView.class);
    target.tvImeiId = Utils.findRequiredViewAsType(source, R.id.tv_imei_id, "field 'tvImeiId'", TextView.class);
    target.btnCopyImei = Utils.findRequiredViewAsType(source, R.id.btn_copy_imei, "field 'btnCopyImei'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushTestActivityActivity target = this.target;
    // A second unbind throws instead of passing silently, because target was cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to the views once bindings are
    // released.
    target.titleBar = null;
    target.tvId = null;
    target.btnCopy = null;
    target.tvChannel = null;
    target.tvChannelId = null;
    target.btnCopyChannel = null;
    target.tvImei = null;
    target.tvImeiId = null;
    target.btnCopyImei = null;
  }
}
