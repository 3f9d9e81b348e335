package com.briroza.jkhbkj.core.glide;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.g;
import com.bumptech.glide.load.h;
import com.bumptech.glide.load.l;
import com.bumptech.glide.load.n.j;
import com.bumptech.glide.s.f;

/**
 * 返回自身类型的请求选项
 */
public final class GlideRequestOptions extends f implements Cloneable {
    /**
     * Options subclass whose overrides only narrow the return type so chained calls stay
     * GlideRequestOptions.
     */
    @NonNull
    @Override
    public GlideRequestOptions D() {
        // The super result is discarded and this is returned, so this call changes the current
        // object in place.
        super.D();
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions E() {
        // These casts hold only because the superclass returns this instance or a clone of it,
        // which is a GlideRequestOptions.
        return (GlideRequestOptions) super.E();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions F() {
        return (GlideRequestOptions) super.F();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions G() {
        return (GlideRequestOptions) super.G();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    @CheckResult
    @Override
    public GlideRequestOptions clone() {
        // The clone keeps the subclass type, so the cast is valid.
        return (GlideRequestOptions) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions b(boolean skip) {
        return (GlideRequestOptions) super.b(skip);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions b(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.b(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions a(@FloatRange(from = 0.0, to = 1.0) float v) {
        // The value must be between 0 and 1, as the annotation states.
        return (GlideRequestOptions) super.a(v);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions a(@NonNull j diskCacheStrategy) {
        return (GlideRequestOptions) super.a(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions a(@NonNull com.bumptech.glide.j priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions a(@DrawableRes int placeholder) {
        return (GlideRequestOptions) super.a(placeholder);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions a(boolean decodeVideo) {
        return (GlideRequestOptions) super.a(decodeVideo);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions a(int widthPx, int heightPx) {
        // Passing Integer.MIN_VALUE for both sizes is how ImageLoader2 asks for the original size.
        return (GlideRequestOptions) super.a(widthPx, heightPx);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions a(@NonNull g signature) {
        return (GlideRequestOptions) super.a(signature);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> GlideRequestOptions a(@NonNull h<Y> option, @NonNull Y value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions a(@NonNull Class<?> resourceClass) {
        return (GlideRequestOptions) super.a(resourceClass);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions a(@NonNull com.bumptech.glide.load.p.c.j strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions a(@NonNull l<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions a(@NonNull com.bumptech.glide.s.a_2<?> options) {
        // Merges another options object into this one; GlideRequestManager relies on this to wrap
        // plain options.
        return (GlideRequestOptions) super.a(options);
    }

    @NonNull
    @Override
    public GlideRequestOptions a() {
        return (GlideRequestOptions) super.a();
    }
}
