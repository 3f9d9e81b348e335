package com.briroza.jkhbkj.core.view;

import android.content.Context;
import android.widget.ImageView;

import com.briroza.jkhbkj.core.glide.GlideUtils;
import com.youth.banner.loader.ImageLoader;

/** Banner loader for image links: each page shows its link with rounded corners. */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The banner's image list must hold Strings; any other type throws ClassCastException
        // here.
        GlideUtils.loadRoundedImage(context, (String) path, imageView);
    }
}
