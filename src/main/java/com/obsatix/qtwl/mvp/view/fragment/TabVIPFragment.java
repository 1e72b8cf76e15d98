/*
 * Shows a VIP membership page in an X5WebView, with a title bar that fades in as the page scrolls,
 * a pull-to-refresh wrapper and a join button. initData shows the empty view as a loading state
 * and asks TabVIPPresenter for the VIP info. onGetVIPInfo sets the join price, then either loads
 * the page URL or shows the no-data text. The web view's finish callback hides the empty view once
 * a page has loaded. Pull-to-refresh runs initData again, and it is enabled only while the page is
 * at its top.
 */
package com.obsatix.qtwl.mvp.view.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import com.jalletia.devring.base.fragment.BaseFragment2;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.TabVIPModel;
import com.obsatix.qtwl.mvp.model.bean.VipInfoBean;
import com.obsatix.qtwl.mvp.presenter.TabVIPPresenter;
import com.obsatix.qtwl.mvp.view.activity.OrderConfirmActivity;
import com.obsatix.qtwl.mvp.view.iview.ITabVIPView;
import com.obsatix.qtwl.scheme.SchemeHandler;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.widget.DialogFactory;
import com.obsatix.qtwl.widget.HBEmptyView;
import com.obsatix.qtwl.widget.X5WebView;

public class TabVIPFragment extends BaseFragment2<TabVIPPresenter> implements ITabVIPView {

    X5WebView mWebView;
    TextView tvVipTitle;
    TextView tvVipJoin;
    FrameLayout labelTitle;
    HBEmptyView emptyView;
    SwipeRefreshLayout refreshLayout;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_tab_vip;
    }

    @Override
    protected void initView(View rootView) {
        refreshLayout.setColorSchemeResources(R.color.app_theme_color);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_bg_color);
        // A refresh calls initData again, which shows the empty view and requests the data once
        // more; onGetVIPInfo stops the spinner on every outcome.
        refreshLayout.setOnRefreshListener(() -> {
            refreshLayout.setRefreshing(true);
            initData();
        });
        // Scroll distance, in pixels, over which the title bar goes from transparent to fully
        // opaque.
        int showTitleScroll = DensityUtil.dp2px(250);
        // View.setOnScrollChangeListener and getColor with a theme argument need API 23, so on
        // older devices scrolling never updates the title bar.
        if (Build.VERSION.SDK_INT >= 23) {
            mWebView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (scrollY > 0) {
                    labelTitle.setBackgroundResource(R.color.app_theme_color);
                }
                // Fraction of the fade distance scrolled, clamped to 0..1. For example, on a
                // screen where 250dp is 500px, scrollY 250 gives 0.5, so the bar shows at alpha
                // 127 with its texts hidden. scrollY 400 gives 0.8, which shows the title and join
                // texts at alpha 204.
                float alphaPer = (scrollY + 0.0f) / showTitleScroll;
                if (alphaPer > 1.0f) {
                    alphaPer = 1.0f;
                } else if (alphaPer < 0.0f) {
                    alphaPer = 0.0f;
                }
                // Pull-to-refresh is allowed only at the very top, so a downward scroll of the
                // page is not taken as a refresh gesture.
                if (alphaPer == 0.0f) {
                    labelTitle.setVisibility(View.GONE);
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                    if (alphaPer > 0.7) {
                        tvVipTitle.setVisibility(View.VISIBLE);
                        tvVipJoin.setVisibility(View.VISIBLE);
                    } else {
                        tvVipTitle.setVisibility(View.GONE);
                        tvVipJoin.setVisibility(View.GONE);
                    }
                    labelTitle.setVisibility(View.VISIBLE);
                    labelTitle.setBackgroundColor(ColorUtils.setAlphaComponent(getResources().getColor(R.color.app_theme_color, null), (int) (alphaPer * 255)));
                }
            });
        }
        // Once the web view reports a finished load, the empty view that served as the loading
        // state is hidden.
        mWebView.setOnFinishListener(url -> {
            mWebView.setVisibility(View.VISIBLE);
            emptyView.hide();
        });
        // Both callbacks pass the scheme to SchemeHandler, using this fragment's context.
        mWebView.setSchemeHandler(new X5WebView.X5SchemeHandler() {
            @Override
            public void schemeHandle(String scheme) {
                SchemeHandler.handleUrl(getContext(), scheme);
            }

            @Override
            public boolean isNativeScheme(String scheme) {
                return SchemeHandler.isNativeScheme(scheme);
            }
        });
        mWebView.setOnKeyListener((v, keyCode, event) -> {
            //捕捉返回事件
            if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
            // With no web history left, returning false lets the back key reach the activity as
            // usual.
            return false;
        });
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void initData() {
        emptyView.show(true);
        mPresenter.getVipInfo();
    }

    @Override
    protected void initEvent() {
        tvVipJoin.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The join button orders the membership through OrderConfirmActivity, passing vip as
            // the courseId.
            bundle.putString("courseId", "vip");
            go(OrderConfirmActivity.class, bundle);
        });
    }

    @Override
    protected TabVIPPresenter initPresenter() {
        return new TabVIPPresenter(this, new TabVIPModel());
    }

    @Override
    public void onGetVIPInfo(boolean status, VipInfoBean data, String message) {
        refreshLayout.setRefreshing(false);
        // The join price is set only on success, so a failed refresh keeps the old text.
        // toPlainString keeps whole amounts readable: 10000 strips to 1E+2 but prints as 100.
        if (status && data != null) {
            // The amount is in cents and is shown in yuan with trailing zeros dropped, e.g.
            // 9990 shows as 99.9.
            tvVipJoin.setText(BigDecimal.valueOf(data.getAmount(), 2).stripTrailingZeros().toPlainString() + "元立即加入");
            if (!TextUtils.isEmpty(data.getPageUrl())) {
                mWebView.setVisibility(View.VISIBLE);
                mWebView.loadUrl(data.getPageUrl());
            } else {
                emptyView.setDetailText("暂无数据");
                mWebView.setVisibility(View.GONE);
            }
        } else {
            emptyView.setDetailText("暂无数据");
            mWebView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        DialogFactory.getInstance().createLoadingDialog(getContext(), false).show();
    }

    @Override
    public void dismissLoading() {
        DialogFactory.getInstance().dismissLoadingDialog();
    }
}
