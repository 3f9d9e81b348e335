/*
 * Fills one similar-ware card from a GuessLikeBean: a Glide-loaded image, a title led by a
 * platform logo, the final price, an original price labelled by platform, the sold count and a
 * coupon label. A pink rebate label is added only when AppUtils.isUpdateAllowed() is true and the
 * item's fcode is positive. Otherwise the label is removed from the layout. No child views are
 * registered for clicks.
 */
package com.briroza.jkhbkj.cmp.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briroza.jkhbkj.cmp.R;
import com.briroza.jkhbkj.core.base.adapter.BaseAdapter;
import com.briroza.jkhbkj.core.base.adapter.BaseVH;
import com.briroza.jkhbkj.core.bean.GuessLikeBean;
import com.briroza.jkhbkj.core.glide.GlideUtils;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.briroza.jkhbkj.core.util.PriceFormat;
import com.briroza.jkhbkj.core.view.CenterImageSpan;

import java.util.List;

/**
 * Shows similar wares on the detail screen. All sizes are derived from appIconSize.
 */
public class DetailSameAdapter extends BaseAdapter<GuessLikeBean> {

    public DetailSameAdapter(int layoutResId, @Nullable List<GuessLikeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseVH helper, GuessLikeBean item) {
        super.convert(helper, item);

        // appIconSize is the base unit for this row. For example, a value of 60 gives a 138px
        // image, a 20px logo and a 60x20 coupon label.
        int iconSize = appIconSize;

        //图片
        ImageView imageView = helper.getView(R.id.recycler_detail_same_img);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((int) (iconSize * 2.3), (int) (iconSize * 2.3));
        params1.setMargins(10, 10, 10, 10);
        imageView.setLayoutParams(params1);
        GlideUtils.loadRoundedImage(getAppContext(), item.getPict_url(), imageView);
        //商品标题
        String title = "  " + item.getTitle();
        SpannableString spannableString = new SpannableString(title);
        int resourceId = item.getUser_type() == 0 ? R.mipmap.taobao : R.mipmap.tmall;
        Drawable drawable = getAppContext().getResources().getDrawable(resourceId);
        // Integer division makes the logo a square of iconSize / 3 pixels.
        drawable.setBounds(0, 0, iconSize / 3, iconSize / 3);
        ImageSpan imageSpan = new CenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        // Only index 0, the first of the two leading spaces, is replaced by the logo. The second
        // space stays as a gap before the title.
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.recycler_detail_same_title, spannableString);
        float couponMoney = item.getCoupon_info_money();
        // The original price is read from getSize and the final price from getQuanhou_jiage.
        // Nothing is subtracted here, unlike the WareBean adapters.
        float originalPrice = item.getSize();//商品原价
        float finalPrice = item.getQuanhou_jiage();//券后价
        helper.setText(R.id.recycler_detail_same_price, "￥" + PriceFormat.format(finalPrice));
        // A user type of 0 gives the 淘宝价 label and any other value gives 天猫价, the same choice that
        // picks the logo above.
        helper.setText(R.id.recycler_detail_same_sprice, (item.getUser_type() == 0 ? "淘宝价:" : "天猫价:") + PriceFormat.format(originalPrice) + "元");
        //已售数量
        helper.setText(R.id.recycler_detail_same_sales, "已售 " + item.getVolume());
        //优惠券
        TextView textView = helper.getView(R.id.recycler_detail_same_coupon);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(iconSize, iconSize / 3);
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        textView.setLayoutParams(params2);
        // There is no visibility check, so the coupon label is shown for every item, including
        // ones whose coupon money is zero.
        textView.setText(PriceFormat.format(couponMoney) + "元券");

        //返利金额
        if (AppUtils.isUpdateAllowed() && item.getFcode() > 0) {
            String money = AppUtils.formatPrice(item.getFcode());
            money = getAppContext().getResources().getString(R.string.fanli_hint, "￥" + money);
            helper.setText(R.id.recycler_detail_same_fanli, money);
            helper.getView(R.id.recycler_detail_same_fanli).setVisibility(View.VISIBLE);
            GradientDrawable drawabler = new GradientDrawable();
            drawabler.setCornerRadius(8f);
            drawabler.setColor(getAppContext().getResources().getColor(R.color.pink));
            // Alpha runs from 0 to 255, so 30 leaves the pink background about 12% opaque.
            drawabler.setAlpha(30);
            helper.getView(R.id.recycler_detail_same_fanli).setBackground(drawabler);
        } else {
            // GONE frees the space. Setting visibility in both branches stops a recycled card from
            // showing the previous item's rebate.
            helper.getView(R.id.recycler_detail_same_fanli).setVisibility(View.GONE);
        }
    }
}
