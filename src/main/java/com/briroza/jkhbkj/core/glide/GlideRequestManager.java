package com.briroza.jkhbkj.core.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.m;
import com.bumptech.glide.manager.h;
import com.bumptech.glide.s.f;

/**
 * Request manager that hands out GlideRequestBuilder, so typed chains start here.
 */
public class GlideRequestManager extends m {

    public GlideRequestManager(@NonNull com.bumptech.glide.e glide, @NonNull h treeNode,
                               @NonNull com.bumptech.glide.manager.m requestTracker, @NonNull Context context) {
        super(glide, treeNode, requestTracker, context);
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> a(
            @NonNull Class<ResourceType> resourceClass) {
        // this.a and this.b are the Glide instance and the context passed in through super.
        return new GlideRequestBuilder<>(this.a, this, resourceClass, this.b);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Bitmap> b() {
        return (GlideRequestBuilder<Bitmap>) super.b();
    }

    // 统一包装为 GlideRequestOptions 再设置
    @Override
    protected void a(@NonNull f requestOptions) {
        if (requestOptions instanceof GlideRequestOptions) {
            super.a(requestOptions);
        } else {
            // Any options that are not GlideRequestOptions are copied into a new
            // GlideRequestOptions, so the stored options always have the subclass type.
            super.a(new GlideRequestOptions().a(requestOptions));
        }
    }
}
