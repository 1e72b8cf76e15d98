/*
 * Connects ShareResDialog to its layout. It finds the grid and cancel views, stores them in the
 * dialog's fields and sends cancel clicks to onViewClicked; unbind clears all of this.
 */
package com.obsatix.qtwl.share;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;

public class ShareResDialog_ViewBinding implements Unbinder {
  private ShareResDialog target;

  private View view2131297608;

  @UiThread
  public ShareResDialog_ViewBinding(ShareResDialog target) {
    // The decor view only holds the layout after setContentView, so this constructor has to run
    // after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareResDialog_ViewBinding(final ShareResDialog target, View source) {
    this.target = target;

    View view;
    target.rvShare = Utils.findRequiredViewAsType(source, R.id.rv_share, "field 'rvShare'", RecyclerView.class);
    // findRequiredView throws if the id is absent. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    // The view is kept so unbind can remove its click listener later.
    view2131297608 = view;
    // ButterKnife's debouncing listener drops a click that arrives straight after another, which
    // prevents a double dismiss.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ShareResDialog target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvShare = null;
    target.tvCancel = null;

    view2131297608.setOnClickListener(null);
    view2131297608 = null;
  }
}
