/*
 * Pages through a list of image URLs, one zoomable PhotoView page per entry; ViewPager creates and
 * removes the pages through instantiateItem and destroyItem.
 */
package com.obsatix.qtwl.mvp.view.media;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;
import com.jalletia.devring.DevRing;
import com.obsatix.qtwl.R;

import java.util.List;

public class MediaPageAdapter extends PagerAdapter {

    private LayoutInflater mInflater;
    private List<String> banners;
    private PhotoView imageView;
    private Context context;

    public MediaPageAdapter(Context context, List<String> banners) {
        this.banners = banners;
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and added to the container by hand below; the returned view is
        // the page key that isViewFromObject matches.
        View view = mInflater.inflate(R.layout.layout_item_photo, null);
        imageView = (PhotoView) view.findViewById(R.id.image);
        final String imgUrl = banners.get(position);
        // An empty or null URL leaves the page blank rather than starting a load.
        if (!TextUtils.isEmpty(imgUrl)) {
            DevRing.imageManager().loadNet(imgUrl, imageView);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the page view itself.
        return view == object;
    }
}
