/*
 * Shows a full-screen, swipeable gallery of the image URLs passed in the "data_extra" list, using
 * MediaPageAdapter, and keeps a "current/total" label updated as pages change. The "index" extra
 * picks the starting page and defaults to 0.
 */
package com.obsatix.qtwl.mvp.view.media;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalletia.devring.base.mvp.BasePresenter;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.view.activity.base.UIBaseActivity;

import java.util.List;

public class PhotoActivity extends UIBaseActivity {

    private ViewPager viewPager;
    private int index;
    private MediaPageAdapter mediaPageAdapter;
    private List<String> photos;
    private View btnBack;
    private TextView tvPosition;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_photo;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Hides the status bar for the viewer.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        viewPager = findViewById(R.id.vp_photo);
        btnBack = findViewById(R.id.btn_back);
        tvPosition = findViewById(R.id.tv_position);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // With no intent, neither the pager nor the back button is set up.
        if (intent == null) {
            return;
        }
        photos = intent.getStringArrayListExtra("data_extra");
        index = intent.getIntExtra("index", 0);
        // Without the list extra no adapter is set and the label stays untouched, but the back
        // button still works.
        if (this.photos != null) {
            mediaPageAdapter = new MediaPageAdapter(this, this.photos);
            viewPager.setAdapter(mediaPageAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Positions are zero-based, so selecting page 2 of 5 shows "3/5"; getCount is
                    // the list size.
                    tvPosition.setText(i + 1 + "/" + mediaPageAdapter.getCount());
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // The label starts at page one before the jump to the requested index.
            tvPosition.setText("1/" + mediaPageAdapter.getCount());
            viewPager.setCurrentItem(index);
        }
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button behaves like the system back key.
                onBackPressed();
            }
        });
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

}
