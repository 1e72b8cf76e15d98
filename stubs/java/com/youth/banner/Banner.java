/*
 * Stand-in for the Banner 1.x library (com.youth.banner), whose 1.x API no registry serves (only
 * 2.2.x, with another API). Written from the app's caller (QueryConsultCardActivity): a ViewPager
 * with one page per item, each page made and filled by the ImageLoaderInterface, optional timed
 * auto-play, and the caller's page-change listener. Indicator styles are stored, not drawn (the
 * caller draws its own dots).
 */
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private static final int DELAY_TIME = 2000;

    private final ViewPager viewPager;
    private final List<View> pages = new ArrayList<>();
    private List<?> images = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private int bannerStyle;
    private boolean autoPlay = true;

    /**
     * Auto-play moves to the next page and, after the last page, scrolls back to page 0. Banner
     * 1.x instead pads the pager with extra pages so that it keeps scrolling one way, and it
     * pauses auto-play while the pager is touched. This stub never pauses on touch.
     */
    private final Runnable autoTask = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1 && autoPlay) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
                postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                if (page.getParent() != null) ((ViewGroup) page.getParent()).removeView(page);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /**
     * Each call adds another listener here, while Banner 1.x keeps only the last listener it was
     * given.
     */
    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    /** (Re)builds one page per item and starts auto-play when it is on. */
    @SuppressWarnings("unchecked")
    public Banner start() {
        pages.clear();
        for (Object item : images) {
            View page = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), item, page);
            pages.add(page);
        }
        viewPager.getAdapter().notifyDataSetChanged();
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        removeCallbacks(autoTask);
        if (autoPlay) postDelayed(autoTask, DELAY_TIME);
    }

    public void stopAutoPlay() {
        removeCallbacks(autoTask);
    }
}
