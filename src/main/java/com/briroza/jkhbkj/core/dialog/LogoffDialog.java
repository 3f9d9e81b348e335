/*
 * Confirmation dialog 80% of the screen wide and a third of it tall, on a white background with 30
 * px rounded corners. Its cancel view is handed to bindButton, and its confirm view reports
 * through listener.onClick. Because it keeps the base defaults, the back key and outside touches
 * do not cancel it.
 */
package com.briroza.jkhbkj.core.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.briroza.jkhbkj.core.R;

public class LogoffDialog extends BaseDialog {
    public LogoffDialog(Context context) {
        super(context);
    }

    @Override
    protected void loadDimensions(Object... params) {
        super.loadDimensions(params);
    }

    @Override
    protected int getHeight() {
        return screenHeight / 3;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_d_logoff;
    }

    @Override
    protected int getWidth() {
        // The cast truncates: 1080 × 0.8 gives 864, and 1085 × 0.8 = 868.0 gives 868.
        return (int) (screenWidth * 0.8);
    }


    @Override
    protected void initDialog() {
        super.initDialog();
        bindButton(R.id.d_logoff_cancel);
        bindClick(R.id.d_logoff_sure);
    }

    @Override
    protected void initView() {
        super.initView();
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(30); // 半径
        shape.setColor(Color.WHITE);
        setBackground(shape);
    }
}
