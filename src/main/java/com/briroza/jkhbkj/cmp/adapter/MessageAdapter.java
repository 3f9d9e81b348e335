/*
 * Binds each message item into a list row: row margins, a square icon loaded through Glide, the
 * name, a price line built with spans, an unread badge and a date. init passes the row view id to
 * addChildClickViewIds. convert builds fresh layout params and badge state on every bind, so a
 * recycled row does not keep settings from the item it showed before.
 */
package com.briroza.jkhbkj.cmp.adapter;

import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briroza.jkhbkj.cmp.R;
import com.briroza.jkhbkj.core.base.adapter.BaseAdapter;
import com.briroza.jkhbkj.core.base.adapter.BaseVH;
import com.briroza.jkhbkj.core.bean.MessageBean;
import com.briroza.jkhbkj.core.glide.GlideUtils;
import com.briroza.jkhbkj.core.util.PriceFormat;

import java.util.List;

public class MessageAdapter extends BaseAdapter<MessageBean> {

    public MessageAdapter(int layoutResId, @Nullable List<MessageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void init() {
        super.init();
        addChildClickViewIds(R.id.recyc_message_item);
    }

    @Override
    protected void convert(BaseVH holder, MessageBean item) {
        super.convert(holder, item);
        // Only position 0 gets a top margin, so the list starts with a 10 px gap and rows are
        // otherwise separated by their 10 px bottom margins. New params are built on each bind, so
        // a recycled first-row view does not carry its top margin to another position.
        int layoutPosition = holder.getLayoutPosition();
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (layoutPosition == 0) mLayoutParams.topMargin = 10;
        mLayoutParams.bottomMargin = 10;
        holder.getView(R.id.recyc_message_item).setLayoutParams(mLayoutParams);


        // The icon is sized as a square of appIconSize pixels.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(appIconSize, appIconSize);
        lp.setMargins(0, 0, 5, 0);
        ImageView img = holder.getView(R.id.recyc_message_icon);
        img.setLayoutParams(lp);
        GlideUtils.loadImage(getAppContext(), item.getSicon(), img);

        holder.setText(R.id.recyc_message_name, item.getSname());

        int theme = getAppContext().getResources().getColor(R.color.theme);
        // The shown price is sprice adjusted by the coupon through PriceFormat.couponPrice and
        // then formatted. Its string length also sets the range of the size span below.
        String price = PriceFormat.format(PriceFormat.couponPrice(item.getSprice(), item.getCoupon()));

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("券后价:");
        // start marks where the price begins after the four-character label, so the size span
        // covers only the price. The colour span instead runs from 0 to the current end: it covers
        // the label, price and unit, but not the original-price text appended afterwards, since
        // its end is exclusive.
        int start = builder.length();
        builder.append(price);
        builder.append("元");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(theme);
        builder.setSpan(colorSpan, 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // 17 with dip set to true means 17 density-independent pixels. For example, a formatted
        // price of five characters after the four-character label gives a span from 4 to 9.
        AbsoluteSizeSpan mAbsoluteSizeSpan = new AbsoluteSizeSpan(17, true);
        builder.setSpan(mAbsoluteSizeSpan, start, start + price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(" 原价:" + PriceFormat.format(item.getSyprice()) + "元");

        holder.setText(R.id.recyc_message_price, builder);

        GradientDrawable gd;
        TextView unread = holder.getView(R.id.recyc_message_unread);
        // State 0 shows a theme-coloured badge whose radius of 100 rounds the small view into a
        // circle or pill. Any other state hides it with INVISIBLE, which keeps its space so the
        // row layout does not shift.
        if (item.getState() == 0) {
            gd = new GradientDrawable();
            gd.setCornerRadius(100);
            gd.setColor(getAppContext().getResources().getColor(R.color.theme));
            unread.setBackground(gd);
            unread.setVisibility(View.VISIBLE);
        } else {
            unread.setVisibility(View.INVISIBLE);
        }
        String date = item.getDate();
        // Only the first ten characters of the date string are shown.
        holder.setText(R.id.recyc_message_date, date.substring(0, 10));

    }
}
