package com.briroza.jkhbkj.core.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.f;
import com.bumptech.glide.load.n.a0.k;
import com.bumptech.glide.load.n.b0.g;

/**
 * Glide setup that sets a 100 MB disk cache and a memory budget of one eighth of the heap; with a
 * 256 MB heap that is 32 MB.
 */
public class GlideConfig extends com.bumptech.glide.q.a_2 {
    private int memoryCacheSize;
    private int diskCacheSize;

    public GlideConfig() {
        diskCacheSize = 100 * 1024 * 1024;
        memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
    }

    // 配置缓存大小
    @Override
    public void a(@NonNull Context context, @NonNull f builder) {
        // Replaces the default disk cache size with diskCacheSize.
        builder.a(new com.bumptech.glide.load.n.b0.f(context, diskCacheSize));

        // The same size is used for both of these two components.
        builder.a(new g(memoryCacheSize));
        builder.a(new k(memoryCacheSize));

        // These repeat the previous two calls with the same values.
        builder.a(new g(memoryCacheSize));
        builder.a(new k(memoryCacheSize));
    }

    @Override
    public void a(@NonNull Context context, @NonNull com.bumptech.glide.e glide, @NonNull com.bumptech.glide.k registry) {
    }

    @Override
    public boolean a() {
        // Returning false here disables parsing of manifest-declared modules.
        return false;
    }
}
