/*
 * Connects TabUserFragment to its inflated layout. The constructor finds each view by id inside
 * source, casts it to the field's type and stores it on the fragment. For clickable views it also
 * installs a listener that forwards the click to the fragment's onClick. unbind undoes this: it
 * nulls the fragment's fields, removes each listener and drops the binder's own references, and it
 * may run only once. The binder keeps the clicked views separately, so unbind can detach listeners
 * even from views that have no fragment field.
 */
package com.obsatix.qtwl.mvp.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obsatix.qtwl.R;

public class TabUserFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null and then uses the null to detect a second unbind.
   */
  private TabUserFragment target;

  /**
   * Kept only so unbind can call setOnClickListener(null) on the same views that were wired here.
   */
  private View btnSelfScanClickView;
  private View btnSelfQrCodeClickView;
  private View labelAiConsultCardClickView;
  private View labelSelfOrderClickView;
  private View labelSelfGroupClickView;
  private View labelSelfEarningClickView;
  private View labelSelfSettingClickView;
  private View btnSelfVipClickView;
  private View btnTestClickView;
  private View labelAboutUsClickView;

  /**
   * source must be the root of the inflated fragment_tab_user layout. Every id here is required,
   * so a layout missing one fails at bind time with an exception that uses the description string
   * to name the field or method.
   */
  public TabUserFragment_ViewBinding(final TabUserFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_self_scan, "field 'btnSelfScan' and method 'onClick'");
    // castView checks the found view against the declared field type, so changing a view's class
    // in the layout also means changing the field's type in TabUserFragment.
    target.btnSelfScan = Utils.castView(view, R.id.btn_self_scan, "field 'btnSelfScan'", ImageView.class);
    btnSelfScanClickView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap does not open the same screen twice. Each listener passes the clicked
    // view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_self_qr_code, "field 'btnSelfQrCode' and method 'onClick'");
    target.btnSelfQrCode = Utils.castView(view, R.id.btn_self_qr_code, "field 'btnSelfQrCode'", ImageView.class);
    btnSelfQrCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_ai_consult_card, "field 'labelAiConsultCard' and method 'onClick'");
    target.labelAiConsultCard = Utils.castView(view, R.id.label_ai_consult_card, "field 'labelAiConsultCard'", FrameLayout.class);
    labelAiConsultCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_self_order, "field 'labelSelfOrder' and method 'onClick'");
    target.labelSelfOrder = Utils.castView(view, R.id.label_self_order, "field 'labelSelfOrder'", FrameLayout.class);
    labelSelfOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_self_group, "field 'labelSelfGroup' and method 'onClick'");
    target.labelSelfGroup = Utils.castView(view, R.id.label_self_group, "field 'labelSelfGroup'", FrameLayout.class);
    labelSelfGroupClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_self_earning, "field 'labelSelfEarning' and method 'onClick'");
    target.labelSelfEarning = Utils.castView(view, R.id.label_self_earning, "field 'labelSelfEarning'", FrameLayout.class);
    labelSelfEarningClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_self_setting, "field 'labelSelfSetting' and method 'onClick'");
    target.labelSelfSetting = Utils.castView(view, R.id.label_self_setting, "field 'labelSelfSetting'", FrameLayout.class);
    labelSelfSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The header, badge and name views take no clicks. findRequiredViewAsType finds and
    // type-checks each of them in one call, and they get no click-view reference.
    target.ivSelfHeader = Utils.findRequiredViewAsType(source, R.id.iv_self_header, "field 'ivSelfHeader'", RoundedImageView.class);
    target.ivSelfVip = Utils.findRequiredViewAsType(source, R.id.iv_self_vip, "field 'ivSelfVip'", ImageView.class);
    target.tvSelfName = Utils.findRequiredViewAsType(source, R.id.tv_self_name, "field 'tvSelfName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_self_vip, "field 'btnSelfVip' and method 'onClick'");
    target.btnSelfVip = Utils.castView(view, R.id.btn_self_vip, "field 'btnSelfVip'", ImageView.class);
    btnSelfVipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test, "field 'btnTest' and method 'onClick'");
    target.btnTest = Utils.castView(view, R.id.btn_test, "field 'btnTest'", TextView.class);
    btnTestClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // label_about_us has a click handler but no field on the fragment, so only its click view is
    // kept here.
    view = Utils.findRequiredView(source, R.id.label_about_us, "method 'onClick'");
    labelAboutUsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TabUserFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the fragment instance lives on; after
    // this, any fragment code that touches these fields throws NullPointerException.
    target.btnSelfScan = null;
    target.btnSelfQrCode = null;
    target.labelAiConsultCard = null;
    target.labelSelfOrder = null;
    target.labelSelfGroup = null;
    target.labelSelfEarning = null;
    target.labelSelfSetting = null;
    target.ivSelfHeader = null;
    target.ivSelfVip = null;
    target.tvSelfName = null;
    target.btnSelfVip = null;
    target.btnTest = null;

    // Removing the listeners drops the anonymous listeners, which hold the fragment through the
    // captured final target, so the views no longer keep the fragment reachable.
    btnSelfScanClickView.setOnClickListener(null);
    btnSelfScanClickView = null;
    btnSelfQrCodeClickView.setOnClickListener(null);
    btnSelfQrCodeClickView = null;
    labelAiConsultCardClickView.setOnClickListener(null);
    labelAiConsultCardClickView = null;
    labelSelfOrderClickView.setOnClickListener(null);
    labelSelfOrderClickView = null;
    labelSelfGroupClickView.setOnClickListener(null);
    labelSelfGroupClickView = null;
    labelSelfEarningClickView.setOnClickListener(null);
    labelSelfEarningClickView = null;
    labelSelfSettingClickView.setOnClickListener(null);
    labelSelfSettingClickView = null;
    btnSelfVipClickView.setOnClickListener(null);
    btnSelfVipClickView = null;
    btnTestClickView.setOnClickListener(null);
    btnTestClickView = null;
    labelAboutUsClickView.setOnClickListener(null);
    labelAboutUsClickView = null;
  }
}
