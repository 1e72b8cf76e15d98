/*
 * Robolectric tests drive the video screens against the AppTest server: the library list for a
 * category and for a collection, the course player opened from an app-scheme link, the
 * share-material player, and the photo pager. Each test builds an activity from an intent and uses
 * waitFor until asynchronous loads fill the views. It then asserts on view text, visibility and
 * the intents the screen starts. The course test registers media info with ShadowMediaPlayer
 * before building the player, because otherwise the shadow player cannot prepare that URL.
 */
package com.obsatix.qtwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.obsatix.qtwl.mvp.view.activity.VideoListActivity;
import com.obsatix.qtwl.mvp.view.activity.VideoPlayActivity;
import com.obsatix.qtwl.mvp.view.media.MyJzvdStd;
import com.obsatix.qtwl.mvp.view.media.PhotoActivity;
import com.obsatix.qtwl.scheme.SchemeHandler;
import com.obsatix.qtwl.share.ShareDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import short_player.util.MediaPlayerTool;

/** Videos: the library, playing a course video, the share-material video and photos. */
public class VideoTest extends AppTest {

    @Test
    public void libraryListsTheCategorysVideosAndCollectionsAndOpensThem() {
        login("13800000030");
        // type_extra 0 with cate_extra 1 opens the category's own videos and collections; the
        // collection screen further down uses type_extra 2 instead.
        Intent intent = new Intent().putExtra("type_extra", 0).putExtra("cate_extra", 1);
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, intent).setup().visible().get();
        RecyclerView videos = list.findViewById(R.id.recycle_video);
        RecyclerView collections = list.findViewById(R.id.recycle_collection);
        // Both adapters fill asynchronously from the server, so the wait needs both to be
        // non-empty before the collection count is checked.
        waitFor(() -> videos.getAdapter().getItemCount() > 0 && collections.getAdapter().getItemCount() > 0);
        assertEquals(3, collections.getAdapter().getItemCount());
        assertTrue(((TextView) list.findViewById(R.id.tv_title_bar_title)).getText().toString().endsWith("视频百科"));

