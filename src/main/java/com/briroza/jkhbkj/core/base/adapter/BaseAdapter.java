package com.briroza.jkhbkj.core.base.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briroza.jkhbkj.core.base.BaseApplication;
import com.briroza.jkhbkj.core.glide.RoundedCornersTransformation;
import com.briroza.jkhbkj.core.util.ImageUrlUtils;
import com.briroza.jkhbkj.core.util.AppUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Generic list adapter that stores the application context, screen width and icon size for
 * subclasses. It binds nothing by default, so subclasses override convert().
 */
public class BaseAdapter<T> extends BaseQuickAdapter<T, BaseVH> implements Serializable {

    /**
     * Field initializers run after super() returns and before this body, so context is already set
     * when it is passed to getScreenMetrics.
     */
    public BaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        float[] metrics = AppUtils.getScreenMetrics(context);
        screenWidth = (int) metrics[0];
        // init() runs last so overrides can already read screenWidth, context and appIconSize.
        init();
    }

    /**
     * 加载图片
     *
     * @param imageView   ImageView
     * @param sicon       图标链接
     * @param cornerRadii 圆角弧度
     */
    public void loadImage(ImageView imageView, String sicon, float[] cornerRadii) {
        // An empty or null link clears the ImageView, so a recycled view drops the previous image.
        if (TextUtils.isEmpty(sicon)) {
            com.bumptech.glide.Glide.with(context).clear(imageView);
            return;
        }
        // Every request is resized to 500 before loading, so the raw link is never fetched
        // directly.
        sicon = ImageUrlUtils.resize(sicon, 500);
        RequestOptions requestOptions = BaseApplication.getLoadingOptions()
                .override(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .centerCrop()
                .transform(new RoundedCornersTransformation(context, cornerRadii));
        com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .load(sicon)
                .apply(requestOptions)
                .into(imageView);
    }

    protected Context context = BaseApplication.getAppContext();
    /**
     * The app icon size (getAppIconSize) in pixels, the unit that rows are sized by.
     */
    protected int appIconSize = AppUtils.getAppIconSize(context);
    protected int screenWidth;

    protected void init() {
    }

    @Override
    protected void convert(BaseVH baseVH, T item) {

    }

    public Context getAppContext() {
        return context;
    }

    public Resources getAppResources() {
        return context != null ? context.getResources() : null;
    }
}
