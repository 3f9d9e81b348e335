/*
 * Fills product cards through convertBaseItem and styles ad views through onAdViewAdded, two hooks
 * of BaseMultiAdapter. Each card gets margins, a rounded background, an image half the screen
 * width tall, a title led by a platform icon span, a headline price, a struck-through comparison
 * price, sales, a shop line and an optional rebate hint. The coupon value drives three linked
 * outputs: the headline label and price, the coupon badge's visibility, and which price is struck
 * through. Views are shown or hidden on every bind, so recycled cards stay consistent.
 */
package com.briroza.jkhbkj.cmp.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briroza.jkhbkj.cmp.R;
import com.briroza.jkhbkj.core.base.BaseApplication;
import com.briroza.jkhbkj.core.base.adapter.BaseMultiAdapter;
import com.briroza.jkhbkj.core.base.adapter.BaseVH;
import com.briroza.jkhbkj.core.bean.SearchBean;
import com.briroza.jkhbkj.core.glide.GlideUtils;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.briroza.jkhbkj.core.util.PriceFormat;
import com.briroza.jkhbkj.core.view.CenterImageSpan;

import java.util.List;

public class SearchAdapter extends BaseMultiAdapter<SearchBean> {

    public SearchAdapter(Activity activity, int layoutResId, @Nullable List<SearchBean> data) {
        super(activity, layoutResId, data);
    }

    @Override
    protected void convertBaseItem(BaseVH holder, SearchBean item) {

        // The shop-type icon in the title is one third of appIconSize square.
        final int mTipSize = appIconSize / 3;

        // p is the left and right margin and pp the top margin. There is no bottom margin, so the
        // vertical spacing between cards comes only from each card's 16 px top margin.
        int p = 8;
        int pp = 16;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = p;
        lp.rightMargin = p;
        lp.topMargin = pp;
        holder.setItemLayoutParams(R.id.srh_list_item,lp);
        holder.setRoundBackground(R.id.srh_list_item, 15.0F);

        addClickViewId(R.id.srh_list_item);

        // The image height is half the screen width across the card's full width. For example, a
        // 1080 px screen gives a 540 px tall image.
        int w = BaseApplication.getScreenWidth() / 2;

        ImageView img = holder.getView(R.id.srh_list_img);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, w);
        img.setLayoutParams(mLayoutParams);

        String white_image = item.getWhite_image();
        // white_image is preferred, and an empty value falls back to pict_url.
        String urlImage = TextUtils.isEmpty(white_image) ? item.getPict_url() : white_image;

        GlideUtils.loadCornerImage(getAdapterContext(),
                urlImage, true, true, false, false, img);

        // 设置标题
        String sname = "[icon] " + item.getTitle();

        // The span below covers characters 0 to 6, which is exactly the six-character "[icon]"
        // placeholder. The space after it stays as a gap before the title, so changing the
        // placeholder means changing that 6 as well.
        SpannableString ss = new SpannableString(sname);
        Drawable logo = null;
        // User type 0 shows the Taobao icon; every other value, including unknown ones, shows the
        // Tmall icon, so logo is never null below.
        switch (item.getUser_type()) {
            case 0://淘宝
                logo = getAdapterContext().getResources().getDrawable(R.mipmap.taobao);
                break;
            default://天猫
                logo = getAdapterContext().getResources().getDrawable(R.mipmap.tmall);
                break;
        }

        // The icon is bounded to mTipSize square, 20 px for appIconSize 60, and is drawn in place
        // of the placeholder through CenterImageSpan with ALIGN_BASELINE.
        logo.setBounds(0, 0, mTipSize, mTipSize);
        CenterImageSpan mCenterImageSpan = new CenterImageSpan(logo, ImageSpan.ALIGN_BASELINE);
        ss.setSpan(mCenterImageSpan, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.srh_list_name, ss);

        float fprice = 0.00f;
        float fsale = 0.00f;
        float fcoupon = 0.00f;

        fprice = item.getZk_final_price();
        fcoupon = item.getCoupon();

