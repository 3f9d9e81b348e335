/*
 * Loads each item's image through Glide into a rounded banner as wide as the screen, with its
 * height derived from the screen width.
 */
package com.briroza.jkhbkj.cmp.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.briroza.jkhbkj.cmp.R;
import com.briroza.jkhbkj.core.base.BaseApplication;
import com.briroza.jkhbkj.core.base.adapter.BaseAdapter;
import com.briroza.jkhbkj.core.base.adapter.BaseVH;
import com.briroza.jkhbkj.core.bean.SchoolBean;
import com.briroza.jkhbkj.core.glide.RoundedCornersTransformation;

import java.util.List;

public class SchoolAdapter extends BaseAdapter<SchoolBean> {

    public SchoolAdapter(int layoutResId, @Nullable List<SchoolBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseVH holder, SchoolBean item) {
        super.convert(holder, item);

        int screenWidth = BaseApplication.getScreenWidth();
        // Height is two sevenths of the width in integer arithmetic. A 1080 px wide screen gives
        // 2160 / 7 = 308 px, with the remainder dropped.
        int imageHeight = screenWidth * 2/7;

        ImageView schoolimg = holder.getView(R.id.school_item_img);
        // The load skips the memory cache but stores both original and transformed data on disk
        // (DiskCacheStrategy.ALL). override fixes the target size to the computed banner
        // dimensions, and the rounded-corner transformation uses a radius of 15.
        RequestOptions mRequestOptions = new RequestOptions()
                .skipMemoryCache(true)
                .override(screenWidth,imageHeight)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .transform(new RoundedCornersTransformation(this.getAppContext(), 15.0F));

        com.bumptech.glide.Glide.with(getAppContext())
                .asBitmap()
                .load(item.getResid())
                .apply(mRequestOptions)
                .into(schoolimg);

    }

}
