/*
 * Fills one RankBean into a grid card. It sets margins by column parity and a rounded background,
 * loads the main picture, and puts a shop-type logo before the title. It also fills in the coupon,
 * sales, current price and struck-through original price. A gradient badge is hidden by default
 * and shown only when updates are allowed, fcode is positive and its formatted value does not
 * start with "0.0".
 */
package com.briroza.jkhbkj.other;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briroza.jkhbkj.core.base.adapter.BaseAdapter;
import com.briroza.jkhbkj.core.base.adapter.BaseVH;
import com.briroza.jkhbkj.core.bean.RankBean;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.briroza.jkhbkj.core.util.PriceFormat;
import com.briroza.jkhbkj.core.view.CenterImageSpan;

import java.util.List;

public class HaoquanAdapter extends BaseAdapter<RankBean> {

    public HaoquanAdapter(int layoutResId, @Nullable List<RankBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseVH vh, RankBean item) {
        super.convert(vh, item);

        // Parity of this sum picks the margins. For example, layout position 1 with one header
        // gives 2, which is even, so left 20 and right 10; the next card gives 3, so left 10 and
        // right 20. Outer edges are then 20 px and the two inner margins add up to 20 px.
        int position = vh.getLayoutPosition()+getHeaderLayoutCount();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = 20;
        if(position%2==0){
            params.leftMargin = 20;
            params.rightMargin = 10;
        }else{
            params.leftMargin = 10;
            params.rightMargin = 20;
        }
        vh.setItemLayoutParams(R.id.hq_item, params);
        vh.setRoundBackground(R.id.hq_item, 20);

        loadImage(vh.getView(R.id.hq_img), item.getMainPic(), new float[]{20, 20, 0, 0});

        // 标题
        SpannableString nameStr = new SpannableString(" "+(item.getTitle()));
        // The leading space is a placeholder that the image span over index 0 to 1 covers with the
        // logo. shopType 0 picks one mipmap, and any other value picks the other.
        Drawable logo = getAppResources().getDrawable(item.getShopType()==0?R.mipmap.taobao:R.mipmap.tmall);
        // The logo is a third of appIconSize, e.g. 32 px for 96.
        int iconSize = appIconSize/3;
        logo.setBounds(0,0, iconSize, iconSize);
        nameStr.setSpan(new CenterImageSpan(logo),0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ((TextView)vh.getView(R.id.hq_name)).setText(nameStr);

        // 优惠券
        LinearLayout layoutCop = vh.getView(R.id.hq_cop_layout);
        GradientDrawable copBg = new GradientDrawable();
        copBg.setStroke(3, getAppResources().getColor(R.color.theme));
        copBg.setColor(Color.WHITE);
        layoutCop.setBackground(copBg);
        vh.setText(R.id.hq_cop, PriceFormat.format(item.getCouponPrice())+"元");
        vh.setText(R.id.hq_sales, item.getMonthSales()+"人已买");

        // 现价
        SpannableString priceStr = new SpannableString("￥"+PriceFormat.format(item.getActualPrice()));
        // The span starts at index 1, so only the digits after the currency sign grow to 16 dp,
        // while the sign keeps the default size.
        priceStr.setSpan(new AbsoluteSizeSpan(16, true), 1, priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        vh.setText(R.id.hq_price, priceStr);
        TextView sPriceTV = vh.getView(R.id.hq_sprice);
        sPriceTV.setText(PriceFormat.format(item.getOriginalPrice()));
        // setFlags replaces all paint flags with just these two, giving strike-through and
        // anti-aliasing.
        sPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // The badge is reset to hidden first because card views are recycled. Without this, a card
        // could keep the badge of an earlier item.
        vh.setGone(R.id.hq_fanli, true);
        if(AppUtils.isUpdateAllowed()) {
            if(item.getFcode()>0) {
                String fanli = AppUtils.formatPrice(item.getFcode());
                // If formatting gave "0.05", the badge would stay hidden; "1.20" would show it.
                if (!fanli.startsWith("0.0")) {
                    TextView fanliTV = vh.getView(R.id.hq_fanli);
                    GradientDrawable fanliBg = new GradientDrawable();
                    fanliBg.setColors(new int[]{
                            getAppResources().getColor(R.color.theme),
                            getAppResources().getColor(R.color.orange),
                    });
                    fanliBg.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                    fanliBg.setCornerRadius(appIconSize);
                    fanliTV.setBackground(fanliBg);
                    fanliTV.setPadding(25, 8, 25, 8);
                    fanliTV.setText("可赚￥"+fanli);
                    vh.setGone(R.id.hq_fanli, false);
                }
            }
        }
    }
}