        // With a positive coupon the headline uses couponPrice(fprice, fcoupon); otherwise it uses
        // the final price. Both labels are two characters, a space and a currency sign, so the 10
        // dp span over 0 to 4 shrinks exactly that prefix and leaves the number larger.
        String title = "";
        if (fcoupon > 0) {
            title = "券后 ￥" + PriceFormat.format(PriceFormat.couponPrice(fprice, fcoupon));
        } else {
            title = "现价 ￥" + PriceFormat.format(fprice);
        }
        Spannable ss2 = new SpannableString(title);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(10, true);
        ss2.setSpan(span, 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        holder.setText(R.id.srh_list_price, ss2);

        // A coupon of zero or less hides the badge with INVISIBLE, which keeps its space in the
        // layout.
        if (fcoupon <= 0f) {
            holder.getView(R.id.srh_list_coupon_layout).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.srh_list_coupon_layout).setVisibility(View.VISIBLE);
            holder.setText(R.id.srh_list_coupon, PriceFormat.format(fcoupon) + "元");
        }

        String origPrice = "";
        // With a coupon, the struck-through value is the final price, because the headline already
        // shows the coupon price. Without one, it is reserve_price under a different label,
        // because the headline already shows the final price.
        if (fcoupon > 0f) {
            fsale = fprice;
            origPrice = "现价:" + PriceFormat.format(fsale);
        } else {
            fsale = item.getReserve_price();
            origPrice = "原价:" + PriceFormat.format(fsale);
        }
        holder.setText(R.id.srh_list_sprice, origPrice);
        TextView sprice = holder.getView(R.id.srh_list_sprice);
        // setFlags replaces the paint's flags with strike-through plus anti-alias. It is set on
        // every bind, so the comparison price is always struck through.
        sprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        String months = "月销售" + item.getVolume() + "件";
        holder.setText(R.id.srh_list_sales, months);


        // The shop line falls back from shop_title to provcity, and then to a fixed placeholder
        // when both are empty.
        String shopTitle = item.getShop_title();
        if (TextUtils.isEmpty(shopTitle)) {
            shopTitle = item.getProvcity();
            if (TextUtils.isEmpty(shopTitle)) {
                shopTitle = "店铺:--";
            }
        }

        TextView shop = holder.getView(R.id.srh_list_shop);
        shop.setText(shopTitle);

        boolean isVip = AppUtils.isUpdateAllowed();
        // The rebate hint is shown only when allowed and the rebate is positive.
        if (isVip && item.getFcode() > 0) {
            // fcode is formatted by AppUtils.formatPrice, prefixed with a currency sign and passed
            // as the argument of the fanli_hint string resource.
            String d = AppUtils.formatPrice(item.getFcode());

            String fanli = getAdapterContext().getResources().
                    getString(R.string.fanli_hint, "￥" + d);

            holder.setText(R.id.srh_list_fanli, fanli);
            // The hint background is a pink rounded rectangle with alpha 30 out of 255, giving a
            // faint tint behind the text.
            GradientDrawable myGrad = new GradientDrawable();
            myGrad.setCornerRadius(8);
            myGrad.setColor(getAdapterContext().getResources().getColor(R.color.pink));
            myGrad.setAlpha(30);
            holder.getView(R.id.srh_list_fanli).setBackground(myGrad);
            holder.getView(R.id.srh_list_fanli).setVisibility(View.VISIBLE);

        } else {
            // GONE, unlike the coupon badge's INVISIBLE, removes the hint's space entirely when it
            // is not shown.
            holder.getView(R.id.srh_list_fanli).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onAdViewAdded(View view) {
        // Ad views span the full width with a 16 px top margin, the same as pp on product cards.
        // They get a red fill at alpha 30, which gives a faint tint.
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int p = 16;
        mLayoutParams.setMargins(0, p, 0, 0);

        view.setLayoutParams(mLayoutParams);

        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setColor(getAdapterContext().getResources().getColor(R.color.redb));
        myGrad.setAlpha(30);

        view.setBackground(myGrad);
    }
}
