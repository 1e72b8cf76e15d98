/*
 * Binds OrderRefundApplyActivity's view fields to views in its layout and clears them again,
 * following ButterKnife's Unbinder contract. The constructor looks up each id under the root view
 * and stores the result in the matching field, and unbind sets the same eleven fields back to
 * null. Both lists have to change together whenever a view field is added to or removed from the
 * activity.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.widget.TitleLayoutView;

public class OrderRefundApplyActivity_ViewBinding implements Unbinder {
  private OrderRefundApplyActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content layout must already
   * be set when this runs.
   */
  public OrderRefundApplyActivity_ViewBinding(OrderRefundApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderRefundApplyActivity_ViewBinding(OrderRefundApplyActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error that names the field if the id is missing from the layout or
    // the view is not of the given class.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleLayoutView.class);
    target.recycleOrderRefund = Utils.findRequiredViewAsType(source, R.id.recycle_order_refund, "field 'recycleOrderRefund'", RecyclerView.class);
    target.etRefundReason = Utils.findRequiredViewAsType(source, R.id.et_refund_reason, "field 'etRefundReason'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    target.labelRefundInfo = Utils.findRequiredViewAsType(source, R.id.label_refund_info, "field 'labelRefundInfo'", NestedScrollView.class);
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", TextView.class);
    target.btnContact = Utils.findRequiredViewAsType(source, R.id.btn_contact, "field 'btnContact'", TextView.class);
    target.labelRefundResult = Utils.findRequiredViewAsType(source, R.id.label_refund_result, "field 'labelRefundResult'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderRefundApplyActivity target = this.target;
    // unbind works only once; target is nulled right after, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views.
    target.titleBar = null;
    target.recycleOrderRefund = null;
    target.etRefundReason = null;
    target.btnSubmit = null;
    target.labelRefundInfo = null;
    target.ivResult = null;
    target.tvResult = null;
    target.tvTips = null;
    target.btnDone = null;
    target.btnContact = null;
    target.labelRefundResult = null;
  }
}
