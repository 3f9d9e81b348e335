/*
 * Binds one browsing-history row per ware: row and image sizing, a Glide-loaded picture, a title
 * led by a logo, an after-coupon price, a struck original price, sales, the coupon badge and a
 * delete label. The price line always uses the after-coupon wording, and the struck price always
 * comes from getSyprice, whether or not there is a coupon. The whole bind runs inside a try block.
 * init registers the delete view for child clicks.
 */
package com.briroza.jkhbkj.cmp.adapter;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briroza.jkhbkj.cmp.R;
import com.briroza.jkhbkj.core.base.adapter.BaseAdapter;
import com.briroza.jkhbkj.core.base.adapter.BaseVH;
import com.briroza.jkhbkj.core.bean.WareBean;
import com.briroza.jkhbkj.core.glide.GlideUtils;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.briroza.jkhbkj.core.util.PriceFormat;
import com.briroza.jkhbkj.core.view.CenterImageSpan;

import java.util.List;

public class HistoryAdapter extends BaseAdapter<WareBean> {

    public HistoryAdapter(int layoutResId, @Nullable List<WareBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void init() {
        super.init();
        addChildClickViewIds(R.id.recyc_history_cancel);
    }

    @Override
    protected void convert(BaseVH helper, WareBean item) {
        super.convert(helper, item);

        // An exception below stops binding at that step and only prints its stack trace. The row
        // keeps whatever the earlier steps, or a previous binding, left in it.
        try {
            int position = helper.getLayoutPosition();

            //商品相关
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only the first laid-out row gets the extra top gap.
            if (position == 0) {
                params1.topMargin = 10;
            }
            params1.bottomMargin = 10;
            View layout = helper.getView(R.id.recyc_history_layout);
            layout.setLayoutParams(params1);
            layout.setPadding(20, 10, 20, 10);

            // The image is a square twice the app icon size; an icon size of 60 gives 120x120
            // pixels.
            int iconSize = AppUtils.getAppIconSize(getAppContext()) * 2;
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(iconSize, iconSize);
            params2.gravity = Gravity.CENTER_VERTICAL;
            params2.setMargins(0, 0, 15, 0);
            ImageView imageView = helper.getView(R.id.recyc_history_img);
            imageView.setLayoutParams(params2);

            //图片
            GlideUtils.loadRoundedImage(getAppContext(), item.getSicon(), imageView);
            //商品标题
            String title = "[icon] " + item.getSname();
            SpannableString spannableString = new SpannableString(title);
            int resourceId = item.getMtype() == 0 ? R.mipmap.taobao : R.mipmap.tmall;
            Drawable drawable = getAppContext().getResources().getDrawable(resourceId);
            drawable.setBounds(0, 0, 40, 40);
            ImageSpan imageSpan = new CenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
            // Indices 0 to 6 are the "[icon]" placeholder, which the logo replaces.
            spannableString.setSpan(imageSpan, 0, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            helper.setText(R.id.recyc_history_name, spannableString);
            //商品价格和券前价
            float priceAfterCoupon = PriceFormat.subtract(item.getSprice(), item.getCoupon());
            String priceText = "券后价 " + PriceFormat.format(priceAfterCoupon);

            SpannableString priceSpannable = new SpannableString(priceText);
            // Index 3 is the space after the three-character label 券后价, so 17sp covers the space
            // and the amount.
            priceSpannable.setSpan(new AbsoluteSizeSpan(17, true),
                    3,
                    priceText.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.recyc_history_price, priceSpannable);

            String originalPriceText = "原价:" + PriceFormat.format(item.getSyprice());
            TextView originalPriceView = helper.getView(R.id.recyc_history_sprice);
            // setPaintFlags sets the flags to strikethrough alone, replacing any flags the view
            // had.
            originalPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originalPriceView.setText(originalPriceText);
            //月销量
            helper.setText(R.id.recyc_history_sales, "月销" + item.getSales() + "件");
            //优惠券
            if (item.getCoupon() <= 0) {
                // INVISIBLE keeps the badge's space, and both branches are set because rows are
                // recycled.
                helper.getView(R.id.recyc_history_coupon_layout).setVisibility(View.INVISIBLE);
            } else {
                helper.getView(R.id.recyc_history_coupon_layout).setVisibility(View.VISIBLE);
                helper.setText(R.id.recyc_history_coupon, PriceFormat.format(item.getCoupon()) + "元");
            }

            helper.setText(R.id.recyc_history_cancel, "删除记录");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
