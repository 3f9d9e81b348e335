/*
 * Builds one prize cell for the rotary view. It inflates a layout holding a background, a name and
 * an image, sizes the image from the app icon size, and fills the name and image from XML
 * attributes when they are given. After that, the owner sets the name and image through the
 * setters and highlights the cell through setFocused, which swaps the background between a focused
 * and a normal drawable.
 */
package com.briroza.jkhbkj.core.view.rotary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briroza.jkhbkj.core.R;
import com.briroza.jkhbkj.core.glide.GlideUtils;
import com.briroza.jkhbkj.core.util.AppUtils;

public class LuckyRotaryItemView extends RelativeLayout implements RotaryFocusable {

    /**
     * Order matters here: the constructor reads index 0 as the drawable and index 1 as the name.
     */
    private static final int[] ATTRS = {R.attr.prizeImg, R.attr.prizeName};

    private View background;
    private ImageView image;
    private TextView nameView;

    private int size;

    public LuckyRotaryItemView(Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_lucky_rotary_item, this);
        background = findViewById(R.id.item_bg);
        findViewById(R.id.overlay);
        nameView = findViewById(R.id.item_name);
        image = findViewById(R.id.item_image);
        // The image is square at three fifths of the icon size, e.g. 100 px gives 60 px; the
        // params are LinearLayout ones, so they expect the image's parent in the inflated layout
        // to be a LinearLayout.
        int itemSize = size * 3 / 5;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        image.setLayoutParams(layoutParams);
    }

    public LuckyRotaryItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyRotaryItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Any exception here is only printed and can leave some view fields null, and every public
        // setter checks its view for null before using it.
        try {
            size = AppUtils.getAppIconSize(context);
            initView(context);
            if (null != attrs) {
                TypedArray array = context.obtainStyledAttributes(attrs, ATTRS);
                if (null != array) {
                    Drawable prizeImage = array.getDrawable(0);
                    if (prizeImage != null)
                        image.setImageDrawable(prizeImage);
                    String name = array.getString(1);
                    if (name != null) {
                        nameView.setText(name);
                    }
                    array.recycle();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void setDefaultImage() {
        if (image != null)
            image.setImageResource(R.mipmap.prize_hb);
    }

    /**
     * The same size is passed to the Glide helper as both width and height.
     */
    public void loadImage(int size, String imageUrl) {
        if (image != null) {
            GlideUtils.loadSizedImage(getContext(), imageUrl, size, size, image);
        }
    }

    public void setName(String name) {
        if (nameView != null)
            nameView.setText(name);
    }

    @Override
    public void setFocused(boolean focused) {
        if (background != null)
            background.setBackgroundResource(focused ? R.mipmap.lucky_prize_bg_focused : R.mipmap.lucky_prize_bg_normal);
    }
}
