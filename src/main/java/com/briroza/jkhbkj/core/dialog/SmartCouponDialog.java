/*
 * Presents one product in a card four fifths of the screen wide. The card has a header image, the
 * product picture and name, the price after the coupon, a struck-out original price, a coupon or
 * sales label, an optional rebate line and a gradient action button. The WareBean reaches
 * loadDimensions as params[0] through the superclass constructor, and initView reads it
 * throughout. Whether the coupon is above zero picks the original-price source, the style of the
 * label and the button text. The close image goes to bindButton and the action button to
 * bindClick.
 */
package com.briroza.jkhbkj.core.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briroza.jkhbkj.core.R;
import com.briroza.jkhbkj.core.bean.WareBean;
import com.briroza.jkhbkj.core.glide.GlideUtils;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.briroza.jkhbkj.core.util.PriceFormat;

/**
 * 相似宝贝
 */
public class SmartCouponDialog extends BaseDialog {

    private WareBean ware;

    public SmartCouponDialog(Context context, WareBean ware) {
        super(context, ware);
    }

    @Override
    protected void loadDimensions(Object... params) {
        super.loadDimensions(params);
        this.ware = (WareBean) params[0];
    }

    @Override
    protected int getHeight() {
        return screenHeight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_d_smart;
    }

    @Override
    protected int getWidth() {
        return 4 * screenWidth / 5;
    }

    @Override
    protected void initDialog() {
        super.initDialog();
        bindButton(R.id.d_smart_close);
        bindClick(R.id.d_smart_btn);
    }

    @Override
    protected void initView() {
        super.initView();

        int theme = getContext().getResources().getColor(R.color.theme);

        // 创建顶部布局
        ImageView head = findView(R.id.d_smart_head);
        // getWidth() is 4 * screenWidth / 5, so on a 1080 px screen the header is 864 px wide and
        // 288 px tall.
        head.setLayoutParams(new LinearLayout.LayoutParams(getWidth(), getWidth() / 3));
        GlideUtils.loadResourceCornerImage(getContext(), R.mipmap.d_smart_head, 20f, true, true, false, false, head);

        // 商品图片
        ImageView imageView = findView(R.id.d_smart_img);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(2 * unit, 2 * unit);
        params.leftMargin = 10;
        imageView.setLayoutParams(params);
        GlideUtils.loadImage(getContext(), ware.getSicon(), imageView);

        // 商品名称
        TextView titleView = findView(R.id.d_smart_title);
        titleView.setText(ware.getSname());

        // 优惠价
        float coupon = ware.getCoupon();
        // The coupon is subtracted from sprice: sprice 59 and coupon 10 give 49. With no coupon
        // the result equals sprice.
        float price = PriceFormat.subtract(ware.getSprice(), coupon);
        TextView priceView = findView(R.id.d_smart_price);
        String text = "券后价:￥" + PriceFormat.format(price);
        SpannableString string = new SpannableString(text);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(20, true);
        // "券后价:￥" is five characters, so the 20 dp size starts at the first digit.
        // SPAN_INCLUSIVE_EXCLUSIVE extends the size to text inserted at index 5, but not to text
        // appended at the end.
        string.setSpan(sizeSpan, 5, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceView.setText(string);

        // 原价
        TextView syPriceView = findView(R.id.d_smart_syprice);
        // With a coupon, the struck-out price is sprice, the value the coupon is taken from.
        // Without one, syprice is shown, because sprice is then already the displayed price.
        float sprice = coupon > 0f ? ware.getSprice() : ware.getSyprice();
        syPriceView.setText("原价:" + PriceFormat.format(sprice));
        // setFlags replaces every paint flag with these two, which is why anti-aliasing is set
        // again next to the strike-through.
        syPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // 优惠券以及销量
        TextView couponView = findView(R.id.d_smart_coupon);
        if (coupon > 0f) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(5f);
            drawable.setStroke(2, theme);
            couponView.setBackground(drawable);
            couponView.setTextColor(theme);
            couponView.setText(PriceFormat.format(coupon) + "元券");
        } else {
            couponView.setBackgroundColor(Color.WHITE);
            couponView.setTextColor(getContext().getResources().getColor(R.color.gray));
            couponView.setText("月销售" + ware.getSales() + "件");
        }

        // 返利
        TextView fanliView = findView(R.id.d_smart_fanli);
        int fcode = ware.getFcode();
        // The rebate line appears only for a positive fcode. Otherwise the text is emptied and no
        // background is set. The pink fill is drawn at alpha 30 out of 255.
        if (fcode > 0) {
            String rebate = AppUtils.formatPrice(fcode);
            String hint = getContext().getResources().getString(R.string.fanli_hint, "￥" + rebate);
            fanliView.setText(hint);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(8f);
            drawable.setColor(getContext().getResources().getColor(R.color.pink));
            drawable.setAlpha(30);
            fanliView.setBackground(drawable);
        } else {
            fanliView.setText("");
        }

        // 按钮背景
        RelativeLayout btnLayout = findView(R.id.d_smart_btn_layout);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        // The eight radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the two bottom corners get 20 px.
        drawable.setCornerRadii(new float[] {0, 0, 0, 0, 20, 20, 20, 20});
        btnLayout.setBackground(drawable);

        // 按钮具体
        TextView btnView = findView(R.id.d_smart_btn);
        btnView.setText(coupon > 0f ? "去领券" : "搜相似宝贝");
        // The button is 60% of the card width and 0.7 unit tall. Its unit / 2 radius is more than
        // half that height, so the theme-to-red gradient is drawn as a full pill.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) (0.6 * getWidth()), (int) (0.7 * unit));
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        params1.setMargins(0, unit / 3, 0, unit / 3);
        btnView.setLayoutParams(params1);

        int red = getContext().getResources().getColor(R.color.red);
        GradientDrawable drawable1 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {theme, red});
        drawable1.setCornerRadius(unit / 2);
        btnView.setBackground(drawable1);

        // 关闭按钮
        ImageView close = findView(R.id.d_smart_close);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(unit / 2, unit / 2);
        params2.gravity = Gravity.CENTER_HORIZONTAL;
        params2.setMargins(0, unit, 0, 0);
        close.setLayoutParams(params2);
    }

    @Override
    protected boolean isCancelable() {
        return true;
    }
}
