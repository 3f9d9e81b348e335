/*
 * Binds one saved ware per row of a list through BaseAdapter's init and convert hooks. convert
 * sizes the row and its square image, loads the picture with Glide, puts a platform logo before
 * the title, and builds a two-part price line whose wording depends on whether the item has a
 * coupon. Sales, the coupon badge and the two action labels are filled in after that. init
 * registers the share and cancel views, so taps on them go to the child-click listener by view id
 * and not to the row click.
 */
package com.briroza.jkhbkj.cmp.adapter;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

public class CollectionAdapter extends BaseAdapter<WareBean> {

    public CollectionAdapter(int layoutResId, @Nullable List<WareBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void init() {
        super.init();
        // Both ids are registered once, so the caller's child-click listener can tell share from
        // cancel by the view id it receives.
        addChildClickViewIds(R.id.recyc_collection_share, R.id.recyc_collection_cancel);
    }

    @Override
    protected void convert(BaseVH helper, WareBean item) {
        super.convert(helper, item);

        // The position comes from the holder, so only the row laid out first gets the extra top
        // gap below.
        int position = helper.getLayoutPosition();

        //条目布局
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (position == 0) {
            params1.topMargin = 10;
        }
        params1.bottomMargin = 10;
        View layout = helper.getView(R.id.recyc_collection_item);
        layout.setLayoutParams(params1);
        // LayoutParams margins and setPadding take raw pixels, not dp, so these gaps look smaller
        // on denser screens.
        layout.setPadding(20, 10, 20, 10);

        // The image is a square twice the app icon size; an icon size of 60 gives a 120x120 image.
        int iconSize = AppUtils.getAppIconSize(getAppContext()) * 2;
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(iconSize, iconSize);
        params2.gravity = Gravity.CENTER_VERTICAL;
        params2.setMargins(0, 0, 15, 0);
        ImageView imageView = helper.getView(R.id.recyc_collection_image);
        imageView.setLayoutParams(params2);

        //图片
        GlideUtils.loadRoundedImage(getAppContext(), item.getSicon(), imageView);
        //商品标题
        String title = "[icon] " + item.getSname();
        SpannableString spannableString = new SpannableString(title);
        // A market type of 0 picks the taobao logo, and any other value picks tmall.
        int resourceId = item.getMtype() == 0 ? R.mipmap.taobao : R.mipmap.tmall;
        Drawable drawable = getAppContext().getResources().getDrawable(resourceId);
        drawable.setBounds(0, 0, 40, 40);
        ImageSpan imageSpan = new CenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        // Indices 0 to 6 cover exactly the six characters of "[icon]", so the logo replaces that
        // text and the space after it stays as a gap.
        spannableString.setSpan(imageSpan, 0, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        helper.setText(R.id.recyc_collection_name, spannableString);
        //商品价格和券前价
        int colorRes = getAppContext().getResources().getColor(R.color.theme);
        float coupon = item.getCoupon();
        float priceAfterCoupon = PriceFormat.subtract(item.getSprice(), coupon);
        // With no coupon, this part is the " 现价 " label and the current price, and the
        // struck-through part is the original price.
        String full = coupon <= 0 ? " 现价 " + PriceFormat.format(item.getSprice()) + "  " : "券后价 " + PriceFormat.format(priceAfterCoupon) + "  ";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(full);
        // The colour span's end is exclusive, so the struck price appended later does not take on
        // the theme colour.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(colorRes), 0, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The start index always works out to 3. In both label forms ("券后价 " and " 现价 ") that is
        // the space before the amount, so the 17sp size covers the amount and its trailing spaces
        // but not the label.
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(17, true), full.length() - full.length() + 3, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // This uses the same coupon test as full. With a coupon the struck part shows the current
        // price, and without one it shows the original price from getSyprice.
        String strikePriceText = item.getCoupon() > 0 ? "现价:￥" + PriceFormat.format(item.getSprice()) : "原价:￥" + PriceFormat.format(item.getSyprice());
        spannableStringBuilder.append(strikePriceText);
        // The strike starts at full.length(), the first appended character, and runs to the end.
        spannableStringBuilder.setSpan(new StrikethroughSpan(), full.length(), spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        helper.setText(R.id.recyc_collection_price, spannableStringBuilder);
        //月销量
        helper.setText(R.id.recyc_collection_sales, "月销" + item.getSales() + "件");
        //优惠券
        if (item.getCoupon() <= 0) {
            // INVISIBLE keeps the badge's space so rows line up. Both branches set visibility
            // because rows are recycled and would otherwise keep the previous item's state.
            helper.getView(R.id.recyc_collection_coupon_layout).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.recyc_collection_coupon_layout).setVisibility(View.VISIBLE);
            helper.setText(R.id.recyc_collection_coupon, PriceFormat.format(item.getCoupon()) + "元");
        }

        helper.setText(R.id.recyc_collection_share, "分享");
        helper.setText(R.id.recyc_collection_cancel, "取消收藏");
    }
}
