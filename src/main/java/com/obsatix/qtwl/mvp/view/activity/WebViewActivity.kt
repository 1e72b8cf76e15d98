/*
 * Shows a web page inside the app for a URL passed through start. initView first configures the
 * WebView and its clients, and only then does parseIntent load the URL, so the first load already
 * uses those settings. The page-start and page-finish callbacks show and hide a progress bar,
 * which the chrome client fills as loading goes on. When a page finishes, its own title replaces
 * the header text. Back steps through the web history before it leaves the screen. The chat-detail
 * callbacks required by the view interface have empty bodies, so presenter results leave this
 * screen unchanged.
 */
package com.obsatix.qtwl.mvp.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.jalletia.devring.base.activity.BaseActivity
import com.obsatix.qtwl.R
import com.obsatix.qtwl.bean.ai.AIAssistant
import com.obsatix.qtwl.bean.ai.ConsultCardCreateResponse
import com.obsatix.qtwl.bean.ai.ConversationsResponse
import com.obsatix.qtwl.bean.ai.FileUploadResponse
import com.obsatix.qtwl.mvp.model.ChatDetailModel
import com.obsatix.qtwl.mvp.model.mo.UserMO
import com.obsatix.qtwl.mvp.presenter.ChatDetailPresenter
import com.obsatix.qtwl.mvp.view.iview.IChatDetailView

class WebViewActivity : BaseActivity<ChatDetailPresenter>(), IChatDetailView {

    private lateinit var tvTitle: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var webView: WebView
    
    /**
     * An empty string means no URL was given. parseIntent then loads nothing and the WebView stays
     * blank.
     */
    private var currentUrl: String = ""

    companion object {
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_TITLE = "extra_title"

        /**
         * When the caller gives no title, the default text is used as the header.
         */
        fun start(context: Context, url: String, title: String = "网页详情") {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_TITLE, title)
            context.startActivity(intent)
        }
    }

    override fun getContentLayout(): Int = R.layout.activity_webview

    override fun initPresenter(): ChatDetailPresenter = ChatDetailPresenter(this, ChatDetailModel())

    override fun initView(savedInstanceState: Bundle?) {
        setStateBar(findViewById(R.id.status_bar))
        setStatusBar()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        
        tvTitle = findViewById(R.id.tv_title)
        progressBar = findViewById(R.id.progress_bar)
        webView = findViewById(R.id.webview)
        
        // This must come before parseIntent. If the URL were loaded first, the first page would
        // miss the JavaScript setting and the progress and title callbacks.
        setupWebView()
        
        parseIntent()
    }

    override fun initEvent() {}

    override fun initData(savedInstanceState: Bundle?) {}

    private fun parseIntent() {
        currentUrl = intent.getStringExtra(EXTRA_URL) ?: ""
        // This title only shows until the first page finishes, because onPageFinished then
        // overwrites it.
        val title = intent.getStringExtra(EXTRA_TITLE) ?: "网页详情"
        tvTitle.text = title
        
        if (currentUrl.isNotEmpty()) {
            webView.loadUrl(currentUrl)
        }
    }

    private fun setupWebView() {
        // JavaScript and DOM storage are turned on for pages that need scripts and web storage. A
        // wide viewport with overview mode fits the page width to the screen. Pinch zoom works,
        // but no on-screen zoom buttons are shown.
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            setSupportZoom(true)
            builtInZoomControls = false
            useWideViewPort = true
            loadWithOverviewMode = true
        }
        
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                progressBar.visibility = View.VISIBLE
            }
            
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressBar.visibility = View.GONE
                
                // A null page title falls back to the default text. An empty page title is shown
                // as it is.
                tvTitle.text = view?.title ?: "网页详情"
            }
            
            // The link is loaded here and true is returned, so every navigation stays in this
            // WebView instead of going to another app. A null url loads nothing but is still
            // consumed.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                url?.let { view?.loadUrl(it) }
                return true
            }
        }
        
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // newProgress runs from 0 to 100 and is copied straight into the bar.
                progressBar.progress = newProgress
            }
        }
    }

    override fun onBackPressed() {
        // Back walks the WebView history first. Only when there is no earlier page does the
        // activity close.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The WebView is destroyed before the base class teardown runs.
        webView.destroy()
        super.onDestroy()
    }

    override fun showLoading() {
    }

    override fun dismissLoading() {
    }

    /**
     * A null class does nothing in every go overload. The params bundle becomes extras, and
     * resultCode is used as the request code.
     */
    override fun go(clazz: Class<*>?) {
        clazz?.let { startActivity(Intent(this, it)) }
    }

    override fun go(clazz: Class<*>?, params: Bundle?) {
        clazz?.let {
            val intent = Intent(this, it)
            params?.let { p -> intent.putExtras(p) }
            startActivity(intent)
        }
    }

    override fun go(clazz: Class<*>?, params: Bundle?, resultCode: Int) {
        clazz?.let {
            val intent = Intent(this, it)
            params?.let { p -> intent.putExtras(p) }
            startActivityForResult(intent, resultCode)
        }
    }

    /**
     * These callbacks are empty, so anything the presenter reports through them changes nothing on
     * screen.
     */
    override fun onGetConversations(result: Boolean, data: ConversationsResponse.ConversationsData?, msg: String?) {}
    override fun onFileUpload(result: Boolean, data: FileUploadResponse.FileUploadData?, msg: String?) {}
    override fun onCreateConsultCard(result: Boolean, data: ConsultCardCreateResponse.OrderData?, msg: String?) {}
    override fun onGetUserInfo(result: Boolean, user: UserMO?, msg: String?) {}
    override fun aiassistantDetail(aiAssistant: AIAssistant?, errorMsg: String?) {}
}
