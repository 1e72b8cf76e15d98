/*
 * Binds PayResultActivity's view fields to the views in its layout and clears them again,
 * following ButterKnife's Unbinder contract. The constructor finds each id under the root view,
 * checks its type and stores it in the matching field, and unbind nulls the same thirteen fields.
 * Any view field added to the activity needs a line in both places.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.widget.TitleLayoutView;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  /**
   * Without an explicit root, the window's decor view is searched, which needs the content layout
   * to be set already.
   */
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayResultActivity_ViewBinding(PayResultActivity target, View source) {
    this.target = target;

    // If the id is absent or has the wrong type, the lookup fails with an error that names the
    // field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleLayoutView.class);
    target.ivPayResult = Utils.findRequiredViewAsType(source, R.id.iv_pay_result, "field 'ivPayResult'", ImageView.class);
    target.tvPayResult = Utils.findRequiredViewAsType(source, R.id.tv_pay_result, "field 'tvPayResult'", TextView.class);
    target.tvPayDes = Utils.findRequiredViewAsType(source, R.id.tv_pay_des, "field 'tvPayDes'", TextView.class);
    target.tvPayState = Utils.findRequiredViewAsType(source, R.id.tv_pay_state, "field 'tvPayState'", TextView.class);
    target.tvPayChannel = Utils.findRequiredViewAsType(source, R.id.tv_pay_channel, "field 'tvPayChannel'", TextView.class);
    target.tvPayOrder = Utils.findRequiredViewAsType(source, R.id.tv_pay_order, "field 'tvPayOrder'", TextView.class);
    target.tvPayTips = Utils.findRequiredViewAsType(source, R.id.tv_pay_tips, "field 'tvPayTips'", TextView.class);
    target.btnBackHome = Utils.findRequiredViewAsType(source, R.id.btn_back_home, "field 'btnBackHome'", TextView.class);
    target.btnOrderInfo = Utils.findRequiredViewAsType(source, R.id.btn_order_info, "field 'btnOrderInfo'", TextView.class);
    target.cardWxInfo = Utils.findRequiredViewAsType(source, R.id.card_wx_info, "field 'cardWxInfo'", LinearLayout.class);
    target.ivWxCode = Utils.findRequiredViewAsType(source, R.id.iv_wx_code, "field 'ivWxCode'", ImageView.class);
    target.tvWxName = Utils.findRequiredViewAsType(source, R.id.tv_wx_name, "field 'tvWxName'", TextView.class);
  }

  @Override
  public void unbind() {
    PayResultActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity without references to its views.
    target.titleBar = null;
    target.ivPayResult = null;
    target.tvPayResult = null;
    target.tvPayDes = null;
    target.tvPayState = null;
    target.tvPayChannel = null;
    target.tvPayOrder = null;
    target.tvPayTips = null;
    target.btnBackHome = null;
    target.btnOrderInfo = null;
    target.cardWxInfo = null;
    target.ivWxCode = null;
    target.tvWxName = null;
  }
}
