/*
 * Shows one short video full screen, together with its author, share count, summary and optional
 * collection link. An intent supplies either a serialized VideoBean or only a videoId, and
 * loadData asks the presenter for the video's details. onGetVideoDetail stores the returned info
 * and tag name, then calls playVisibleVideo. That method resets the MediaPlayerTool, wires its
 * listeners to the cover, loading spinner, play icon and progress bar, and prepares playback.
 * onPause resets the player, and onResume restarts playback only once the first window focus
 * change has cleared isFirst.
 */
package com.obsatix.qtwl.mvp.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jiguang.jmlinksdk.api.annotation.JMLinkRouter;
import cn.jiguang.share.android.api.Platform;

import com.bumptech.glide.Glide;
import com.jalletia.devring.DevRing;
import com.jalletia.devring.image.support.ImageListener;
import com.jalletia.devring.util.ImageUtil;
import com.obsatix.qtwl.App;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.VideoPlayModel;
import com.obsatix.qtwl.mvp.model.bean.VideoBean;
import com.obsatix.qtwl.mvp.model.bean.VideoDetailBean;
import com.obsatix.qtwl.mvp.presenter.VideoPlayPresenter;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;
import com.obsatix.qtwl.mvp.view.iview.IVideoPlayView;
import com.obsatix.qtwl.share.ShareDialog;
import com.obsatix.qtwl.share.ShareListener;
import com.obsatix.qtwl.share.ShareType;
import com.obsatix.qtwl.utils.DensityUtil;
import com.obsatix.qtwl.utils.ToastUtils;
import com.obsatix.qtwl.utils.UrlUtil;

import java.util.HashMap;

import short_player.util.MediaPlayerTool;
import short_player.view.PlayTextureView;
import short_player.view.VideoTouchView;

/**
 * The router key "videoId" is the same extra that loadData reads when no VideoBean is passed in
 * the intent.
 */
@JMLinkRouter(keys = "videoId")
public class VideoPlayActivity extends UIBaseActivity<VideoPlayPresenter> implements IVideoPlayView {

    /**
     * These view fields are package-private because VideoPlayActivity_ViewBinding assigns them
     * directly, before initView runs.
     */
    PlayTextureView playTextureView;
    ImageView ivCover;
    VideoTouchView videoTouchView;
    ProgressBar loading;
    ImageView ivPlay;
    ProgressBar pbPlayProgress;
    ImageView ivAvatar;
    TextView tvName;
    TextView tvVideoNum;
    TextView tvVideoDesc;
    TextView tvVideoColl;
    LinearLayout llVideoColl;
    ImageView ivBack;

    /**
     * Taken from the bean's id when a bean is passed, otherwise from the "videoId" extra.
     */
    private String videoID;
    /**
     * Read from "cate_extra" with a default of 0, and only forwarded to VideoListActivity.
     */
    private int cate;
    /**
     * Set from the detail response's type name; it is both the collection label and the list
     * screen's title.
     */
    private String tagName;
    /**
     * Replaced by the detail response's info before playback starts, so any bean from the intent
     * is only used for the early cover image.
     */
    private VideoBean videoBean;
    private MediaPlayerTool mMediaPlayerTool;
    /**
     * The thumbnail after ImageUtil.sizeCompress(…, 100, 100); it stays null until that load
     * succeeds, and the share dialog receives it as it is at click time.
     */
    private Bitmap shareBitmap;
    /**
     * Cleared on the first window focus change, so onResume cannot start playback during the
     * activity's initial resume.
     */
    boolean isFirst = true;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Both the played and the buffered bars start empty.
        pbPlayProgress.setProgress(0);
        pbPlayProgress.setSecondaryProgress(0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // With no intent nothing is requested, the player is never fetched, and the spinner stays
        // as laid out.
        if (intent == null) {
            return;
        }
        loadData(intent);

    }

    private void loadData(Intent intent) {
        // A passed bean lets the cover image appear at once, while the detail request is still in
        // flight.
        videoBean = (VideoBean) intent.getSerializableExtra("data_extra");
        if (videoBean == null) {
            videoID = intent.getStringExtra("videoId");
        } else {
            videoID = videoBean.getId();
            Glide.with(this).load(videoBean.getThumb()).into(ivCover);
        }
        cate = intent.getIntExtra("cate_extra", 0);
        mMediaPlayerTool = MediaPlayerTool.getInstance();
        // An empty id shows an error toast and skips the request, so the spinner is never shown.
        if (TextUtils.isEmpty(videoID)) {
            ToastUtils.init().showToastCenter(getContext(), "播放出错，请重新打开");
        } else {
            loading.setVisibility(View.VISIBLE);
            // The answer arrives in onGetVideoDetail, which starts playback.
            mPresenter.getVideoDetail(videoID);
        }
    }

