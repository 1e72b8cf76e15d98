/*
 * Finds the image, title and price views of a product row by resource id and assigns them to an
 * OrderProAdapter.ProHolder; each lookup fails if the view is missing or of another class. unbind
 * releases the holder and nulls its three fields, and it can run only once because the stored
 * target is cleared first.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;

public class OrderProAdapter$ProHolder_ViewBinding implements Unbinder {
  private OrderProAdapter.ProHolder target;

  public OrderProAdapter$ProHolder_ViewBinding(OrderProAdapter.ProHolder target, View source) {
    this.target = target;

    target.ivProImage = Utils.findRequiredViewAsType(source, R.id.iv_pro_image, "field 'ivProImage'", ImageView.class);
    target.tvProTitle = Utils.findRequiredViewAsType(source, R.id.tv_pro_title, "field 'tvProTitle'", TextView.class);
    target.tvProPrice = Utils.findRequiredViewAsType(source, R.id.tv_pro_price, "field 'tvProPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderProAdapter.ProHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProImage = null;
    target.tvProTitle = null;
    target.tvProPrice = null;
  }
}
