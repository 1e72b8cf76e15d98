/*
 * Connects the order detail screen's layout views to the matching fields of an OrderDetailActivity
 * and clears them again. The two-argument constructor looks up each view by id under a root view
 * and stores it in the activity. The one-argument constructor uses the activity window's decor
 * view as that root. After unbind, the binding holds no target, and every field it filled is null.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.widget.TitleLayoutView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind; unbind reads a null here as a sign
   * it has already run.
   */
  private OrderDetailActivity target;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // The decor view holds the whole window, so the activity's content layout must already be set
    // when this runs, or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted field name is used in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleLayoutView.class);
    target.recycleOrderDetail = Utils.findRequiredViewAsType(source, R.id.recycle_order_detail, "field 'recycleOrderDetail'", RecyclerView.class);
    target.tvPriceTotal = Utils.findRequiredViewAsType(source, R.id.tv_price_total, "field 'tvPriceTotal'", TextView.class);
    target.tvPriceDiscount = Utils.findRequiredViewAsType(source, R.id.tv_price_discount, "field 'tvPriceDiscount'", TextView.class);
    target.ivDiscountMore = Utils.findRequiredViewAsType(source, R.id.iv_discount_more, "field 'ivDiscountMore'", ImageView.class);
    target.recycleOrderDiscount = Utils.findRequiredViewAsType(source, R.id.recycle_order_discount, "field 'recycleOrderDiscount'", RecyclerView.class);
    target.labelOrderDiscount = Utils.findRequiredViewAsType(source, R.id.label_order_discount, "field 'labelOrderDiscount'", LinearLayout.class);
    target.tvPricePay = Utils.findRequiredViewAsType(source, R.id.tv_price_pay, "field 'tvPricePay'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderStart = Utils.findRequiredViewAsType(source, R.id.tv_order_start, "field 'tvOrderStart'", TextView.class);
    target.tvOrderPayTime = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_time, "field 'tvOrderPayTime'", TextView.class);
    target.tvOrderPayChannel = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_channel, "field 'tvOrderPayChannel'", TextView.class);
    target.btnOrderRefund = Utils.findRequiredViewAsType(source, R.id.btn_order_refund, "field 'btnOrderRefund'", TextView.class);
    target.btnContact = Utils.findRequiredViewAsType(source, R.id.btn_contact, "field 'btnContact'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the view tree, so these views are not
    // used after unbind.
    target.titleBar = null;
    target.recycleOrderDetail = null;
    target.tvPriceTotal = null;
    target.tvPriceDiscount = null;
    target.ivDiscountMore = null;
    target.recycleOrderDiscount = null;
    target.labelOrderDiscount = null;
    target.tvPricePay = null;
    target.tvOrderNum = null;
    target.tvOrderStart = null;
    target.tvOrderPayTime = null;
    target.tvOrderPayChannel = null;
    target.btnOrderRefund = null;
    target.btnContact = null;
    target.btnPay = null;
  }
}
