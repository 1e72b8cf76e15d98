/*
 * Binds the title bar and list fields of the SDK list screen by id under a root view, and nulls
 * them on unbind. The one-argument constructor uses the window's decor view as root.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.widget.TitleLayoutView;

public class ThirdPartySDKListActivity_ViewBinding implements Unbinder {
  private ThirdPartySDKListActivity target;

  @UiThread
  public ThirdPartySDKListActivity_ViewBinding(ThirdPartySDKListActivity target) {
    // The content view must already be set for the lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThirdPartySDKListActivity_ViewBinding(ThirdPartySDKListActivity target, View source) {
    this.target = target;

    // This screen's title bar id is title_bar. A missing or wrongly typed view throws here rather
    // than leaving a null field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleLayoutView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ThirdPartySDKListActivity target = this.target;
    // Guards against unbinding twice, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvList = null;
  }
}
