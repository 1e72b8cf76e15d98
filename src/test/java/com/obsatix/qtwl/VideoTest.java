package com.obsatix.qtwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obsatix.qtwl.mvp.view.activity.VideoListActivity;
import com.obsatix.qtwl.mvp.view.activity.VideoPlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The video library (issue 16). */
public class VideoTest extends AppTest {

    @Test
    public void libraryListsTheCategorysVideosAndCollectionsAndOpensThem() {
        login("13800000030");
        Intent intent = new Intent().putExtra("type_extra", 0).putExtra("cate_extra", 1);
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, intent).setup().visible().get();
        RecyclerView videos = list.findViewById(R.id.recycle_video);
        RecyclerView collections = list.findViewById(R.id.recycle_collection);
        waitFor(() -> videos.getAdapter().getItemCount() > 0 && collections.getAdapter().getItemCount() > 0);
        assertEquals(3, collections.getAdapter().getItemCount());
        assertTrue(((TextView) list.findViewById(R.id.tv_title_bar_title)).getText().toString().endsWith("视频百科"));

        videos.measure(0, 0);
        videos.layout(0, 0, 1080, 1920);
        videos.getChildAt(0).performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("cate_extra", 0));

        // a collection lists its own videos under its name
        VideoListActivity collection = Robolectric.buildActivity(VideoListActivity.class,
                new Intent().putExtra("type_extra", 2).putExtra("cate_extra", 1).putExtra("title_extra", "x")).setup().visible().get();
        RecyclerView collectionVideos = collection.findViewById(R.id.recycle_video);
        waitFor(() -> collectionVideos.getAdapter().getItemCount() > 0);
        assertEquals("合集|英语长难句合集", ((TextView) collection.findViewById(R.id.tv_title_bar_title)).getText().toString());
    }
}
