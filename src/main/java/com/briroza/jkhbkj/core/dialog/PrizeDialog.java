/*
 * Shows a won coupon full screen and centred, fading in over 500 ms. It holds an image, the name,
 * the price after the coupon, the coupon amount, a claim button passed to bindClick and a close
 * image passed to bindButton. The CopPrize given to the constructor goes to the superclass, which
 * hands it back to loadDimensions as params[0]. initView reads that field, so loadDimensions must
 * have run before initView. isCancelable and isCanceledOnTouchOutside both return false.
 */
package com.briroza.jkhbkj.core.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briroza.jkhbkj.core.R;
import com.briroza.jkhbkj.core.bean.rotary.CopPrize;
import com.briroza.jkhbkj.core.glide.GlideUtils;
import com.briroza.jkhbkj.core.util.PriceFormat;
import com.briroza.jkhbkj.core.view.dialog.anim.AnimStyle;

/**
 * 抽奖结束 领取对话框
 */

public class PrizeDialog extends BaseDialog {

    /**
     * Declared without an initializer, so a value assigned while the superclass constructor is
     * still running is not overwritten afterwards.
     */
    private CopPrize prize;

    public PrizeDialog(Context context, CopPrize prize) {
        super(context, prize);
    }

    @Override
    protected void loadDimensions(Object... params) {
        super.loadDimensions(params);
        // The cast throws ClassCastException if the first argument is not a CopPrize, and indexing
        // throws if no argument was passed.
        this.prize = (CopPrize) params[0];
    }

    @Override
    protected int getHeight() {
        return screenHeight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_d_rotary_prize;
    }

    @Override
    protected int getWidth() {
        return screenWidth;
    }

    @Override
    protected void initDialog() {
        super.initDialog();
        bindButton(R.id.rot_cp_close);
        // 立即领取
        bindClick(R.id.rot_cp_btn);
    }

    @Override
    protected void initView() {
        super.initView();

        // 顶部布局
        RelativeLayout relativeLayout = findView(R.id.rot_cp_top);
        int width = (int) (0.8 * screenWidth);
        int height = screenHeight / 4;
        // The top area gets LinearLayout.LayoutParams, so its parent in the layout must be a
        // LinearLayout for them to apply. It is 80% of the screen width and a quarter of the
        // screen height.
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        // 优惠券图片
        int imgWidth = (int) (unit * 1.5);
        ImageView imgView = findView(R.id.rot_cp_img);
        imgView.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgWidth));
        GlideUtils.loadRoundedImage(getContext(), prize.getSicon(), imgView);

        // 名称
        TextView nameView = findView(R.id.rot_cp_name);
        nameView.setText(prize.getSname());

        // 价格
        float price = PriceFormat.subtract(prize.getZk(), prize.getCoupon());
        TextView priceView = findView(R.id.rot_cp_price);
        String text = "券后￥ " + PriceFormat.format(price);
        SpannableString spannableString = new SpannableString(text);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(20, true);
        // The prefix "券后￥ " is four characters, so index 4 is the first digit. From there to the
        // end the text is 20 dp. SPAN_EXCLUSIVE_INCLUSIVE also makes text appended at the end take
        // that size.
        spannableString.setSpan(sizeSpan, 4, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        priceView.setText(spannableString);

        // 优惠券金额
        TextView couponView = findView(R.id.rot_cp_coupon);
        couponView.setText(PriceFormat.format(prize.getCoupon()));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.setMargins(0, 20, 0, 0);
        couponView.setLayoutParams(layoutParams);

        // 立即领取
        TextView btn = findView(R.id.rot_cp_btn);
        btn.setText("立即领取");
        int btnWidth = screenWidth / 2;
        // Both button dimensions follow the screen width. On a 1080 px screen the button is 540 by
        // 120 px, and it sits three units below the coupon amount.
        int btnHeight = screenWidth / 9;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(btnWidth, btnHeight);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.setMargins(0, 3 * unit, 0, 0);
        btn.setLayoutParams(params);

        // 关闭
        ImageView close = findView(R.id.rot_cp_close);
        int closeWidth = unit / 2;
        int closeHeight = unit / 2;
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(closeWidth, closeHeight);
        linearLayoutParams.setMargins(0, unit / 2, 0, 0);
        linearLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        close.setLayoutParams(linearLayoutParams);
    }

    @Override
    protected boolean isCancelable() {
        return false;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected AnimStyle getAnimStyle() {
        return AnimStyle.FadeIn;
    }

    @Override
    protected int getAnimDuration() {
        return 500;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
