// Replacement for the unavailable com.jalletia.devring library (no registry serves it), written from the app's calls.
package com.jalletia.devring.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalletia.devring.image.support.ImageListener;

/**
 * Image loading through Glide.
 */
public class ImageManager {

    private final Context mContext;

    public ImageManager(Context context) {
        mContext = context;
    }

    public void loadNet(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    /** The listener is called on the main thread. */
    public void getBitmap(Context context, String url, ImageListener<Bitmap> listener) {
        Glide.with(context.getApplicationContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                listener.onSuccess(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.onFail(new Exception("image load failed: " + url));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /** Fetches the image into Glide's caches without showing it. */
    public void preLoad(String url) {
        Glide.with(mContext).load(url).preload();
    }
}
