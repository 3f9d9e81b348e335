/*
 * Binds each TbMaterielBean to a grid card: margins by column, picture, a title with a platform
 * icon, a coupon badge, the sales count, the final price with the original price struck through,
 * and an optional bonus tag. Each optional part is shown or hidden explicitly on every bind,
 * because view holders are reused for different items. PriceFormat.calculate derives the shown
 * price from zkFinalPrice and the coupon amount.
 */
package com.briroza.jkhbkj.other;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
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

import com.briroza.jkhbkj.R;
import com.briroza.jkhbkj.core.base.adapter.BaseAdapter;
import com.briroza.jkhbkj.core.base.adapter.BaseVH;
import com.briroza.jkhbkj.core.bean.TbMaterielBean;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.briroza.jkhbkj.core.util.PriceFormat;
import com.briroza.jkhbkj.core.view.CenterImageSpan;

import java.util.List;

public class MaterialAdapter extends BaseAdapter<TbMaterielBean> {


    public MaterialAdapter(int layoutResId, @Nullable List<TbMaterielBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void init() {
        super.init();
        // Registers the mt_item container for child-click events, alongside the whole-item click
        // listener that the screens set.
        addChildClickViewIds(R.id.mt_item);
    }

    @Override
    protected void convert(BaseVH holder, TbMaterielBean item) {
        super.convert(holder, item);
        // The header count is added to the layout position before the parity test. With one header
        // and a layout position of 3, position is 4, which is even, so the card gets 20 px on the
        // left and 10 px on the right; at 5 the sides swap. The two 10 px inner margins meet to
        // leave a 20 px gap between the columns, matching the outer edges.
        int position = holder.getLayoutPosition() + this.getHeaderLayoutCount();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = 20;
        if (position % 2 == 0) {
            params.leftMargin = 20;
            params.rightMargin = 10;
        }else {
            params.leftMargin = 10;
            params.rightMargin = 20;
        }
        holder.setItemLayoutParams(R.id.mt_item, params);
        holder.setRoundBackground(R.id.mt_item, 20);
        ImageView imageView = holder.getView(R.id.mt_img);
        loadImage(imageView, item.getPictUrl(), new float[]{20, 20, 0, 0});

        // The leading space is a placeholder that the icon span replaces, so the title text stays
        // intact. A userType of 0 picks the taobao icon and any other value picks the tmall one.
        SpannableString spannableString = new SpannableString(" " + item.getTitle());
        //添加平台图标
        Drawable drawable = getAppResources().getDrawable(item.getUserType() == 0
                ? R.mipmap.taobao : R.mipmap.tmall);
        // The icon is a square one third of appIconSize, e.g. 72 px gives 24 px.
        int iconSize = appIconSize / 3;
        drawable.setBounds(0, 0, iconSize, iconSize);
        CenterImageSpan imageSpan = new CenterImageSpan(drawable);
        // The span covers index 0 to 1, which is exactly the placeholder space.
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView nameTv = holder.getView(R.id.mt_name);
        nameTv.setText(spannableString);

        // zkFinalPrice must be a numeric string. A null or unparsable value makes Float.parseFloat
        // throw, which stops this bind.
        float zkFinalPrice = Float.parseFloat(item.getZkFinalPrice());
        float couponAmount = item.getCouponAmount();
        float price = PriceFormat.calculate(zkFinalPrice, couponAmount);
        // The coupon badge shows only for a positive coupon amount. Zero or a negative amount
        // hides the whole badge layout, which also clears a badge left over from a reused holder.
        if (couponAmount > 0) {
            LinearLayout copView = holder.getView(R.id.mt_cop_layout);
            GradientDrawable couponBg = new GradientDrawable();
            couponBg.setStroke(3, getAppResources().getColor(R.color.theme));
            couponBg.setColor(Color.WHITE);
            copView.setBackground(couponBg);
            copView.setVisibility(View.VISIBLE);
            holder.setText(R.id.mt_cop, PriceFormat.format(couponAmount) + "元");
        } else {
            holder.getView(R.id.mt_cop_layout).setVisibility(View.GONE);
        }
        holder.setText(R.id.mt_sales, item.getVolume() + "人已买");

        SpannableString spannablePrice = new SpannableString("￥" + PriceFormat.format(price));
        // The true flag means 16 dip. The span starts at index 1, so the leading "￥" keeps the
        // view's own text size.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(16, true);
        spannablePrice.setSpan(sizeSpan, 1, spannablePrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.mt_price, spannablePrice);

        TextView sPriceTv = holder.getView(R.id.mt_sprice);
        sPriceTv.setText(PriceFormat.format(zkFinalPrice));
        // setFlags replaces the paint's flags, so only strike-through and anti-aliasing stay set.
        sPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // The bonus shows only when allowed, for a positive fcode whose formatted text does not
        // start with "0.0".
        holder.setGone(R.id.mt_fanli, true);
        // mt_fanli is hidden before any check, so a reused holder never keeps the previous item's
        // bonus, and any failed check simply leaves it hidden.
        if (AppUtils.isUpdateAllowed()) {
            if (item.getFcode() > 0) {
                String strBonus = AppUtils.formatPrice(item.getFcode());
                if (!strBonus.startsWith("0.0")) {
                    TextView fanliTv = holder.getView(R.id.mt_fanli);
                    GradientDrawable bg = new GradientDrawable();
                    // A horizontal gradient from the theme color to orange sits behind the bonus
                    // text.
                    bg.setColors(new int[]{
                            getAppResources().getColor(R.color.theme),
                            getAppResources().getColor(R.color.orange)});
                    bg.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                    // The corner radius is taken from appIconSize.
                    bg.setCornerRadius(appIconSize);
                    fanliTv.setBackground(bg);
                    fanliTv.setPadding(25, 8, 25, 8);
                    fanliTv.setText("可赚￥" + strBonus);
                    holder.setGone(R.id.mt_fanli, false);
                }
            }
        }
    }
}
