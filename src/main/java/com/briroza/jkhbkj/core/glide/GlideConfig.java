/*
 * Glide module that sizes the disk cache, memory cache and bitmap pool when Glide starts, and
 * turns off module lookup in the manifest.
 */
package com.briroza.jkhbkj.core.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;

@GlideModule
public class GlideConfig extends com.bumptech.glide.module.AppGlideModule {
    private int memoryCacheSize;
    private int diskCacheSize;

    public GlideConfig() {
        // 100 * 1024 * 1024 = 104,857,600 bytes for the disk cache in the app's internal cache
        // directory.
        diskCacheSize = 100 * 1024 * 1024;
        // One eighth of the maximum heap, e.g. a 256 MB heap gives 32 MB; this one byte size is
        // used for both the memory cache and the bitmap pool.
        memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
    }

    // 配置缓存大小
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        builder.setDiskCache(new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, diskCacheSize));

        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(memoryCacheSize));

        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(memoryCacheSize));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull com.bumptech.glide.Glide glide, @NonNull com.bumptech.glide.Registry registry) {
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from also looking for modules declared in the manifest.
        return false;
    }
}
