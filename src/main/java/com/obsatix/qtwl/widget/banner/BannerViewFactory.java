/*
 * Builds a centre-cropped ImageView for each banner item and loads item.getSrc() into it through
 * DevRing's image manager. A tap passes item.getLink(), with the tapped view's context, to
 * SchemeHandler.handleUrl.
 */
package com.obsatix.qtwl.widget.banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalletia.devring.DevRing;
import com.obsatix.qtwl.mvp.model.bean.BannerBean;
import com.obsatix.qtwl.scheme.SchemeHandler;

/**
 * 首页轮播图的页面：显示图片，点击交给 SchemeHandler 打开链接。
 */
public class BannerViewFactory implements BannerView.ViewFactory<BannerBean> {

    @Override
    public View create(BannerBean item, int position, ViewGroup container) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        DevRing.imageManager().loadNet(item.getSrc(), imageView);
        imageView.setOnClickListener(v -> SchemeHandler.handleUrl(v.getContext(), item.getLink()));
        return imageView;
    }
}