    private void playVisibleVideo() {
        // Playback needs the bean from the detail response; without it nothing is touched.
        if (videoBean == null) {
            return;
        }
        // Reset comes first so a replay or a new intent starts from a clean player; then come
        // init, data source, listeners, texture and surface, with prepare() last.
        mMediaPlayerTool.reset();
        loading.setVisibility(View.VISIBLE);
        ivCover.setVisibility(View.VISIBLE);
        ivPlay.setVisibility(View.GONE);
        mMediaPlayerTool.initMediaPLayer();
        String url = videoBean.getUrl();
        // Upgrade plain http addresses to https
        if (url != null && !url.startsWith("https") && url.startsWith("http")) {
            url = url.replace("http", "https");
        }
        mMediaPlayerTool.setDataSource(url);
        // A tap toggles between pause and play, and the centre play icon is shown only while
        // paused.
        videoTouchView.setOnTouchSlideListener(new VideoTouchView.OnTouchSlideListener() {
            @Override
            public void onSlide(float distance) {
            }

            @Override
            public void onUp() {

            }

            @Override
            public void onClick() {
                if (mMediaPlayerTool.isPlaying()) {
                    ivPlay.setVisibility(View.VISIBLE);
                    mMediaPlayerTool.pause();
                } else {
                    ivPlay.setVisibility(View.GONE);
                    mMediaPlayerTool.start();
                }
            }
        });
        mMediaPlayerTool.setVolume(1f);
        mMediaPlayerTool.setVideoListener(new MediaPlayerTool.VideoListener() {
            @Override
            public void onStart() {
                loading.setVisibility(View.GONE);
                // The cover is hidden 200 ms after start instead of at once.
                ivCover.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivCover.setVisibility(View.GONE);
                    }
                }, 200);
                // Both the texture and the touch area are sized from the video's own width and
                // height.
                playTextureView.setVideoSize(mMediaPlayerTool.getVideoWidth(), mMediaPlayerTool.getVideoHeight());
                setVideoSize(videoTouchView, mMediaPlayerTool.getVideoWidth(), mMediaPlayerTool.getVideoHeight());
            }

            @Override
            public void onRotationInfo(int rotation) {
                playTextureView.setRotation(rotation);
            }

            @Override
            public void onStop() {
                // Restores the idle look: cover and play icon visible, both bars at zero;
                // completion and error reuse this.
                loading.setVisibility(View.GONE);
                ivCover.setVisibility(View.VISIBLE);
                ivPlay.setVisibility(View.VISIBLE);
                pbPlayProgress.setSecondaryProgress(0);
                pbPlayProgress.setProgress(0);
            }

            @Override
            public void onCompletion() {
                onStop();
            }

            @Override
            public void onPlayProgress(long position) {
                // Percentage of duration, e.g. position 15000 of duration 60000 gives 0.25 × 100 =
                // 25.
                int progress = (int) (position * 1F / mMediaPlayerTool.getDuration() * 100F);
                pbPlayProgress.setProgress(progress);
            }

            @Override
            public void onBufferProgress(int bufferProgress) {
                // The buffer value goes to the secondary bar unscaled.
                pbPlayProgress.setSecondaryProgress(bufferProgress);
            }

