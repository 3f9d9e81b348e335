/*
 * Fills one card for a TbMaterielBean. The card gets margins based on the parity of its position
 * and a picture rounded by loadImage. The title starts with a Taobao or Tmall icon chosen by
 * userType. The card also shows the list price, the sales count, the post-coupon price, and a
 * coupon badge that appears only when a coupon exists. The post-coupon price is derived as the
 * list price minus the coupon amount.
 */
package com.briroza.jkhbkj.other;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briroza.jkhbkj.core.base.adapter.BaseAdapter;
import com.briroza.jkhbkj.core.base.adapter.BaseVH;
import com.briroza.jkhbkj.core.bean.TbMaterielBean;
import com.briroza.jkhbkj.core.util.PriceFormat;
import com.briroza.jkhbkj.core.view.CenterImageSpan;

import java.util.List;

public class TypeAdapter extends BaseAdapter<TbMaterielBean> {

    public TypeAdapter(int layoutResId, @Nullable List<TbMaterielBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseVH holder, TbMaterielBean item) {
        super.convert(holder, item);

        String prefix;
        int position = holder.getLayoutPosition();

        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLayoutParams.topMargin = 20;
        // Even layout positions get 20 px on the left and 10 on the right, and odd positions the
        // reverse, so neighbouring items mirror each other. The position counts from the adapter's
        // layout, not from the data list.
        if (position % 2 == 0) {
            itemLayoutParams.leftMargin = 20;
            itemLayoutParams.rightMargin = 10;
        } else {
            itemLayoutParams.leftMargin = 10;
            itemLayoutParams.rightMargin = 20;
        }
        holder.setItemLayoutParams(R.id.type_item, itemLayoutParams);
        holder.setRoundBackground(R.id.type_item, 20.0F);

        ImageView imgView = holder.getView(R.id.type_item_img);

        loadImage(imgView, item.getPictUrl(), new float[]{20, 20, 0, 0});
        // The two leading spaces are there because the icon span replaces only the first
        // character. The second space stays as a gap before the title text.
        String title = "  " + item.getTitle();
        SpannableString spanString = new SpannableString(title);
        // userType 0 selects the Taobao icon and the "淘宝价" label below; any other value selects
        // Tmall.
        Drawable drawable = getAppResources().getDrawable(item.getUserType() == 0 ? R.mipmap.taobao : R.mipmap.tmall);
        // The icon is a square one third of appIconSize, for example 30 x 30 px when appIconSize
        // is 90.
        int iconWidth = appIconSize / 3;
        drawable.setBounds(0, 0, iconWidth, iconWidth);//第一个0是距左边距离，第二个0是距上边距离，后两个值为图标所占宽高
        CenterImageSpan span = new CenterImageSpan(drawable);
        spanString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.type_item_name, spanString);
        //设置原价
        float zkFinalPrice = Float.parseFloat(item.getZkFinalPrice());
        float couponAmount = item.getCouponAmount();
        //设置劵后价
        float price = PriceFormat.subtract(zkFinalPrice, couponAmount);

        prefix = (item.getUserType() == 0 ? "淘宝价￥" : "天猫价￥");
        holder.setText(R.id.type_item_sprice, prefix + PriceFormat.format(zkFinalPrice));
        //销量
        holder.setText(R.id.type_item_sales, item.getVolume() + "人付款");
        //设置券后价
        prefix = "券后￥";
        holder.setText(R.id.type_item_quanhou, prefix + PriceFormat.format(price));

        // The badge is shown only for a positive coupon amount. The else branch hides it with GONE
        // so that a reused card does not keep a badge from an earlier item.
        if (couponAmount > 0) {
            //优惠券
            RelativeLayout couponLayout = holder.getView(R.id.type_cop_layout);
            couponLayout.setVisibility(View.VISIBLE);
            // The badge is 0.4 * appIconSize tall and sits vertically centered at the right edge
            // of its parent.
            RelativeLayout.LayoutParams couponParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    (int) (appIconSize * 0.4));
            couponParams.setMargins(0, 20, 0, 30);
            couponParams.addRule(RelativeLayout.CENTER_VERTICAL);
            couponParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            couponLayout.setLayoutParams(couponParams);
            TextView couponName = holder.getView(R.id.type_item_coup);
            couponName.setText(PriceFormat.format(couponAmount) + "元券");
        } else {
            holder.getView(R.id.type_cop_layout).setVisibility(View.GONE);
        }

    }
}
