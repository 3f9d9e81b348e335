/*
 * Fills one list row for a ZtkBean: a rounded card with margins, an image twice appIconSize wide,
 * the title, and a struck-through original price. It also shows the post-coupon price with a small
 * currency sign, the coupon amount, an optional rebate label, a gradient button and the sales
 * count. The original price is not stored on the item; it is rebuilt as the coupon amount plus the
 * post-coupon price. Every view is set on each call, including the branch that clears the rebate
 * label, so a reused row never keeps another item's values.
 */
package com.briroza.jkhbkj.other;

import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briroza.jkhbkj.core.base.adapter.BaseAdapter;
import com.briroza.jkhbkj.core.base.adapter.BaseVH;
import com.briroza.jkhbkj.core.bean.ZtkBean;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.briroza.jkhbkj.core.util.PriceFormat;

import java.util.List;

public class NineAdapter extends BaseAdapter<ZtkBean> {

    public NineAdapter(int layoutResId, @Nullable List<ZtkBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseVH holder, ZtkBean item) {
        super.convert(holder, item);

        //设置位置
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels: 20 on the left, top and right, and none at the bottom. The top
        // margin alone therefore separates consecutive rows by 20.
        layoutParams.setMargins(20, 20, 20, 0);
        holder.setItemLayoutParams(R.id.nine_item, layoutParams);
        holder.setRoundBackground(R.id.nine_item, 20.0F);

        ImageView imageView = holder.getView(R.id.nine_item_pic);
        // The image is 2 * appIconSize wide (for example 200 px when appIconSize is 100), and its
        // height follows the loaded picture.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(2 * appIconSize, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(params);
        loadImage(imageView, item.getWhite_image(), new float[]{20, 0,0, 20});

        //名称
        holder.setText(R.id.nine_item_name, item.getTao_title());
        //设置原价
        float couponMoney = item.getCoupon_info_money();
        float finalPrice = item.getQuanhou_jiage();

        // The original price is derived by adding the coupon back onto the post-coupon price. For
        // example, a coupon of 5 and a final price of 19.9 give 24.9, which is shown struck
        // through below.
        float price = PriceFormat.add(couponMoney, finalPrice);
        // The rebate comes from fcode after formatting. Float.parseFloat throws
        // NumberFormatException if the formatted text is not a number.
        float rebate = Float.parseFloat(AppUtils.formatPrice(item.getFcode()));
        //返佣
        if (AppUtils.isUpdateAllowed() && rebate > 0) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setStroke(2, getAppContext().getResources().getColor(R.color.red));
            drawable.setCornerRadius(6);
            holder.getView(R.id.nine_item_fcode).setBackground(drawable);
            holder.setText(R.id.nine_item_fcode, " 返" + PriceFormat.format(rebate) + "元 ");
        } else {
            holder.getView(R.id.nine_item_fcode).setBackground(null);
            holder.setText(R.id.nine_item_fcode, "");
        }


        //设置券后价
        SpannableString priceChars = new SpannableString("￥" + PriceFormat.format(finalPrice));
        AbsoluteSizeSpan priceSizeSpan = new AbsoluteSizeSpan(12, true);
        // Only index 0, the "￥" sign, is set to 12 dp, because the second AbsoluteSizeSpan
        // argument marks the size as dip. The digits keep the view's own text size.
        priceChars.setSpan(priceSizeSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.nine_item_price, priceChars);
        TextView tvSPrice = holder.getView(R.id.nine_item_sprice);
        tvSPrice.setText("￥" + PriceFormat.format(price));
        // setFlags replaces the paint's existing flags rather than adding to them, so
        // anti-aliasing is set again here along with strike-through.
        tvSPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        //设置优惠券金额
        String couponChars = PriceFormat.format(couponMoney) + "元";
        SpannableString couponPriceChars = new SpannableString(couponChars);
        AbsoluteSizeSpan couponPriceSizeSpan = new AbsoluteSizeSpan(12, true);
        couponPriceChars.setSpan(priceSizeSpan, couponPriceChars.length() - 1, couponPriceChars.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.nine_item_coupon, couponPriceChars);

        //设置按钮
        View viewBtn = holder.getView(R.id.nine_item_btn);
        // The button is 1.5 * appIconSize wide and appIconSize / 2 tall, so appIconSize 100 gives
        // 150 x 50 px.
        viewBtn.setLayoutParams(new LinearLayout.LayoutParams((int) (1.5 * appIconSize), appIconSize / 2));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColors(new int[]{getAppContext().getResources().getColor(R.color.redb), getAppContext().getResources().getColor(R.color.red)});// 颜色
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        // The corner radius equals appIconSize, which is more than half the button height. This
        // rounds both ends fully.
        gradientDrawable.setCornerRadius(appIconSize);
        holder.getView(R.id.nine_item_btn).setBackground(gradientDrawable);
        holder.setText(R.id.nine_item_sale, item.getSellCount() + "已买");
    }
}
