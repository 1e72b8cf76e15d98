/*
 * Shows one file passed in through launch extras, choosing a renderer by its type: PDFs go to a
 * PDFView (from a local path or a network stream opened in the background), office formats go to
 * an in-activity WebView pointed at an online viewer, and plain text is read on a worker thread
 * into a scrolling TextView. onCreate runs parseIntent, initView, then loadFile in that order,
 * since loadFile and its branches read the parsed fields and the views bound in initView. Each
 * branch shows one of the three content areas plus the shared progress bar, and hides the bar on
 * success or failure. Local office files get a dialog that offers to hand them to another app
 * through a FileProvider URI.
 */
package com.obsatix.qtwl.mvp.view.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Bundle
import android.support.v4.content.FileProvider
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.github.barteksc.pdfviewer.PDFView
import com.jalletia.devring.util.LogUtil
import com.obsatix.qtwl.R

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URL
import java.net.URLEncoder
import java.util.Locale

class FileViewerActivity : AppCompatActivity() {

    private lateinit var tvTitle: TextView
    private lateinit var ivBack: ImageView
    private lateinit var pdfView: PDFView
    private lateinit var tvContent: TextView
    private lateinit var scrollView: View
    private lateinit var webViewContainer: FrameLayout
    private lateinit var progressBar: ProgressBar

    private var fileUrl: String = ""
    private var fileName: String = ""
    /**
     * Lowercased with Locale.ROOT before matching in loadFile and openWithSystemApp, so "PDF" and
     * "pdf" both match on any device locale.
     */
    private var fileType: String = ""

    /**
     * Built in code in initView for every file type, even when it stays hidden, so onBackPressed
     * and onDestroy can always use it without hitting an uninitialized lateinit.
     */
    private lateinit var webView: WebView

    companion object {
        private const val EXTRA_FILE_URL = "extra_file_url"
        private const val EXTRA_FILE_NAME = "extra_file_name"
        private const val EXTRA_FILE_TYPE = "extra_file_type"
        
        /**
         * loadOfficeFile appends the URL-encoded file URL to this prefix as the value of src.
         */
        private const val OFFICE_VIEWER_URL = "https://view.officeapps.live.com/op/view.aspx?src="

        /**
         * All three values travel as string extras and are read back by parseIntent under the same
         * keys.
         */
        @JvmStatic
        fun start(context: Context, fileUrl: String, fileName: String, fileType: String) {
            val intent = Intent(context, FileViewerActivity::class.java).apply {
                putExtra(EXTRA_FILE_URL, fileUrl)
                putExtra(EXTRA_FILE_NAME, fileName)
                putExtra(EXTRA_FILE_TYPE, fileType)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView looks up views, and parseIntent must run before
        // initView uses fileName as the title.
        setContentView(R.layout.activity_file_viewer)
        parseIntent()
        initView()
        loadFile()
    }

    private fun parseIntent() {
        fileUrl = intent.getStringExtra(EXTRA_FILE_URL) ?: ""
        // This fallback name only ends up as the title text; the URL and type have no fallback
        // besides the empty string.
        fileName = intent.getStringExtra(EXTRA_FILE_NAME) ?: "未知文件"
        fileType = intent.getStringExtra(EXTRA_FILE_TYPE) ?: ""
    }

    private fun initView() {
        tvTitle = findViewById(R.id.tv_title)
        ivBack = findViewById(R.id.iv_back)
        pdfView = findViewById(R.id.pdf_view)
        tvContent = findViewById(R.id.tv_content)
        scrollView = findViewById(R.id.scroll_view)
        webViewContainer = findViewById(R.id.tbs_container)
        progressBar = findViewById(R.id.progress_bar)

        tvTitle.text = fileName

        ivBack.setOnClickListener { finish() }

        webView = WebView(this)
        webViewContainer.addView(webView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))

        // 配置 WebView 设置
        val webSettings = webView.settings
        // The viewer page loads with JavaScript and DOM storage on. Wide viewport plus overview
        // mode fit the page to the screen width, and pinch zoom works with the on-screen zoom
        // buttons hidden.
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL

        // 设置加载进度监听
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // Values below 100 show and advance the shared bar, and 100 hides it. For example,
                // 40 shows the bar at 40 and 100 removes it.
                if (newProgress < 100) {
                    progressBar.visibility = View.VISIBLE
                    progressBar.progress = newProgress
                } else {
                    progressBar.visibility = View.GONE
                }
            }
        }

