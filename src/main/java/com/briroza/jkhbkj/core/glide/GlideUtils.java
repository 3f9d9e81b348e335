/*
 * Static helpers that load a URL or a drawable resource into an ImageView with Glide, building a
 * RequestOptions for each call and applying it after load. URL loaders start from
 * BaseApplication.getLoadingOptions(). Resource loaders start from fresh options that skip the
 * memory cache and keep every disk cache variant. The rounded variants add a
 * RoundedCornersTransformation with a fixed radius of 20 or a caller radius on chosen corners.
 */
package com.briroza.jkhbkj.core.glide;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.briroza.jkhbkj.core.base.BaseApplication;

/**
 * Helpers that all decode into bitmaps through asBitmap() and apply the shared loading options
 * from BaseApplication.
 */
public class GlideUtils {
    /**
     * 加载网络图片
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        RequestOptions options = BaseApplication.getLoadingOptions().override(Integer.MIN_VALUE, Integer.MIN_VALUE).centerCrop();
        com.bumptech.glide.Glide
                .with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * The radius is given in output pixels; RoundedCornersTransformation scales it to the size of
     * the crop it draws.
     */
    public static void loadRoundedImage(Context context, String url, ImageView imageView) {
        // The sizes MATCH_PARENT and WRAP_CONTENT are passed straight through as given; the corner
        // radius is 20 on every corner.
        RequestOptions options = BaseApplication.getLoadingOptions().override(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).centerCrop()
                .transform(new RoundedCornersTransformation(context, 20f));
        com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Skipping the memory cache means each call decodes again or reads from the disk cache, which
     * DiskCacheStrategy.ALL fills with both the source data and the transformed result.
     */
    public static void loadResourceImage(Context context, @DrawableRes int drawableRes, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE).centerCrop();
        com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .load(drawableRes)
                .apply(options)
                .into(imageView);
    }

    /**
     * width and height go straight to override as pixel sizes, e.g. 300 and 200 request a 300 by
     * 200 load that center crop fills.
     */
    public static void loadSizedImage(Context context, String url, int width, int height, ImageView imageView) {
        RequestOptions options = BaseApplication.getLoadingOptions().override(width, height).centerCrop();
        com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Each flag picks 20 or 0 for its corner, e.g. only the two top flags set gives {20, 20, 0,
     * 0}. RoundedCornersTransformation expands this to eight values, and the bottom corners stay
     * square.
     */
    public static void loadCornerImage(Context context, String url, boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft, ImageView imageView) {
        float[] radii = new float[]{topLeft ? 20f : 0, topRight ? 20f : 0, bottomRight ? 20f : 0, bottomLeft ? 20f : 0};//左上，右上，右下，左下
        RequestOptions options = BaseApplication.getLoadingOptions().override(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).centerCrop()
                .transform(new RoundedCornersTransformation(context, radii));
        com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Same corner order as loadCornerImage but with the caller's radius and the resource caching
     * rules, e.g. radius 12 with every flag true gives {12, 12, 12, 12}.
     */
    public static void loadResourceCornerImage(Context context, @DrawableRes int drawableRes, float radius, boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).centerCrop()
                .transform(new RoundedCornersTransformation(context,
                        new float[]{topLeft ? radius : 0, topRight ? radius : 0, bottomRight ? radius : 0, bottomLeft ? radius : 0}));
        com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .load(drawableRes)
                .apply(options)
                .into(imageView);
    }

}
