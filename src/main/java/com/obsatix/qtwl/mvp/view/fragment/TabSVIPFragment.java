/*
 * Shows a pull-to-refresh list of shareable resources and lets the user save an item's video or
 * watermarked images to the device before a share prompt opens. initData shows emptyView and asks
 * the presenter for both the resource list and the reward total. The presenter answers through
 * onGetShareResList, which refills the shareResBeans list handed to the adapter, and
 * onGetRewardInfo, which passes the total to the adapter. Item button action 1 downloads a video
 * through downloadFile, and action 2 loads images and stamps a QR code on each. Both end by
 * copying the item summary and opening ShareResDialog, with showLoading and dismissLoading
 * bracketing the work.
 */
package com.obsatix.qtwl.mvp.view.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.fragment.BaseFragment2;
import com.jalletia.devring.http.support.body.ProgressInfo;
import com.jalletia.devring.http.support.observer.DownloadObserver;
import com.jalletia.devring.http.support.throwable.HttpThrowable;
import com.jalletia.devring.image.support.ImageListener;
import com.obsatix.qtwl.App;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.http.api.UserApiService;
import com.obsatix.qtwl.mvp.model.TabSVIPModel;
import com.obsatix.qtwl.mvp.model.bean.RewardInfoBean;
import com.obsatix.qtwl.mvp.model.bean.ShareResBean;
import com.obsatix.qtwl.mvp.model.mo.UserMO;
import com.obsatix.qtwl.mvp.presenter.TabSVIPPresenter;
import com.obsatix.qtwl.mvp.view.adapter.ShareResAdapter;
import com.obsatix.qtwl.mvp.view.iview.ITabSVIPView;
import com.obsatix.qtwl.mvp.view.tool.OnRecycleItemClickListener;
import com.obsatix.qtwl.mvp.view.tool.RecycleItemDecoration;
import com.obsatix.qtwl.share.ShareResDialog;
import com.obsatix.qtwl.utils.DirectoryBuilder;
import com.obsatix.qtwl.utils.FileUtil;
import com.obsatix.qtwl.utils.ImageUtil;
import com.obsatix.qtwl.utils.ListUtils;
import com.obsatix.qtwl.utils.QRCodeUtil;
import com.obsatix.qtwl.utils.StringUtils;
import com.obsatix.qtwl.utils.ToastUtils;
import com.obsatix.qtwl.utils.UrlUtil;
import com.obsatix.qtwl.widget.DialogFactory;
import com.obsatix.qtwl.widget.HBEmptyView;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ResponseBody;

public class TabSVIPFragment extends BaseFragment2<TabSVIPPresenter> implements ITabSVIPView {

    /**
     * These views are looked up in initView, so they are null before it runs.
     */
    RecyclerView recycleVip;
    SwipeRefreshLayout refreshLayout;
    HBEmptyView emptyView;


    /**
     * Handed to the adapter in initView; onGetShareResList clears and refills it in place and then
     * calls notifyDataSetChanged.
     */
    private List<ShareResBean> shareResBeans;
    private ShareResAdapter shareResAdapter;


    @Override
    protected int getContentLayout() {
        return R.layout.fragment_tab_svip;
    }

    @Override
    protected void initView(View view) {
        recycleVip = (RecyclerView) view.findViewById(R.id.recycle_vip);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        emptyView = (HBEmptyView) view.findViewById(R.id.empty_view);
        refreshLayout.setColorSchemeResources(R.color.app_theme_color);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_bg_color);
        // initData sends both requests again, but only onGetShareResList stops the spinner, so it
        // keeps turning until the list reply arrives.
        refreshLayout.setOnRefreshListener(() -> {
            refreshLayout.setRefreshing(true);
            initData();
        });

