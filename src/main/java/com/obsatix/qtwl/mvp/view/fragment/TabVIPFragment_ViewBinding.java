/*
 * Connects TabVIPFragment to its inflated fragment_tab_vip layout. The constructor finds each
 * required view by id inside source, type-checks it and stores it on the fragment, and unbind sets
 * those fields back to null. No click listeners are installed here; TabVIPFragment attaches its
 * own in initView and initEvent, so those must run after binding.
 */
package com.obsatix.qtwl.mvp.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.widget.HBEmptyView;
import com.obsatix.qtwl.widget.X5WebView;

public class TabVIPFragment_ViewBinding implements Unbinder {
  private TabVIPFragment target;

  public TabVIPFragment_ViewBinding(TabVIPFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_vip, "field 'mWebView'", X5WebView.class);
    target.tvVipTitle = Utils.findRequiredViewAsType(source, R.id.tv_vip_title, "field 'tvVipTitle'", TextView.class);
    target.tvVipJoin = Utils.findRequiredViewAsType(source, R.id.tv_vip_join, "field 'tvVipJoin'", TextView.class);
    target.labelTitle = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'labelTitle'", FrameLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", HBEmptyView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TabVIPFragment target = this.target;
    // Only one unbind is allowed; a second one finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.tvVipTitle = null;
    target.tvVipJoin = null;
    target.labelTitle = null;
    target.emptyView = null;
    target.refreshLayout = null;
  }
}
