/*
 * Looks up the discount text and amount views of a discount row by resource id and stores them in
 * an OrderDiscountAdapter.DiscountHolder; unbind clears both fields and the target. A second
 * unbind throws IllegalStateException because the first one has already nulled the target.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;

public class OrderDiscountAdapter$DiscountHolder_ViewBinding implements Unbinder {
  private OrderDiscountAdapter.DiscountHolder target;

  public OrderDiscountAdapter$DiscountHolder_ViewBinding(OrderDiscountAdapter.DiscountHolder target,
      View source) {
    this.target = target;

    target.tvDiscountInfo = Utils.findRequiredViewAsType(source, R.id.tv_discount_info, "field 'tvDiscountInfo'", TextView.class);
    target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDiscountAdapter.DiscountHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDiscountInfo = null;
    target.tvDiscountPrice = null;
  }
}
