/*
 * Binds each product bean to a list row: a square picture, a title led by a marketplace icon, a
 * two-part price tag, a sales count, the post-coupon price and an optional coupon badge. Sizes
 * come from the inherited screenWidth and appIconSize, and the row view is registered for child
 * clicks.
 */
package com.briroza.jkhbkj.main;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briroza.jkhbkj.core.base.adapter.BaseAdapter;
import com.briroza.jkhbkj.core.base.adapter.BaseVH;
import com.briroza.jkhbkj.core.bean.GuessLikeBean;
import com.briroza.jkhbkj.core.util.PriceFormat;
import com.briroza.jkhbkj.core.view.CenterImageSpan;

import java.util.List;

public class MainAdapter extends BaseAdapter<GuessLikeBean> {


    public MainAdapter(int layoutResId, @Nullable List<GuessLikeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void init() {
        super.init();
        // Registers the row view id so that taps on it go through the adapter's child click
        // handling.
        addChildClickViewIds(R.id.main_list_item);
    }

    @Override
    protected void convert(BaseVH holder, GuessLikeBean item) {
        super.convert(holder, item);
        ImageView img = holder.getView(R.id.main_list_img);
        // The picture is square at a third of the screen width, e.g. 1080 px gives 360 px, with a
        // 20 px gap on its right.
        int size = screenWidth / 3;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, screenWidth / 3);
        layoutParams.setMargins(0, 0, 20, 0);
        img.setLayoutParams(layoutParams);
        loadImage(img, item.getPict_url(), new float[]{0, 0, 0, 0});
        //商品标题
        String title = "  " + item.getTao_title();
        TextView titleView = holder.getView(R.id.main_list_name);
        // The icon span replaces the first of the two leading spaces in title; the second space
        // keeps a gap before the text.
        Spannable wordtoSpan = new SpannableString(title);
        // A user_type of 0 picks one marketplace icon and label, and any other value picks the
        // other; the icon is drawn as a square a third of the icon size.
        Drawable d = getContext().getResources().getDrawable(item.getUser_type() == 0 ? R.mipmap.taobao : R.mipmap.tmall);
        d.setBounds(0, 0, appIconSize / 3, appIconSize / 3);
        CenterImageSpan span = new CenterImageSpan(d, 1);
        wordtoSpan.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        titleView.setText(wordtoSpan);
        //优惠券
        float coupon_info_money = item.getCoupon_info_money();
        float quanhou_jiage = item.getQuanhou_jiage();
        TextView sprice_left = holder.getView(R.id.main_list_sprice_left);
        sprice_left.setText(item.getUser_type() == 0 ? "淘宝原价" : "天猫原价");
        sprice_left.setPadding(20, 5, 15, 5);
        GradientDrawable shape_left = new GradientDrawable();
        shape_left.setColor(getAppContext().getResources().getColor(R.color.pink));
        // Radii come in pairs starting top-left and going clockwise, so the filled left half
        // rounds its left corners and the outlined right half rounds its right corners, together
        // forming one tag.
        shape_left.setCornerRadii(new float[]{50, 50, 0, 0, 0, 0, 50, 50});
        sprice_left.setBackground(shape_left);

        TextView sprice_right = holder.getView(R.id.main_list_sprice_right);
        sprice_right.setText("￥" + PriceFormat.format(item.getSize()));
        sprice_right.setPadding(15, 5, 20, 5);
        GradientDrawable shape_right = new GradientDrawable();
        shape_right.setStroke(3, getAppContext().getResources().getColor(R.color.pink));
        shape_right.setCornerRadii(new float[]{0, 0, 50, 50, 50, 50, 0, 0});
        sprice_right.setBackground(shape_right);

        holder.setText(R.id.main_list_sales, "已售" + item.getVolume() + "件");
        holder.setText(R.id.main_list_quanhou,"￥"+PriceFormat.format(quanhou_jiage));
        // The coupon image and text show only when the amount is positive.
        if (coupon_info_money > 0) {
            ImageView copimg = holder.getView(R.id.main_list_copimg);
            // The badge is 1.5 by 0.6 icon sizes, e.g. 80 px gives 120 by 48.
            RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams((int) (appIconSize * 1.5), (int) (appIconSize * 0.6));
            imgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            copimg.setLayoutParams(imgParams);
            copimg.setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.main_list_cop)).setText(PriceFormat.format(coupon_info_money) + "元");
        } else {
            // Both branches set the badge views, so a holder bound earlier to a couponed item
            // keeps no stale image or amount.
            holder.setGone(R.id.main_list_copimg, true);
            holder.setText(R.id.main_list_cop, "");
        }
    }
}
