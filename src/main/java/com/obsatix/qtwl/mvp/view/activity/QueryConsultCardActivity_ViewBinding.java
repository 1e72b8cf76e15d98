/*
 * Connects QueryConsultCardActivity's view fields to their layout views and clears them again.
 * Each field is looked up by id in a root view and checked against the expected type before it is
 * assigned. The single-argument constructor uses the activity window's decor view as that root.
 * unbind sets every field back to null and can run only once.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.qtwl.R;
import com.youth.banner.Banner;

public class QueryConsultCardActivity_ViewBinding implements Unbinder {
  private QueryConsultCardActivity target;

  public QueryConsultCardActivity_ViewBinding(QueryConsultCardActivity target) {
    // Using the decor view means the lookups search the activity's entire window content.
    this(target, target.getWindow().getDecorView());
  }

  public QueryConsultCardActivity_ViewBinding(QueryConsultCardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.bannerCards = Utils.findRequiredViewAsType(source, R.id.banner_cards, "field 'bannerCards'", Banner.class);
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'llIndicator'", LinearLayout.class);
    target.btnContinueBind = Utils.findRequiredViewAsType(source, R.id.btn_continue_bind, "field 'btnContinueBind'", Button.class);
    target.rvConsumeRecords = Utils.findRequiredViewAsType(source, R.id.rv_consume_records, "field 'rvConsumeRecords'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tvEmptyCard = Utils.findRequiredViewAsType(source, R.id.tv_empty_card, "field 'tvEmptyCard'", TextView.class);
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
  }

  @Override
  public void unbind() {
    QueryConsultCardActivity target = this.target;
    // The target reference is the only guard, so a second unbind call throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind call fails at
    // the check above.
    this.target = null;

    target.ivBack = null;
    target.bannerCards = null;
    target.llIndicator = null;
    target.btnContinueBind = null;
    target.rvConsumeRecords = null;
    target.tvEmpty = null;
    target.tvEmptyCard = null;
    target.tvRecord = null;
  }
}
