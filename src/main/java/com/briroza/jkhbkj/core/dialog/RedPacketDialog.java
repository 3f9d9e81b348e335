/*
 * Full-screen dialog with a background image 90% of the screen wide, centred, and a rounded yellow
 * button below it. The button reports through listener.onClick, and the close image is handed to
 * bindButton. Sizes are derived from the screen width and the unit.
 */
package com.briroza.jkhbkj.core.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briroza.jkhbkj.core.R;

/**
 * @Description: 红包弹窗
 */
public class RedPacketDialog extends BaseDialog {
    public RedPacketDialog(Context context) {
        super(context);
    }

    @Override
    protected void loadDimensions(Object... params) {
        super.loadDimensions(params);
    }

    @Override
    protected int getHeight() {
        return screenHeight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_d_hongbao;
    }

    @Override
    protected int getWidth() {
        return screenWidth;
    }

    @Override
    protected void initDialog() {
        super.initDialog();
        bindClick(R.id.d_hb_text_a);
        bindButton(R.id.d_hb_close);
    }

    @Override
    protected void initView() {
        super.initView();
        ImageView imgBg = findView(R.id.d_hb_bg);
        // getWidth returns screenWidth here, so a 1080 px screen gives a 972 px image.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (getWidth() * 0.9), LinearLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgBg.setLayoutParams(params);


        TextView viewButton = findView(R.id.d_hb_text_a);
        viewButton.setText("立即查看");
        // Multiplying before dividing: with unit 144 the button is 144 × 4 / 5 = 115 px tall and
        // half the screen wide, with half a unit below it.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(getWidth() / 2, unit * 4 / 5);
        buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
        buttonParams.setMargins(0, 0, 0, unit / 2);
        viewButton.setLayoutParams(buttonParams);

        GradientDrawable shape = new GradientDrawable();
        // A full unit of radius is more than half the 115 px height, so the button's ends are as
        // round as its height allows.
        shape.setCornerRadius(unit);//半径
        shape.setColor(getContext().getResources().getColor(R.color.yellow));
        viewButton.setBackground(shape);

        ImageView closeView = findView(R.id.d_hb_close);
        // The close image is half a unit square and sits one unit below the content above it.
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(unit / 2, unit / 2);
        closeParams.gravity = Gravity.CENTER_HORIZONTAL;
        closeParams.setMargins(0, unit, 0, 0);
        closeView.setLayoutParams(closeParams);
    }
}
