/*
 * Hosts an in-app web page: the address comes from the "url" intent extra and is loaded into an
 * X5WebView whose custom-scheme links are routed through SchemeHandler. A link whose path is
 * "/share" becomes a share dialog built from the link's query parameters, and its thumbnail is
 * fetched before the dialog opens. The back arrow walks back through the page history before
 * leaving, while the close icon leaves at once. An "order_pay_success" bus event reloads the
 * current page.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jiguang.jmlinksdk.api.annotation.JMLinkRouter;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.image.support.ImageListener;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.bus.event.CommonEvent;
import com.obsatix.qtwl.mvp.model.CommonWebModel;
import com.obsatix.qtwl.mvp.presenter.CommonWebPresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.iview.ICommonWebView;
import com.obsatix.qtwl.scheme.SchemeHandler;
import com.obsatix.qtwl.share.ShareDialog;
import com.obsatix.qtwl.share.ShareType;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.widget.X5WebView;

import org.greenrobot.eventbus.Subscribe;

@JMLinkRouter(keys = {"h5"})
public class CommonWebActivity extends UIBaseActivity<CommonWebPresenter> implements ICommonWebView, View.OnClickListener {

    X5WebView webView;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_common_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //绑定webView
        webView = findViewById(R.id.web_view);

        TextView tvTitle = findViewById(R.id.tv_title);
        View statusBar = findViewById(R.id.status_bar);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        // Sizes the placeholder view to the system status bar height so the title row is drawn
        // below the status bar.
        layoutParams.height = DensityUtil.getStatusBarHeight(this);
        statusBar.setLayoutParams(layoutParams);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        webView.setSchemeHandler(new X5WebView.X5SchemeHandler(){
            @Override
            public void schemeHandle(String url) {
                // This callback acts only on the "/share" path; any other path causes no action
                // here.
                SchemeHandler.handleUrl(CommonWebActivity.this.getContext(), url, path -> {

                        if(path.equals("/share")){
                            // The share fields are read from the query of the full link, not from
                            // path, and Uri.getQueryParameter gives null for any parameter that is
                            // absent.
                            Uri parse = Uri.parse(url);
                            String title = parse.getQueryParameter("title");
                            String desc = parse.getQueryParameter("desc");
                            String thumb = parse.getQueryParameter("thumb");
                            String shareUrl = parse.getQueryParameter("url");
                            ShareDialog shareDialog = new ShareDialog(CommonWebActivity.this.getContext());
                            // The image callback is not assumed to run on the main thread, so both
                            // outcomes post the dialog work through runOnUiThread.
                            DevRing.imageManager().getBitmap(CommonWebActivity.this.getContext(),thumb, new ImageListener<Bitmap>() {
                                @Override
                                public void onSuccess(Bitmap result) {
                                    CommonWebActivity.this.runOnUiThread(() -> {
                                        shareDialog.share(ShareType.URL,shareUrl, "", "", result,title,desc);
                                        shareDialog.show();
                                    });
                                }

                                @Override
                                public void onFail(Throwable t) {
                                    CommonWebActivity.this.runOnUiThread(() -> {
                                        // A failed thumbnail load still opens the dialog, passing
                                        // null in place of the image.
                                        shareDialog.share(ShareType.URL,shareUrl, "", "", null,title,desc);
                                        shareDialog.show();
                                    });
                                }
                            });
                        }
                });
            }

            @Override
            public boolean isNativeScheme(String scheme) {
                return SchemeHandler.isNativeScheme(scheme);
            }
        });
        webView.setTvTitle(tvTitle);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //根据url加载页面
        String url = getIntent().getStringExtra("url");
        // Without a "url" extra nothing is loaded.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected CommonWebPresenter initPresenter() {
        return new CommonWebPresenter(this, new CommonWebModel());
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Leaves the activity only when the web view has no earlier page; the null check covers a
        // press before the view is bound.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe
    public void onEvent(CommonEvent event) {
        // Reloads so the open page reflects a completed payment; every other event type is
        // ignored.
        if (event.getType().equals("order_pay_success")) {
            webView.reload();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The back icon reuses the history-aware back logic, whereas the close icon
                // finishes the activity regardless of history.
                onBackPressed();
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }
}
