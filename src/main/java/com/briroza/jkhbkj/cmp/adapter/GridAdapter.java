/*
 * Binds a two-column grid of wares. convert alternates side margins by position parity so the
 * gutters match, sizes the image from half the screen width, and fills a logo-led title, a price
 * that depends on the coupon, a struck reference price, sales, the coupon badge and an optional
 * rebate label. The whole cell is registered as a child-click view, so taps arrive through the
 * child-click listener.
 */
package com.briroza.jkhbkj.cmp.adapter;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briroza.jkhbkj.cmp.R;
import com.briroza.jkhbkj.core.base.BaseApplication;
import com.briroza.jkhbkj.core.base.adapter.BaseAdapter;
import com.briroza.jkhbkj.core.base.adapter.BaseVH;
import com.briroza.jkhbkj.core.bean.WareBean;
import com.briroza.jkhbkj.core.glide.GlideUtils;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.briroza.jkhbkj.core.util.PriceFormat;
import com.briroza.jkhbkj.core.view.CenterImageSpan;

import java.util.List;

public class GridAdapter extends BaseAdapter<WareBean> {

    /**
     * The screen width is read once when the adapter is created.
     */
    private int screenWidth2 = BaseApplication.getScreenWidth();

    public GridAdapter(int layoutResId, @Nullable List<WareBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void init() {
        super.init();
        addChildClickViewIds(R.id.list_grid_item);
    }

    @Override
    protected void convert(BaseVH helper, WareBean item) {
        // The parity of this sum decides which column side the cell's margins are built for.
        int position = helper.getLayoutPosition() + getHeaderLayoutCount();

        // The logo size is a third of appIconSize, using integer division.
        int iconSize = appIconSize / 3;

        //条目布局
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Even positions get a 16px left and 8px right margin, and odd positions the mirror.
        // Adjacent cells therefore leave 16px between them and 16px at each screen edge.
        if (position % 2 == 0) {
            params1.leftMargin = 16;
            params1.rightMargin = 8;
        } else {
            params1.leftMargin = 8;
            params1.rightMargin = 16;
        }
        params1.topMargin = 16;

        helper.setItemLayoutParams(R.id.list_grid_item, params1);
        helper.setRoundBackground(R.id.list_grid_item, 15);

        // The image height is half the screen width; on a 1080px screen it is 540px.
        int width = (screenWidth2) / 2;

        ImageView imageView = helper.getView(R.id.list_grid_img);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width);
        imageView.setLayoutParams(params);
        GlideUtils.loadCornerImage(getAppContext(), item.getSicon(), true, true, false, false, imageView);

        //商品标题
        String title = "[icon] " + item.getSname();
        SpannableString spannableString = new SpannableString(title);
        int resourceId = item.getMtype() == 0 ? R.mipmap.taobao : R.mipmap.tmall;
        Drawable drawable = getAppContext().getResources().getDrawable(resourceId);
        drawable.setBounds(0, 0, iconSize, iconSize);
        ImageSpan imageSpan = new CenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        // Indices 0 to 6 cover the six characters of "[icon]", which the logo replaces.
        spannableString.setSpan(imageSpan, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.list_grid_name, spannableString);

        String priceTxt;
        if (item.getCoupon() > 0) {
            // With a coupon, the amount shown is PriceFormat.subtract of the price and the coupon.
            priceTxt = "券后 ￥" + PriceFormat.format(PriceFormat.subtract(item.getSprice(), item.getCoupon()));
        } else {
            priceTxt = "现价 ￥" + PriceFormat.format(item.getSprice());
        }
        Spannable wordtoSpan = new SpannableString(priceTxt);
        // Both "券后 ￥" and "现价 ￥" are four characters long. Indices 0 to 4 therefore shrink exactly
        // the label and currency sign to 10sp, and the amount keeps the view's own size.
        wordtoSpan.setSpan(new AbsoluteSizeSpan(10, true), 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        helper.setText(R.id.list_grid_price, wordtoSpan);
        //优惠券
        if (item.getCoupon() <= 0) {
            // INVISIBLE keeps the badge's space so cells line up, and both branches are set
            // because cells are recycled.
            helper.getView(R.id.list_grid_coupon_layout).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.list_grid_coupon_layout).setVisibility(View.VISIBLE);
            helper.setText(R.id.list_grid_coupon, PriceFormat.format(item.getCoupon()) + "元");
        }

        // The same coupon test picks the current price when there is a coupon and the original
        // price from getSyprice when there is not.
        String oriPriceTxt = item.getCoupon() > 0 ? "现价:" + PriceFormat.format(item.getSprice()) : "原价:" + PriceFormat.format(item.getSyprice());
        helper.setText(R.id.list_grid_sprice, oriPriceTxt);
        TextView oriPrice = helper.getView(R.id.list_grid_sprice);
        // setFlags replaces every paint flag with these two, so anti-aliasing is given again
        // alongside the strikethrough.
        oriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);


        //月销量
        helper.setText(R.id.list_grid_sales, "月销" + item.getSales() + "件");

        //返利金额
        if (AppUtils.isUpdateAllowed() && item.getFcode() > 0) {
            String money = AppUtils.formatPrice(item.getFcode());
            money = getAppContext().getResources().getString(R.string.fanli_hint, "￥" + money);
            helper.setText(R.id.list_grid_fanli, money);
            helper.getView(R.id.list_grid_fanli).setVisibility(View.VISIBLE);
            GradientDrawable drawabler = new GradientDrawable();
            drawabler.setCornerRadius(8f);
            drawabler.setColor(getAppContext().getResources().getColor(R.color.pink));
            // Alpha 30 out of 255 leaves the pink background about 12% opaque.
            drawabler.setAlpha(30);
            helper.getView(R.id.list_grid_fanli).setBackground(drawabler);
        } else {
            // GONE frees the space, and setting it here stops a recycled cell from keeping the
            // previous rebate.
            helper.getView(R.id.list_grid_fanli).setVisibility(View.GONE);
        }
    }
}
