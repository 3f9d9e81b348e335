/*
 * Lays out cards for exchanging points for red packets, sized from the screen width. Card width
 * and height are computed once per adapter. convert fits the background image to the card, loads
 * it with Glide, derives both the packet value and the points cost from rcode, and styles the
 * exchange button with a gradient. init registers that button for child clicks.
 */
package com.briroza.jkhbkj.cmp.adapter;

import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briroza.jkhbkj.cmp.R;
import com.briroza.jkhbkj.core.base.BaseApplication;
import com.briroza.jkhbkj.core.base.adapter.BaseAdapter;
import com.briroza.jkhbkj.core.base.adapter.BaseVH;
import com.briroza.jkhbkj.core.bean.user.GiftBean;
import com.briroza.jkhbkj.core.glide.GlideUtils;
import com.briroza.jkhbkj.core.util.AppUtils;

import java.util.List;

public class GiftAdapter extends BaseAdapter<GiftBean> {

    /**
     * This is two fifths of the screen width, read once when the adapter is created; a 1080px
     * screen gives a 432px card.
     */
    private int cardWidth = BaseApplication.getScreenWidth() * 2 / 5;
    /**
     * The height is a 4:3 ratio of the width, so a 432px card is 576px tall.
     */
    private int cardHeight = cardWidth * 4 / 3;

    public GiftAdapter(int layoutResId, @Nullable List<GiftBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void init() {
        super.init();
        addChildClickViewIds(R.id.tixian_hongbao_btn);
    }

    @Override
    protected void convert(BaseVH helper, GiftBean item) {
        super.convert(helper, item);
        //最外层数据 图片
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
        // The layout and its background image get the same card size, so the image fills the card.
        helper.getView(R.id.tixian_hongbao_layout).setLayoutParams(params1);
        ImageView imageView = helper.getView(R.id.tixian_hongbao_bg);
        imageView.setLayoutParams(params1);
        GlideUtils.loadImage(getAppContext(), item.getRicon(), imageView);

        int iconSize = AppUtils.getAppIconSize(getAppContext());

        //类型
        TextView txtCardType = helper.getView(R.id.tixian_hongbao_type);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.setMargins(0, iconSize / 3, 0, 0);
        txtCardType.setLayoutParams(params2);
        // rcode arrives as a string. Integer.parseInt throws NumberFormatException if it is not a
        // plain integer, and nothing here catches it.
        int rcode = Integer.parseInt(item.getRcode());
        // Integer division drops the remainder, so an rcode of 1000 and an rcode of 1050 both show
        // 10.
        txtCardType.setText((rcode / 100) + "元红包");

        //信息
        TextView txtCardInfo = helper.getView(R.id.tixian_hongbao_info);
        String info = "兑换需 " + rcode + " 积分";
        SpannableString spannableString = new SpannableString(info);
        // For rcode 1000 the text "兑换需 1000 积分" has 11 characters, and the span 3..9 covers " 1000
        // ". Only the number, with its spaces, is enlarged and coloured; the leading label and 积分
        // are not.
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), 3,
                info.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new
                        ForegroundColorSpan(getAppContext().getResources().getColor(R.color.yellow)), 3,
                info.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        txtCardInfo.setText(spannableString);

        //立即兑换按钮
        TextView btn = helper.getView(R.id.tixian_hongbao_btn);
        RelativeLayout.LayoutParams params3 =
                new RelativeLayout.LayoutParams((int) (cardWidth * 0.7), (int) (iconSize * 0.6));
        params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params3.setMargins(0, 0, 0, iconSize / 3);
        btn.setLayoutParams(params3);
        int startColor = getAppContext().getResources().getColor(R.color.yellow);
        int endColor = getAppContext().getResources().getColor(R.color.yellowb);
        GradientDrawable drawable =
                new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
        // The radius of iconSize / 2 is larger than half the button's 0.6 × iconSize height, which
        // rounds both ends.
        drawable.setCornerRadius(iconSize / 2);
        btn.setBackground(drawable);
        btn.setText("立即兑换");
    }

}