        // 设置 WebView 客户端
        webView.webViewClient = object : WebViewClient() {
            // Logs and toasts the error description only; the page area stays visible and nothing
            // is retried.
            override fun onReceivedError(
                view: WebView,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                LogUtil.e("FileViewerActivity", "WebView 加载失败: $description")
                Toast.makeText(this@FileViewerActivity, "加载失败: $description", Toast.LENGTH_SHORT).show()
            }

            // Returning false lets the WebView follow links and redirects inside the viewer itself
            // instead of handing them to another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                return false
            }
        }
    }

    private fun loadFile() {
        // An empty URL shows a message and closes the screen; the return keeps any loader from
        // running.
        if (fileUrl.isEmpty()) {
            Toast.makeText(this, "文件路径为空", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        LogUtil.d("FileViewerActivity", "准备加载文件: $fileUrl, 类型: $fileType")

        // Unknown or empty types fall into else, which shows a message and finishes.
        when (fileType.toLowerCase(Locale.ROOT)) {
            "pdf" -> checkStoragePermission()
            "doc", "docx", "ppt", "pptx", "xls", "xlsx" -> loadOfficeFile()
            "txt" -> loadTxt()
            else -> {
                Toast.makeText(this, "不支持的文件类型: $fileType", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    /**
     * Every PDF, local or network, goes through this check first. Request code 1001 must match the
     * one tested in onRequestPermissionsResult.
     */
    private fun checkStoragePermission() {
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadPdf()
        } else {
            requestPermissions(
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                1001
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked because one permission is requested. On denial nothing
        // loads and no message is shown.
        if (requestCode == 1001 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPdf()
        }
    }

    private fun loadPdf() {
        pdfView.visibility = View.VISIBLE
        scrollView.visibility = View.GONE
        webViewContainer.visibility = View.GONE
        progressBar.visibility = View.VISIBLE

        try {
            // The "http" prefix covers both http and https. Anything else goes to getFileFromUrl,
            // which throws for unknown schemes; the catch below reports that.
            if (fileUrl.startsWith("http")) {
                loadWebPdf()
            } else {
                val file = getFileFromUrl(fileUrl)
                // The onLoad and onError callbacks each hide the progress bar that was shown
                // above.
                pdfView.fromFile(file)
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .onLoad { 
                        progressBar.visibility = View.GONE
                        LogUtil.d("FileViewerActivity", "PDF 加载成功")
                    }
                    .onError { t ->
                        progressBar.visibility = View.GONE
                        Toast.makeText(this, "PDF加载失败: ${t.message}", Toast.LENGTH_SHORT).show()
                        LogUtil.e("FileViewerActivity", "PDF 加载失败: ${t.message}")
                    }
                    .load()
            }
        } catch (e: Exception) {
            progressBar.visibility = View.GONE
            Toast.makeText(this, "PDF加载失败: ${e.message}", Toast.LENGTH_SHORT).show()
            LogUtil.e("FileViewerActivity", "PDF 加载异常: ${e.message}")
        }
    }

    private fun loadWebPdf() {
        // The network open must run off the main thread. A failed open yields null, and
        // onPostExecute then hides the progress bar and shows an error message.
        object : AsyncTask<Void, Void, InputStream?>() {
            /**
             * Runs on a background thread. A malformed URL also lands in the catch, since
             * MalformedURLException is an IOException.
             */
            override fun doInBackground(vararg voids: Void?): InputStream? {
                return try {
                    val url = URL(fileUrl)
                    url.openStream()
                } catch (e: IOException) {
                    e.printStackTrace()
                    null
                }
            }

            override fun onPostExecute(result: InputStream?) {
                // Skips all UI work if the activity closed while the stream was opening.
                if (!this@FileViewerActivity.isFinishing && !this@FileViewerActivity.isDestroyed) {
                    if (result != null) {
                        loadWebPdfFrom(result)
                    } else {
                        progressBar.visibility = View.GONE
                        Toast.makeText(this@FileViewerActivity, "PDF加载失败", Toast.LENGTH_SHORT).show()
                        LogUtil.e("FileViewerActivity", "PDF 加载失败: 无法打开网络文件")
                    }
                }
            }
        }.execute()
    }

    /**
     * Called on the main thread from onPostExecute. The PDF library reads the already-open stream,
     * and its callbacks clear the progress bar.
     */
    private fun loadWebPdfFrom(inputStream: InputStream) {
        try {
            pdfView.fromStream(inputStream)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .onLoad { 
                    progressBar.visibility = View.GONE
                    LogUtil.d("FileViewerActivity", "PDF 加载成功 $it")
                }
                .onError { t ->
                    progressBar.visibility = View.GONE
                    Toast.makeText(this, "PDF加载失败: ${t.message}", Toast.LENGTH_SHORT).show()
                    LogUtil.e("FileViewerActivity", "PDF 加载失败: ${t.message}")
                }
                .load()
        } catch (e: Exception) {
            progressBar.visibility = View.GONE
            Toast.makeText(this, "PDF加载失败: ${e.message}", Toast.LENGTH_SHORT).show()
            LogUtil.e("FileViewerActivity", "PDF 加载异常: ${e.message}")
        }
    }

    private fun loadTxt() {
        pdfView.visibility = View.GONE
        scrollView.visibility = View.VISIBLE
        webViewContainer.visibility = View.GONE
        progressBar.visibility = View.VISIBLE

        // File reading runs on a plain thread. Results go back through runOnUiThread because views
        // may only be touched on the main thread.
        Thread {
            try {
                val file = getFileFromUrl(fileUrl)
                val content = StringBuilder()
                BufferedReader(InputStreamReader(FileInputStream(file), "UTF-8")).use { reader ->
                    var line: String?
                    while (reader.readLine().also { line = it } != null) {
                        // Every line is followed by "\n", so line endings are normalized and the
                        // text always ends with one; for example "a\r\nb" becomes "a\nb\n".
                        content.append(line).append("\n")
                    }
                }
                runOnUiThread {
                    tvContent.text = content.toString()
                    progressBar.visibility = View.GONE
                    LogUtil.d("FileViewerActivity", "TXT 加载成功")
                }
            } catch (e: Exception) {
                // This catches both a rejected path from getFileFromUrl and read or decoding
                // errors.
                runOnUiThread {
                    progressBar.visibility = View.GONE
                    Toast.makeText(this, "TXT加载失败: ${e.message}", Toast.LENGTH_SHORT).show()
                    LogUtil.e("FileViewerActivity", "TXT 加载异常: ${e.message}")
                }
            }
        }.start()
    }

    private fun loadOfficeFile() {
        pdfView.visibility = View.GONE
        scrollView.visibility = View.GONE
        webViewContainer.visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE

        try {
            // 检查是否是网络 URL
            if (fileUrl.startsWith("http://") || fileUrl.startsWith("https://")) {
                // 使用 Microsoft Office Online Viewer 在线查看
                val encodedUrl = URLEncoder.encode(fileUrl, "UTF-8")
                val viewerUrl = "$OFFICE_VIEWER_URL$encodedUrl"
                
                LogUtil.d("FileViewerActivity", "加载 Office 文件: $viewerUrl")
                LogUtil.d("FileViewerActivity", "原始文件 URL: $fileUrl")
                
                // The progress bar shown above is hidden by onProgressChanged once the page
                // reaches 100.
                webView.loadUrl(viewerUrl)
            } else if (fileUrl.startsWith("file://")) {
                // 本地文件，提示用户并尝试使用系统应用打开
                showLocalFileWarning()
            } else {
                // Any other scheme also gets the dialog; openWithSystemApp then succeeds only if
                // the path starts with "/".
                showLocalFileWarning()
            }
        } catch (e: Exception) {
            progressBar.visibility = View.GONE
            Toast.makeText(this, "Office文件加载失败: ${e.message}", Toast.LENGTH_SHORT).show()
            LogUtil.e("FileViewerActivity", "Office 文件加载异常: ${e.message}")
        }
    }

    /**
     * 显示本地文件警告对话框
     */
    private fun showLocalFileWarning() {
        // Nothing loads in the WebView on this path, so the bar is cleared before the dialog
        // appears.
        progressBar.visibility = View.GONE
        
        // The dialog cannot be dismissed by tapping outside it, so the user either opens another
        // app or cancels, and cancel closes this screen.
        AlertDialog.Builder(this)
            .setTitle("提示")
            .setMessage("本地文件无法使用在线查看器\n请使用系统应用打开")
            .setPositiveButton("使用系统应用") { _, _ ->
                openWithSystemApp()
            }
            .setNegativeButton("取消") { _, _ ->
                finish()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * 使用系统应用打开文件
     */
    private fun openWithSystemApp() {
        try {
            val file = getFileFromUrl(fileUrl)
            // The authority is the package name plus ".fileProvider". getUriForFile throws if no
            // provider with that authority covers the file, and the catch below reports that.
            val uri = FileProvider.getUriForFile(
                this,
                "${packageName}.fileProvider",
                file
            )
            
            val mimeType = when (fileType.toLowerCase(Locale.ROOT)) {
                "doc" -> "application/msword"
                "docx" -> "application/msword"
                "ppt" -> "application/vnd.ms-powerpoint"
                "pptx" -> "application/vnd.ms-powerpoint"
                "xls" -> "application/vnd.ms-excel"
                "xlsx" -> "application/vnd.ms-excel"
                "pdf" -> "application/pdf"
                "txt" -> "text/plain"
                else -> "*/*"
            }
            
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, mimeType)
                // The read grant lets the chosen app open the content URI. The chooser lists
                // matching apps each time.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            
            startActivity(Intent.createChooser(intent, "选择应用打开"))
        } catch (e: Exception) {
            Toast.makeText(this, "打开失败: ${e.message}", Toast.LENGTH_SHORT).show()
            LogUtil.e("FileViewerActivity", "系统应用打开失败: ${e.message}")
        }
    }

    private fun getFileFromUrl(url: String): File {
        return when {
            url.startsWith("/") -> File(url)
            url.startsWith("file://") -> File(url.replace("file://", ""))
            else -> throw IllegalArgumentException("网络文件需要先下载到本地")
        }
    }

    override fun onBackPressed() {
        // Back first steps through the WebView's page history and closes the screen only when that
        // history is empty. This is always the case for PDF and text files, since the WebView
        // never loads a page there.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroying the WebView releases its resources after the activity finishes tearing down.
        webView.destroy()
    }
}