        // Measuring and laying out in a 1080x1920 frame makes the RecyclerView create its child
        // views; without this, getChildAt(0) would return null.
        videos.measure(0, 0);
        videos.layout(0, 0, 1080, 1920);
        videos.getChildAt(0).performClick();
        // getNextStartedActivity consumes the recorded intent, so each call sees a later start;
        // here it checks that the category reaches the player.
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("cate_extra", 0));

        // a collection lists its own videos under its name
        VideoListActivity collection = Robolectric.buildActivity(VideoListActivity.class,
                new Intent().putExtra("type_extra", 2).putExtra("cate_extra", 1).putExtra("title_extra", "x")).setup().visible().get();
        RecyclerView collectionVideos = collection.findViewById(R.id.recycle_video);
        waitFor(() -> collectionVideos.getAdapter().getItemCount() > 0);
        // The title shows the server's collection name with its prefix, not the "x" passed as
        // title_extra.
        assertEquals("合集|英语长难句合集", ((TextView) collection.findViewById(R.id.tv_title_bar_title)).getText().toString());
    }

    @Test
    public void courseVideoFromItsLinkShowsTheDetailPlaysItsUrlAndOpensItsCollectionAndShare() {
        login("13800000031");
        // A bare Activity is enough as the context for the scheme handler, and waitForStarted
        // returns the intent it started.
        SchemeHandler.handleUrl(Robolectric.buildActivity(android.app.Activity.class).setup().get(), "qtwl://www.qtwl.com.native/videoPlay?videoId=v3");
        Intent intent = waitForStarted(VideoPlayActivity.class);
        // the player knows only this address (the app asks for https), so it plays only if handed the video's URL
        String url = "https" + server.url().substring(4) + "files/video/v3.mp4";
        // MediaInfo(60000, 0) gives the shadow player a 60-second duration and no preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().visible().get();
        TextView desc = play.findViewById(R.id.tv_video_desc);
        waitFor(() -> "一句话拆解长难句".equals(desc.getText().toString()) && MediaPlayerTool.getInstance().isPlaying());
        // The cover hides only after playback has started, so it gets its own wait after the
        // playing check.
        waitFor(() -> play.findViewById(R.id.iv_cover).getVisibility() == View.GONE);
        assertEquals(View.GONE, play.findViewById(R.id.pb_loading).getVisibility());
        assertEquals("李老师", ((TextView) play.findViewById(R.id.tv_name)).getText().toString());
        waitFor(() -> ((android.widget.ImageView) play.findViewById(R.id.iv_avatar)).getDrawable() != null); // the author's avatar
        assertEquals("5", ((TextView) play.findViewById(R.id.tv_video_num)).getText().toString());
        assertEquals("合集|英语长难句合集", ((TextView) play.findViewById(R.id.tv_video_coll)).getText().toString());

        click(play, R.id.ll_coll);
        Intent more = waitForStarted(VideoListActivity.class);
        assertEquals(2, more.getIntExtra("type_extra", 0));
        assertEquals("英语长难句合集", more.getStringExtra("title_extra"));

        click(play, R.id.ll_share);
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // The share URL combines the video id with the logged-in user's id and is read from the
        // dialog's private mUrl field by reflection.
        assertEquals("https://m.video-site.example/video/play?videoId=v3&userId=" + App.getInstance().getUser_2().getId(),
                ReflectionHelpers.getField(share, "mUrl"));
        share.dismiss();

        // a video that is no longer served: nothing loads, and its share and collection taps do nothing
        VideoPlayActivity gone = Robolectric.buildActivity(VideoPlayActivity.class, new Intent(intent).putExtra("videoId", "v0")).setup().visible().get();
        waitFor(() -> gone.findViewById(R.id.iv_play).getVisibility() == View.VISIBLE);
        click(gone, R.id.ll_share);
        click(gone, R.id.ll_coll);
        // The latest dialog is still the dismissed share dialog, so not showing means no new
        // dialog opened.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(gone).getNextStartedActivity());
    }

    @Test
    public void shareMaterialVideoPlaysItsUrlAndPhotosPageFromTheTappedOne() {
        // No login here: the material player takes its URL and title only from the intent extras.
        String url = server.url() + "files/video/m2.mp4";
        com.obsatix.qtwl.mvp.view.media.VideoPlayActivity video = Robolectric.buildActivity(com.obsatix.qtwl.mvp.view.media.VideoPlayActivity.class,
                new Intent().putExtra("url", url).putExtra("title_extra", "#考研英语#")).setup().visible().get();
        MyJzvdStd player = video.findViewById(R.id.player);
        assertEquals(url, player.jzDataSource.getCurrentUrl());
        assertEquals("#考研英语#", player.titleTextView.getText().toString());
        // The player has begun preparing the URL; the test does not wait for playback.
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        assertEquals(View.GONE, player.fullscreenButton.getVisibility());

        ArrayList<String> photos = new ArrayList<>(Arrays.asList(server.url() + "files/img/poster1.png", server.url() + "files/img/poster2.png"));
        // index 1 selects the second photo, and the position label is one-based, so it reads
        // "2/2".
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class,
                new Intent().putStringArrayListExtra("data_extra", photos).putExtra("index", 1)).setup().visible().get();
        ViewPager pager = photo.findViewById(R.id.vp_photo);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", ((TextView) photo.findViewById(R.id.tv_position)).getText().toString());
        // Each page's image loads asynchronously, so the wait needs both pages created and both
        // drawables set.
        waitFor(() -> pager.getChildCount() == 2
                && ((ImageView) pager.getChildAt(0).findViewById(R.id.image)).getDrawable() != null
                && ((ImageView) pager.getChildAt(1).findViewById(R.id.image)).getDrawable() != null);
    }
}
