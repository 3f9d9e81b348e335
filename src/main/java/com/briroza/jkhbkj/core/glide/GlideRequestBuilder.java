package com.briroza.jkhbkj.core.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.l;
import com.bumptech.glide.load.g;
import com.bumptech.glide.load.h;
import com.bumptech.glide.load.n.j;
import com.bumptech.glide.m;

/**
 * 返回自身类型的请求构建器
 */
public class GlideRequestBuilder<TranscodeType> extends l<TranscodeType> implements Cloneable {

    // Created by GlideRequestManager.
    GlideRequestBuilder(@NonNull com.bumptech.glide.e glide, @NonNull m requestManager,
                        @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        // Instances are created only by GlideRequestManager, so every builder in the chain shares
        // that manager.
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> E() {
        // The casts assume the superclass returns this builder or a copy of it, so the type is
        // kept along the chain.
        return (GlideRequestBuilder<TranscodeType>) super.E();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> F() {
        return (GlideRequestBuilder<TranscodeType>) super.F();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> G() {
        return (GlideRequestBuilder<TranscodeType>) super.G();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> b(boolean skip) {
        return (GlideRequestBuilder<TranscodeType>) super.b(skip);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> b(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.b(resourceId);
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // The copy keeps the subclass type, so later chained calls still return
        // GlideRequestBuilder.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> a(@FloatRange(from = 0.0, to = 1.0) float v) {
        // The value must be between 0 and 1, as the annotation states.
        return (GlideRequestBuilder<TranscodeType>) super.a(v);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> a(@NonNull j diskCacheStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.a(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> a(@NonNull com.bumptech.glide.j priority) {
        return (GlideRequestBuilder<TranscodeType>) super.a(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> a(@DrawableRes int placeholder) {
        return (GlideRequestBuilder<TranscodeType>) super.a(placeholder);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> a(boolean decodeVideo) {
        return (GlideRequestBuilder<TranscodeType>) super.a(decodeVideo);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> a(int widthPx, int heightPx) {
        // Width and height are pixel target sizes; ImageLoader2 passes Integer.MIN_VALUE for both
        // to mean the original size.
        return (GlideRequestBuilder<TranscodeType>) super.a(widthPx, heightPx);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> a(@NonNull g signature) {
        return (GlideRequestBuilder<TranscodeType>) super.a(signature);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> GlideRequestBuilder<TranscodeType> a(@NonNull h<Y> option, @NonNull Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.a(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> a(@NonNull Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.a(resourceClass);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> a(@NonNull com.bumptech.glide.load.p.c.j strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.a(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> a(@NonNull com.bumptech.glide.load.l<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.a(transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> a(@NonNull com.bumptech.glide.s.a_2<?> options) {
        // Options given here are merged into this builder's options and can override earlier
        // settings.
        return (GlideRequestBuilder<TranscodeType>) super.a(options);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> a(@Nullable com.bumptech.glide.s.e<TranscodeType> addedListener) {
        // The super result is not cast here; this returns this directly, which keeps the same
        // object and its generic type.
        super.a(addedListener);
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> a(@Nullable Object model) {
        // The load model may be null, which the annotation allows.
        super.a(model);
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> a(@Nullable String string) {
        super.a(string);
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> a(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // The value is a drawable or raw resource id, boxed as an Integer.
        return (GlideRequestBuilder<TranscodeType>) super.a(resourceId);
    }

}
