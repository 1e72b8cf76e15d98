/*
 * Connects the refund detail screen's views to an OrderRefundActivity's fields: the title bar, the
 * state and amount texts, seven detail rows and the contact button. Each detail row has a TextView
 * for its value and a LinearLayout container that the activity hides or shows as a whole. The
 * two-argument constructor finds each view by id under the given root. unbind releases the target
 * and nulls every field it set, and it may run only once.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.widget.TitleLayoutView;

public class OrderRefundActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind relies on that to reject a second call.
   */
  private OrderRefundActivity target;

  public OrderRefundActivity_ViewBinding(OrderRefundActivity target) {
    // The decor view covers the whole window, so this form only works once the activity's content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public OrderRefundActivity_ViewBinding(OrderRefundActivity target, View source) {
    this.target = target;

    // Each lookup throws right away if its id is missing under source or names a view of another
    // class, so a layout change surfaces here and not later in the activity.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleLayoutView.class);
    target.tvRefundState = Utils.findRequiredViewAsType(source, R.id.tv_refund_state, "field 'tvRefundState'", TextView.class);
    target.tvRefundPrice = Utils.findRequiredViewAsType(source, R.id.tv_refund_price, "field 'tvRefundPrice'", TextView.class);
    target.tvReceiveTime = Utils.findRequiredViewAsType(source, R.id.tv_receive_time, "field 'tvReceiveTime'", TextView.class);
    // Value views and their row containers are bound in pairs, because the activity's setText
    // needs both: the TextView for the value and the container for visibility.
    target.labelReceiveTime = Utils.findRequiredViewAsType(source, R.id.label_receive_time, "field 'labelReceiveTime'", LinearLayout.class);
    target.tvRefundInfo = Utils.findRequiredViewAsType(source, R.id.tv_refund_info, "field 'tvRefundInfo'", TextView.class);
    target.labelRefundInfo = Utils.findRequiredViewAsType(source, R.id.label_refund_info, "field 'labelRefundInfo'", LinearLayout.class);
    target.tvReceiveChannel = Utils.findRequiredViewAsType(source, R.id.tv_receive_channel, "field 'tvReceiveChannel'", TextView.class);
    target.labelReceiveChannel = Utils.findRequiredViewAsType(source, R.id.label_receive_channel, "field 'labelReceiveChannel'", LinearLayout.class);
    target.tvReceiveAccount = Utils.findRequiredViewAsType(source, R.id.tv_receive_account, "field 'tvReceiveAccount'", TextView.class);
    target.labelReceiveAccount = Utils.findRequiredViewAsType(source, R.id.label_receive_account, "field 'labelReceiveAccount'", LinearLayout.class);
    target.tvRefundOrder = Utils.findRequiredViewAsType(source, R.id.tv_refund_order, "field 'tvRefundOrder'", TextView.class);
    target.labelRefundOrder = Utils.findRequiredViewAsType(source, R.id.label_refund_order, "field 'labelRefundOrder'", LinearLayout.class);
    target.tvRefundTime = Utils.findRequiredViewAsType(source, R.id.tv_refund_time, "field 'tvRefundTime'", TextView.class);
    target.labelRefundTime = Utils.findRequiredViewAsType(source, R.id.label_refund_time, "field 'labelRefundTime'", LinearLayout.class);
    target.tvRefundRemark = Utils.findRequiredViewAsType(source, R.id.tv_refund_remark, "field 'tvRefundRemark'", TextView.class);
    target.labelRefundRemark = Utils.findRequiredViewAsType(source, R.id.label_refund_remark, "field 'labelRefundRemark'", LinearLayout.class);
    // Bound as a TextView; the activity only sets a click listener on it.
    target.btnContact = Utils.findRequiredViewAsType(source, R.id.btn_contact, "field 'btnContact'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderRefundActivity target = this.target;
    // A second unbind throws IllegalStateException, so the caller must call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target field is cleared before the activity's fields, so the binding stops referencing
    // the activity even though the nulling below follows.
    this.target = null;

    // Every field set in the constructor is nulled here, so adding a bound view means adding it to
    // both places.
    target.titleBar = null;
    target.tvRefundState = null;
    target.tvRefundPrice = null;
    target.tvReceiveTime = null;
    target.labelReceiveTime = null;
    target.tvRefundInfo = null;
    target.labelRefundInfo = null;
    target.tvReceiveChannel = null;
    target.labelReceiveChannel = null;
    target.tvReceiveAccount = null;
    target.labelReceiveAccount = null;
    target.tvRefundOrder = null;
    target.labelRefundOrder = null;
    target.tvRefundTime = null;
    target.labelRefundTime = null;
    target.tvRefundRemark = null;
    target.labelRefundRemark = null;
    target.btnContact = null;
  }
}
