/*
 * Confirmation dialog with a title from the caller, 80% of the screen wide and three units tall.
 * The title takes two units and the cancel and confirm buttons share the last unit. Cancel is
 * handed to bindButton, and confirm reports through listener.onClick.
 */
package com.briroza.jkhbkj.core.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briroza.jkhbkj.core.R;

public class TitleDialog extends BaseDialog {

    private String title;

    /**
     * The title travels through the base varargs constructor into loadDimensions, which runs
     * before initView reads it.
     */
    public TitleDialog(Context context, String title) {
        super(context, title);
    }

    @Override
    protected void loadDimensions(Object... params) {
        super.loadDimensions(params);
        // params[0] must be a String, or the cast throws. The title field has no initializer, so
        // this value set during the super constructor is not reset afterwards.
        this.title = (String) params[0];
    }

    @Override
    protected int getHeight() {
        return 3 * unit;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_d_base;
    }

    @Override
    protected int getWidth() {
        return (int) (screenWidth * 0.8);
    }

    @Override
    protected void initDialog() {
        super.initDialog();
        bindButton(R.id.d_base_cancel);
        bindClick(R.id.d_base_sure);
    }

    @Override
    protected void initView() {
        super.initView();
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.WHITE);
        shape.setCornerRadius(20);
        setBackground(shape);

        TextView mTxtTitle = findView(R.id.d_base_title);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, unit * 2);
        mTxtTitle.setLayoutParams(param);
        mTxtTitle.setText(title);

        TextView cancelView = findView(R.id.d_base_cancel);
        cancelView.setText("取消");
        // Each button is half the width minus 15. With width 864 that is 417 px each, and the two
        // buttons plus 28 px of margins take 862 px, which fits.
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams((getWidth() / 2) - 15, unit);
        cancelParams.setMargins(10, 0, 4, 0);
        cancelView.setLayoutParams(cancelParams);

        TextView sureView = findView(R.id.d_base_sure);
        sureView.setText("确定");
        LinearLayout.LayoutParams sureParams = new LinearLayout.LayoutParams((getWidth() / 2) - 15, unit);
        sureParams.setMargins(4, 0, 10, 0);
        sureView.setLayoutParams(sureParams);
    }

}
