// Replacement for the unavailable com.jalletia.devring library (no registry serves it), written from the app's calls.
package com.jalletia.devring.other;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

/**
 * The disk cache folder; the image cache (Glide's) is kept there.
 */
public class CacheConfig {

    private static final long DISK_CACHE_SIZE = 250L * 1024 * 1024;

    private final Context mContext;
    private File mDiskCacheFolder;

    public CacheConfig(Context context) {
        mContext = context;
    }

    public CacheConfig setDiskCacheFolder(File folder) {
        if (!folder.equals(mDiskCacheFolder)) {
            mDiskCacheFolder = folder;
            Glide.init(mContext, new GlideBuilder()
                    .setDiskCache(new DiskLruCacheFactory(folder.getAbsolutePath(), DISK_CACHE_SIZE)));
        }
        return this;
    }
}