        shareResBeans=new ArrayList<>();
        shareResAdapter=new ShareResAdapter(getContext(),shareResBeans);
        shareResAdapter.setClickListener(new OnRecycleItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onItemBtnClick(int action, int position) {
                // Only actions 1 and 2 do anything; any other action value is ignored and no
                // loading dialog is opened.
                if(action==1){
                    //下载video并分享
                    showLoading();
                    ShareResBean item=shareResAdapter.getItem(position);
                    // Action 1 expects getSrcs to hold at least one entry, and only the first
                    // entry is downloaded.
                    String url = item.getSrcs().get(0);
                    File mFileSave = FileUtil.getFormFile(DirectoryBuilder.DIR_VIDEO, url);
                    // An existing non-empty file is treated as already downloaded and is reused
                    // without being fetched again.
                    if (!mFileSave.exists() || mFileSave.length() == 0) {
                        // A failed createNewFile is only printed; the download is still started
                        // and writes to the same path.
                        try {
                            mFileSave.createNewFile();
                        }catch (IOException e){
                            e.printStackTrace();
                        }
                        // If the download fails, onError removes the file and closes the loading
                        // dialog opened above.
                        downloadFile(mFileSave,url, new DownloadObserver(url) {
                            @Override
                            public void onProgress(ProgressInfo progressInfo) {
                            }

                            @Override
                            public void onResult(boolean isMain, String msg) {


                                // The summary is copied only when isMain is true, but the media
                                // store insert, dismissLoading and the dialog run on every
                                // onResult call.
                                if (isMain) {
                                    //拷贝标题
                                    StringUtils.copy(getContext(),item.getSummary());
                                }

                                FileUtil.insertVideoToMediaStore(getContext(), mFileSave.getAbsolutePath(),  0, 0, 0,5000L);
                                dismissLoading();
                                //提示分享
                                ShareResDialog shareResDialog=new ShareResDialog(getContext());
                                shareResDialog.show();
                            }

                            @Override
                            public void onError(long id, HttpThrowable throwable) {
                                mFileSave.delete();
                                dismissLoading();
                                ToastUtils.init().showToastCenter(getContext(), throwable.message);
                            }
                        });

                    }else {
                        // Cached path: nothing is fetched, and the summary is copied
                        // unconditionally, unlike the download path, which depends on isMain.
                        dismissLoading();
                        //拷贝标题
                        StringUtils.copy(getContext(),item.getSummary());
                        //提示分享
                        ShareResDialog shareResDialog=new ShareResDialog(getContext());
                        shareResDialog.show();
                    }

                }else if(action==2){
                    //下载图片加水印并分享
                    showLoading();
                    ShareResBean shareResBean=shareResAdapter.getItem(position);
                    List<String> srcs = shareResBean.getSrcs();
                    // With no images there is nothing to load, so this goes straight to the same
                    // ending as the completed loads.
                    if(ListUtils.isEmpty(srcs)){
                        dismissLoading();
                        //拷贝标题
                        StringUtils.copy(getContext(),shareResBean.getSummary());
                        //提示分享
                        ShareResDialog shareResDialog=new ShareResDialog(getContext());
                        shareResDialog.show();
                    }else {
                        //生成二维码
                        String url =shareResBean.getUrl();
                        // userId is appended only when both the user and its id are non-null;
                        // otherwise the QR code carries the item URL unchanged.
                        UserMO user = App.getInstance().getUser_2();
                        if (null != user && null != user.getId()) {
                            url = UrlUtil.addParam(url, "userId", user.getId());
                        }
                        // The 128 by 128 QR bitmap is built once and stamped onto every image
                        // loaded for this item.
                        Bitmap qrCode = QRCodeUtil.createQRCode(url,128, 128, null);
                        // One count is held by the loop itself so the dialog cannot open before
                        // every load has been started.
                        AtomicInteger pending = new AtomicInteger(1);
                        // The Handler is bound to the thread running this click handler, so
                        // showShare runs there even when an image callback finishes on another
                        // thread.
                        Handler handler = new Handler();
                        Runnable showShare = new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                //拷贝标题
                                StringUtils.copy(getContext(),shareResBean.getSummary());
                                //提示分享
                                ShareResDialog shareResDialog=new ShareResDialog(getContext());
                                shareResDialog.show();
                            }
                        };

                        // Example: three sources with one file already on disk gives 1, then 2 and
                        // 3 as two loads start; the decrement after the loop leaves 2, and the
                        // second load to finish drops it to 0 and posts showShare. If all three
                        // exist, the count goes from 1 to 0 right after the loop.
                        for (String src : srcs) {
                            File mFileSave = FileUtil.getFormFile(DirectoryBuilder.DIR_IMAGE, src);
                            // Unlike the video path, only existence is checked here, so an
                            // existing empty file is not loaded again and is not counted.
                            if (!mFileSave.exists()) {
                                try {
                                    mFileSave.createNewFile();
                                }catch (IOException e){
                                    e.printStackTrace();
                                }
                                // The count rises before the load starts, so a callback that fires
                                // at once cannot reach zero while loads are still being started.
                                pending.incrementAndGet();
                                DevRing.imageManager().getBitmap(getContext(), src, new ImageListener<Bitmap>() {
                                    @Override
                                    public void onSuccess(Bitmap img) {
                                        // The QR code is drawn onto the loaded bitmap and the
                                        // result is written into the placeholder created above.
                                        FileUtil.saveImage(ImageUtil.createWaterMaskLeftBottom(img,qrCode), mFileSave);
                                        FileUtil.insertImageToMediaStore(getContext(), mFileSave.getAbsolutePath(),  0, 0, 0);
                                        if (pending.decrementAndGet() == 0) handler.post(showShare);
                                    }

                                    @Override
                                    public void onFail(Throwable error) {
                                        // Removing the placeholder makes the exists() check fail
                                        // on the next tap, so that image is loaded again.
                                        mFileSave.delete();
                                        if (pending.decrementAndGet() == 0) handler.post(showShare);

                                    }
                                });

                            }
                        }
                        // The image loads are asynchronous. The dialog is shown once every started
                        // load has finished, whether it succeeded or failed.
                        if (pending.decrementAndGet() == 0) {
                            handler.post(showShare);
                        }


                    }




                }
            }
        });
        recycleVip.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleVip.addItemDecoration(new RecycleItemDecoration(getContext(), 0,10));
        recycleVip.setAdapter(shareResAdapter);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

        emptyView.show(true);

        // The two requests are independent; their replies come back through the callbacks below in
        // either order.
        mPresenter.getShareResurceList();
        mPresenter.getRewardInfo();
    }

    @Override
    protected TabSVIPPresenter initPresenter() {
        return new TabSVIPPresenter(this, new TabSVIPModel());
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }




    private void downloadFile(File mFileSave,String url,DownloadObserver downloadObserver) {
        // Any request still running under the "download" tag is stopped before the new one starts
        // under that same tag.
        Observable<ResponseBody> bodyObservable = DevRing.httpManager().getService(UserApiService.class).downloadFile(url);
        DevRing.httpManager().stopRequestByTag("download");
        DevRing.httpManager().downloadRequest(mFileSave, bodyObservable, downloadObserver, "download");
    }

    /**
     * 分享资源列表
     */

    @Override
    public void onGetShareResList(boolean isSuccess, List<ShareResBean> list, String msg) {
        // The empty view and spinner are cleared on every reply; on failure or an empty list the
        // items already shown stay, and msg is not used.
        emptyView.hide();
        refreshLayout.setRefreshing(false);
        if(isSuccess&&!ListUtils.isEmpty(list)) {
            shareResBeans.clear();
            shareResBeans.addAll(list);
            shareResAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 累计收益
     */
    @Override
    public void onGetRewardInfo(boolean isSuccess, RewardInfoBean reward, String msg) {
        // The total is changed only on a successful reply with a non-null reward; otherwise the
        // adapter keeps its previous value.
        if(isSuccess&&reward!=null){
            shareResAdapter.setTotalReward(reward.getTotal());
        }

    }

    @Override
    public void showLoading() {
        // Opened and closed through the DialogFactory instance, so each showLoading in the click
        // handlers needs a matching dismissLoading on every path.
        DialogFactory.getInstance().createLoadingDialog(getContext(), false).show();
    }

    @Override
    public void dismissLoading() {
        DialogFactory.getInstance().dismissLoadingDialog();
    }
}
