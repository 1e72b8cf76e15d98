// Replacement for the unavailable com.jalletia.devring library (no registry serves it), written from the app's calls.
package com.jalletia.devring.other;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;
import java.lang.reflect.Field;

/**
 * The disk cache folder; Glide keeps its image cache there when it starts after it is set.
 */
public class CacheConfig {

    private static final long DISK_CACHE_SIZE = 250L * 1024 * 1024;

    private final Context mContext;

    public CacheConfig(Context context) {
        mContext = context;
    }

    public CacheConfig setDiskCacheFolder(File folder) {
        if (!glideRunning()) {
            Glide.init(mContext, new GlideBuilder()
                    .setDiskCache(new DiskLruCacheFactory(folder.getAbsolutePath(), DISK_CACHE_SIZE)));
        }
        return this;
    }

    /** Whether Glide is set up already: setting it up again would stop the instance open screens use. */
    private static boolean glideRunning() {
        try {
            Field glide = Glide.class.getDeclaredField("glide");
            glide.setAccessible(true);
            return glide.get(null) != null;
        } catch (ReflectiveOperationException e) {
            return true;
        }
    }
}
