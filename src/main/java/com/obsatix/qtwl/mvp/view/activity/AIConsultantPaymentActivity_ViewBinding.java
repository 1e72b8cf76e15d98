/*
 * Connects the nine view fields of AIConsultantPaymentActivity to their layout views by id and
 * clears them again on unbind. The one-argument constructor looks the views up in the activity's
 * decor view, and unbind may run only once.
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

public class AIConsultantPaymentActivity_ViewBinding implements Unbinder {
  private AIConsultantPaymentActivity target;

  public AIConsultantPaymentActivity_ViewBinding(AIConsultantPaymentActivity target) {
    // Searches the whole window, so every id has to exist somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public AIConsultantPaymentActivity_ViewBinding(AIConsultantPaymentActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // a layout change shows up when binding rather than as a null later.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleLayoutView.class);
    target.ivConsultantAvatar = Utils.findRequiredViewAsType(source, R.id.iv_consultant_avatar, "field 'ivConsultantAvatar'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.llAlipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    target.llWechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
    target.ivAlipayCheck = Utils.findRequiredViewAsType(source, R.id.iv_alipay_check, "field 'ivAlipayCheck'", ImageView.class);
    target.ivWechatCheck = Utils.findRequiredViewAsType(source, R.id.iv_wechat_check, "field 'ivWechatCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    AIConsultantPaymentActivity target = this.target;
    // A second unbind throws because target is nulled on the first call; the fields are then
    // cleared so the activity stops holding the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivConsultantAvatar = null;
    target.tvGoodsName = null;
    target.btnPay = null;
    target.tvPrice = null;
    target.llAlipay = null;
    target.llWechat = null;
    target.ivAlipayCheck = null;
    target.ivWechatCheck = null;
  }
}