            @Override
            public void onError() {
                onStop();
                ToastUtils.init().showToastCenter(getContext(), "播放出错，请重新打开");
            }
        });
        playTextureView.resetTextureView();
        mMediaPlayerTool.setPlayTextureView(playTextureView);
        mMediaPlayerTool.setSurfaceTexture(playTextureView.getSurfaceTexture());
        mMediaPlayerTool.prepare();

        Glide.with(this).load(videoBean.getSrcs()).into(ivAvatar);
        tvName.setText(videoBean.getNickname());
        // Appending "" turns the count into a String before it reaches setText.
        tvVideoNum.setText(videoBean.getShare_num() + "");
        tvVideoDesc.setText(videoBean.getSummary());
        // The collection row appears only when the detail response carried a non-empty type name.
        if (!TextUtils.isEmpty(tagName)) {
            llVideoColl.setVisibility(View.VISIBLE);
            tvVideoColl.setText("合集|" + tagName);
        } else {
            llVideoColl.setVisibility(View.GONE);
        }

        // On failure shareBitmap keeps its earlier value, which may still be null.
        DevRing.imageManager().getBitmap(getContext(), videoBean.getThumb(), new ImageListener<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                shareBitmap = ImageUtil.sizeCompress(bitmap, 100, 100);
            }

            @Override
            public void onFail(Throwable throwable) {

            }
        });

    }

    // Fits the view to the screen while keeping the video's aspect ratio
    private void setVideoSize(VideoTouchView touchView, int width, int height) {
        // Example: a 1920×1080 video gives w ≈ 1.78; on a 1080-wide, 2000-tall screen wh = 0.54,
        // so the width becomes 1080 and the height 1080 / 1.78 ≈ 607; a 540×1280 video (w ≈ 0.42)
        // takes the full 2000 height and becomes ≈ 843 wide.
        float w = width * 1F / height;
        int screenWidth = DensityUtil.getWindowWidth(this);
        // The status bar height is added to the window height before the ratio is taken.
        int screenHeight = DensityUtil.getWindowHeight(this) + DensityUtil.getStatusBarHeight(this);
        float wh = screenWidth * 1F / screenHeight;
        ViewGroup.LayoutParams params = touchView.getLayoutParams();
        if (w >= wh) {
            params.width = screenWidth;
            params.height = (int) (params.width / w);
        } else {
            params.height = screenHeight;
            params.width = (int) (params.height * w);
        }
        touchView.setLayoutParams(params);
    }

    /**
     * The binding class calls this for the back button, the collection row and the share row, all
     * through debounced listeners.
     */
    void onClick(View v) {
        // Until a video has loaded, only the back button responds.
        if (videoBean == null && v.getId() != R.id.iv_back) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_coll:
                Bundle bundle = new Bundle();
                // The type is parsed as a decimal integer; any other text makes Integer.parseInt
                // throw NumberFormatException.
                bundle.putInt("type_extra", Integer.parseInt(videoBean.getType()));
                bundle.putInt("cate_extra", cate);
                bundle.putString("title_extra", tagName);
                go(VideoListActivity.class, bundle);
                break;
            case R.id.ll_share:
                ShareDialog shareDialog = new ShareDialog(this);
                shareDialog.setShareListener(new ShareListener() {
                    @Override
                    public void onStart(Platform platform, int type) {

                    }

                    @Override
                    public void onComplete(Platform platform, int type, HashMap<String, Object> map) {

                    }

                    @Override
                    public void onError(Platform platform, int type, int errorCode, Throwable error) {

                    }

                    @Override
                    public void onCancel(Platform platform, int type) {
                        // Of the four callbacks, only cancel does anything: it dismisses the
                        // loading indicator.
                        dismissLoading();
                    }
                });
                String url = "https://m.video-site.example/video/play?videoId=" + this.videoBean.getId();
                // The shared link carries the current user's id as a query parameter when a user is logged in.
                if (App.getInstance().getUser_2() != null) {
                    String userId = App.getInstance().getUser_2().getId();
                    url = UrlUtil.addParam(url, "userId", userId);
                }
                // shareBitmap may still be null here if the thumbnail has not finished loading.
                shareDialog.share(ShareType.URL, url,  "", videoBean.getThumb(), shareBitmap, videoBean.getSummary(), getResources().getString(R.string.video_share_desc));
                shareDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (isFirst) {
            // Cleared on the first focus change, whether focus was gained or lost.
            isFirst = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming after that first focus change restarts the video only if the player exists and
        // is not already playing; on first launch, playback is started by the detail response
        // instead.
        if (!isFirst && mMediaPlayerTool != null && !mMediaPlayerTool.isPlaying()) {
            playVisibleVideo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen resets the player rather than pausing it, so onResume prepares the
        // video again from the start.
        mMediaPlayerTool.reset();
    }

    @Override
    protected VideoPlayPresenter initPresenter() {
        return new VideoPlayPresenter(this, new VideoPlayModel());
    }

    @Override
    public void onGetVideoDetail(boolean success, VideoDetailBean bean, String errorMsg) {
        if (success) {
            // A success with no body, and any failure, both stop the spinner and show the play
            // icon without starting playback.
            if (bean == null) {
                loading.setVisibility(View.GONE);
                ivPlay.setVisibility(View.VISIBLE);
            } else {
                videoBean = bean.getInfo();
                // tagName is overwritten on every response, including with null.
                tagName = bean.getTypeName();
                playVisibleVideo();
            }
        } else {
            loading.setVisibility(View.GONE);
            ivPlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            // A new intent repeats the whole load for the new video, reusing the same player
            // through playVisibleVideo's reset.
            loadData(intent);
        }
    }
}
