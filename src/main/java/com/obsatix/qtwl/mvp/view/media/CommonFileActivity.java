/*
 * Shows a document fetched from a URL given in the launching intent, inside SuperFileView.
 * initData reads the title, url and name extras and calls checkPermission, which asks for storage
 * access if needed and then calls loadPDF. loadPDF displays a local copy keyed by the URL when one
 * exists; otherwise it downloads the file through downloadFile and displays it on success.
 * loadResult is where every finished attempt hides the loading indicator and switches between the
 * file view and the failure panel, whose reload button restarts the same chain.
 */
package com.obsatix.qtwl.mvp.view.media;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.jalletia.devring.http.support.body.ProgressInfo;
import com.jalletia.devring.http.support.observer.DownloadObserver;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.http.api.UserApiService;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.utils.DirectoryBuilder;
import com.obsatix.qtwl.utils.FileUtil;
import com.obsatix.qtwl.utils.PermissionHelper;
import com.obsatix.qtwl.widget.SuperFileView;
import com.obsatix.qtwl.widget.TitleLayoutView;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.ResponseBody;

public class CommonFileActivity extends UIBaseActivity {

    @BindView(R.id.title_bar)
    TitleLayoutView titleBar;
    @BindView(R.id.file_view)
    SuperFileView fileView;
    @BindView(R.id.tv_fail_tip)
    TextView tvFailTip;
    @BindView(R.id.btn_reload)
    Button btnReload;
    @BindView(R.id.label_fail_tip)
    RelativeLayout labelFailTip;

    /**
     * Extras from the launching intent; url is both the download address and the key of the local
     * copy.
     */
    private String url;
    private String title;
    private String name;
    public final static int STORAGE_PERMISSIONS_REQUEST_CODE = 0x10;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_common_show_office;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setHomeBack(this);
        titleBar.setStateBar(DensityUtil.getStatusBarHeight(this));
        titleBar.setTitle("文件");
        // Reload restarts from the permission check, so a permission that was denied can be
        // granted on retry.
        btnReload.setOnClickListener(v -> checkPermission());
        // Reader events are ignored
        fileView.setReaderCallback((type, param1, param2) -> {
        });
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title_extra");
            url = intent.getStringExtra("url");
            name = intent.getStringExtra("name_extra");

            // Loading starts before the title is applied, and the title extra replaces the default
            // set in initView; without an intent nothing is loaded.
            checkPermission();

            titleBar.setTitle(title);
        }
    }

    /**
     * Hides the loading indicator in every case. On success the message is ignored; on failure it
     * appears in the fail panel in place of the file view.
     */
    private void loadResult(boolean success, String message) {
        dismissLoading();
        if (success) {
            fileView.setVisibility(View.VISIBLE);
            labelFailTip.setVisibility(View.GONE);
        } else {
            fileView.setVisibility(View.GONE);
            labelFailTip.setVisibility(View.VISIBLE);
            tvFailTip.setText(message);
        }
    }

    private void loadPDF(String url) {
        // The local path is derived from the URL, so a file downloaded once is shown directly on
        // later visits without a network call.
        final File acceptFile = FileUtil.getFormFile(DirectoryBuilder.DIR_FILE, url);
        if (acceptFile.exists()) {
            fileView.displayFile(acceptFile);
            loadResult(true, "");
        } else {
            // The spinner shown here is hidden by loadResult in every outcome except a callback
            // that arrives after the screen is destroyed.
            showLoading();
            downloadFile(acceptFile, url, new DownloadObserver() {
                @Override
                public void onResult(boolean success, String msg) {
                    if (success) {
                        // The callback can arrive after the screen closes, so views are touched
                        // only while it is alive.
                        if (!isDestroyed()) {
                            fileView.displayFile(acceptFile);
                            loadResult(true, "");
                        }
                    } else {
                        // A failed download removes whatever was written so the partial file is
                        // not taken for a cached copy on the next attempt; this runs even after
                        // the screen is gone.
                        if (acceptFile.exists()) {
                            acceptFile.delete();
                        }
                        if (!isDestroyed()) {
                            loadResult(false, "加载失败");
                        }
                    }
                }

                @Override
                public void onProgress(ProgressInfo progressInfo) {
                }

                @Override
                public void onError(long id, HttpThrowable httpThrowable) {
                    // Same cleanup as a failed result, applied to transport errors.
                    if (acceptFile.exists()) {
                        acceptFile.delete();
                    }
                    if (!isDestroyed()) {
                        loadResult(false, "加载失败");
                    }
                }
            });
        }
    }

    private void downloadFile(File acceptFile, String
            url, DownloadObserver downloadObserver) {
        // The request is built here, then handed to downloadRequest with the target file and
        // observer.
        Observable<ResponseBody> observable = DevRing.httpManager().
                getService(UserApiService.class).downloadFile(url);
        // Any earlier request under the same tag is stopped first, so repeated reloads leave only
        // the newest download running.
        DevRing.httpManager().stopRequestByTag("download");
        DevRing.httpManager().downloadRequest(acceptFile, observable, downloadObserver, "download");
    }


    /**
     * Hides the fail panel before trying again; loading needs both write and read storage access.
     * On denial the fail panel returns with a prompt to grant access.
     */
    public void checkPermission(){
        labelFailTip.setVisibility(View.GONE);
        final String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        final String readStorage = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (PermissionHelper.hasPermission(this, storage, readStorage)) {
            loadPDF(url);
        } else {
            PermissionHelper.requestStorage(this, "用于下载和查看文件内容。",
                    new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            loadPDF(url);
                        }

                        @Override
                        public void onDenied() {
                            loadResult(false, "请同意开启权限或设置开启权限后重试");
                        }
                    });
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter: this screen makes its request directly through DevRing.
        return null;
    }

    @Override
    protected void onDestroy() {
        // The reader is stopped before the base class teardown runs.
        fileView.onStopDisplay();
        super.onDestroy();
    }

}
