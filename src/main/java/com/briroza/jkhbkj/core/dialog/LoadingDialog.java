/*
 * Small centred loading box, two units square, with a spinner of one unit inside a translucent
 * dark rounded background. The dim amount is 0, so the screen behind is not darkened. The back key
 * cancels it, but outside touches do not.
 */
package com.briroza.jkhbkj.core.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.briroza.jkhbkj.core.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class LoadingDialog extends BaseDialog {
    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_d_loading;
    }

    @Override
    protected int getHeight() {
        return 2 * unit;
    }

    @Override
    protected int getWidth() {
        return 2 * unit;
    }

    @Override
    protected float getDimAmount() {
        return 0;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected boolean isCancelable() {
        return true;
    }

    @Override
    protected int getAnimDuration() {
        return 200;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void initDialog() {
        super.initDialog();
    }


    @Override
    protected void initView() {
        super.initView();
        // The alpha byte 0x70 makes the black background partly transparent. Corners are rounded
        // by the drawable built in setBackgroundColor.
        setBackgroundColor(Color.parseColor("#70000000"));
        SpinKitView loadingView = findView(R.id.d_loading_view);
        // The spinner is one unit inside a two-unit box, leaving half a unit on each side. With
        // unit 144 it is a 144 px spinner in a 288 px square.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(unit, unit);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingView.setLayoutParams(param);
    }

    /**
     * 设置背景颜色
     */
    public void setBackgroundColor(int color) {
        // A new rounded drawable replaces the current background on each call. It can also be
        // called after construction, since view is set by initView.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(20);//半径
        shape.setColor(color);
        view.setBackground(shape);
    }


}
