/*
 * Plays one video URL full screen with MyJzvdStd. initData reads the url and title extras, sets
 * the player up, starts playback and loads a thumbnail, and onPause releases playback.
 */
package com.obsatix.qtwl.mvp.view.media;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import cn.jzvd.Jzvd;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.base.mvp.BasePresenter;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;

public class VideoPlayActivity extends UIBaseActivity {

    private MyJzvdStd myJzvdStd;
    private String url;
    private String title;

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing in onPause stops every Jzvd player whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_vedio_play;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        myJzvdStd = findViewById(R.id.player);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without an intent the player is never set up or started.
        if (intent == null) {
            return;
        }
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title_extra");
        // startVideo below plays the URL given here, so setUp comes first.
        myJzvdStd.setUp(url, title, 1);
        myJzvdStd.setFullScreenEnable(false);
        // The player's own back button closes the screen.
        myJzvdStd.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        myJzvdStd.startVideo();
        // The thumbnail is loaded from the video URL itself through the image manager.
        DevRing.imageManager().loadNet(url, myJzvdStd.thumbImageView);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

}
