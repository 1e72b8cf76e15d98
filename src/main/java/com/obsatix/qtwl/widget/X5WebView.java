/*
 * WebView subclass that applies fixed settings and clients at construction, then routes every link
 * click either to an optional native scheme handler or back into this same view. Page titles are
 * shortened into an optional external TextView, page-finished events go to an optional listener,
 * and the back key walks page history before falling through. The three optional collaborators are
 * plain fields set through setters and read only when events arrive, so they can be set after
 * construction.
 */
package com.obsatix.qtwl.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.obsatix.qtwl.constants.Constants;
import com.obsatix.qtwl.js.JSInteraction;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * @describe 嵌入式浏览器
 */
public class X5WebView extends WebView {

    private X5SchemeHandler schemeHandler;
    private TextView tvTitle;
    private OnLoadFinishListener OnFinishListener;

    public void setOnFinishListener(OnLoadFinishListener onFinishListener) {
        OnFinishListener = onFinishListener;
    }

    public X5WebView(Context context) {
        super(context);
        // initView uses the client fields below; Java runs field initializers right after super()
        // returns and before this call, so they are non-null here.
        initView();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void initView() {
        // Any exception stops the rest of setup and is only logged, so a failure partway leaves
        // the view partly configured, for example without the JavaScript interface.
        try {
            setBackgroundColor(getResources().getColor(android.R.color.white));
            setWebViewClient(client);
            setWebChromeClient(chromeClient);
            setDownloadListener(downloadListener);
            setClickable(true);
            Bundle localBundle = new Bundle();
            localBundle.putBoolean("standardFullScreen", false);
            localBundle.putBoolean("supportLiteWnd", true);
            localBundle.putInt("DefaultVideoScreen", 1);
            
            // 设置X5扩展功能的安全方法
            if (getX5WebViewExtension() != null) {
                // When getX5WebViewExtension() is null the video bundle and scrollbar fading
                // settings are skipped; an error inside this block is logged and setup continues
                // below.
                try {
                    getX5WebViewExtension().invokeMiscMethod("setVideoParams", localBundle);
                    getX5WebViewExtension().setScrollBarFadingEnabled(false);
                } catch (Exception e) {
                    Log.w("X5WebView", "X5扩展功能设置失败: " + e.getMessage());
                }
            }
            
            setHorizontalScrollBarEnabled(false);
            setVerticalScrollBarEnabled(false);
            
            // 初始化WebView设置
            initWebViewSettings();
            // 页面通过 qtwlapp 调用原生接口
            addJavascriptInterface(new JSInteraction(getContext()), Constants.JS_CONST.INTERFACE_NAME);
        } catch (Exception e) {
            Log.e("X5WebView", "initView异常: " + e.getMessage());
        }
    }

    /**
     * 初始化WebView设置
     */
    private void initWebViewSettings() {
        try {
            // Returns early if settings are unavailable; the surrounding handler catches a throw
            // from any single setter and skips the ones after it.
            WebSettings webSettings = getSettings();
            if (webSettings == null) {
                Log.e("X5WebView", "WebSettings为空，无法初始化");
                return;
            }
            // 设置用户代理
            webSettings.setUserAgentString("app/android/2.0.2");
            
            // 启用JavaScript
            webSettings.setJavaScriptEnabled(true);
            
            // The user agent set above replaces the default string entirely, so pages see only
            // that fixed value.
            webSettings.setBuiltInZoomControls(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setSupportZoom(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setGeolocationEnabled(true);
            // Long.MAX_VALUE puts no app-side cap on the app cache size.
            webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
            webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
            
            // 设置缓存模式
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            
            // 设置渲染优先级
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            
            // 禁止多窗口
            webSettings.setSupportMultipleWindows(false);
        } catch (Exception e) {
            Log.e("X5WebView", "initWebViewSettings异常: " + e.getMessage());
        }
    }

    WebViewClient client = new WebViewClient() {
        // Always returns true, so this view decides every URL itself: the handler consumes it when
        // isNativeScheme agrees, otherwise loadUrl opens it in this same view.
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // 优先检查是否需要特殊处理
            if (schemeHandler != null && schemeHandler.isNativeScheme(url)) {
                schemeHandler.schemeHandle(url);
            } else {
                webView.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // s is the URL of the finished page, passed unchanged to the listener.
            if (OnFinishListener != null) {
                OnFinishListener.onLoadFinish(s);
            }
        }
    };

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int i) {
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            // Titles longer than 8 characters are cut to 8 plus an ellipsis, e.g. the 10-character
            // "abcdefghij" becomes "abcdefgh..."; an empty title leaves the current text.
            if (null != tvTitle && !TextUtils.isEmpty(s)) {
                if (null != s && s.length() > 8) {
                    tvTitle.setText(s.subSequence(0, 8) + "...");
                } else {
                    tvTitle.setText(s);
                }
            }
        }
    };

    DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            new Intent(Intent.ACTION_VIEW, uri);
        }
    };

    // 处理后退键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves within page history first; only when there is no earlier page does the key
        // event go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBack()) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setSchemeHandler(X5SchemeHandler schemeHandler) {
        this.schemeHandler = schemeHandler;
    }

    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;

    }

    public interface OnLoadFinishListener {
        void onLoadFinish(String url);
    }

    /**
     * isNativeScheme decides which URLs schemeHandle receives; both are called from
     * shouldOverrideUrlLoading, and URLs it rejects load in the WebView.
     */
    public interface X5SchemeHandler {
        boolean isNativeScheme(String url);

        void schemeHandle(String url);
    }

}
