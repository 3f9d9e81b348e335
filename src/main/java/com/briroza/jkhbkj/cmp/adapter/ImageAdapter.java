/*
 * Shows a list of image URLs as rows, each picture as wide as the screen, with its height left to
 * wrap the loaded bitmap. Images load as bitmaps through Glide using the app's loading options
 * with fit-centre scaling.
 */
package com.briroza.jkhbkj.cmp.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.briroza.jkhbkj.cmp.R;
import com.briroza.jkhbkj.core.base.BaseApplication;
import com.briroza.jkhbkj.core.base.adapter.BaseAdapter;
import com.briroza.jkhbkj.core.base.adapter.BaseVH;

import java.util.List;

public class ImageAdapter extends BaseAdapter<String> {

    /**
     * The screen width is read once when the adapter is created.
     */
    private int screenWidth3 = BaseApplication.getScreenWidth();

    public ImageAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseVH helper, String item) {
        super.convert(helper, item);

        // Full screen width with wrap-content height lets each row's height follow the loaded
        // image.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                screenWidth3, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ImageView imageView = helper.getView(R.id.detail_info_image_item_img);
        imageView.setLayoutParams(params1);

        // fitCenter scales the bitmap to fit inside the view while keeping its aspect ratio.
        RequestOptions options = BaseApplication.getLoadingOptions().override(-2, -2).fitCenter();
        Glide.with(getAppContext()).asBitmap().load(item).apply(options).into(imageView);
    }
}
