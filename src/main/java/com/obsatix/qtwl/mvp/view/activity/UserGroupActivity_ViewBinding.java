/*
 * Binds the title bar, group list and empty view fields of the group-buy screen by id under a root
 * view, and nulls them on unbind. The one-argument constructor uses the window's decor view as
 * root.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.widget.HBEmptyView;
import com.obsatix.qtwl.widget.TitleLayoutView;

public class UserGroupActivity_ViewBinding implements Unbinder {
  private UserGroupActivity target;

  @UiThread
  public UserGroupActivity_ViewBinding(UserGroupActivity target) {
    // The activity's content view must be set first, or the lookups cannot find the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserGroupActivity_ViewBinding(UserGroupActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here instead of leaving the field null.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleLayoutView.class);
    target.recycleGroup = Utils.findRequiredViewAsType(source, R.id.recycle_group, "field 'recycleGroup'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", HBEmptyView.class);
  }

  @Override
  public void unbind() {
    UserGroupActivity target = this.target;
    // A second unbind throws, since target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recycleGroup = null;
    target.emptyView = null;
  }
}
