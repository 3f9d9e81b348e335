/*
 * Bottom sheet with two buttons that slides up from the bottom edge in 100 ms, spans 90% of the
 * screen width and closes on back or an outside touch. Its cancel button is handed to bindButton,
 * while its confirm button reports through listener.onClick. Both buttons get their text, one unit
 * of height and a white rounded bordered background in code.
 */
package com.briroza.jkhbkj.core.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.briroza.jkhbkj.core.R;
import com.briroza.jkhbkj.core.view.dialog.anim.AnimStyle;

public class BottomMenuDialog extends BaseDialog {

    private Button sureButton;
    private Button cancelButton;

    public BottomMenuDialog(Context context) {
        super(context);
    }

    @Override
    protected int getHeight() {
        // Each button is one unit tall with 10 px margins above and below. With unit 144 they need
        // 2 × (144 + 20) = 328 px of the 432 px height.
        return 3 * unit;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_d_bmenu;
    }

    @Override
    protected int getWidth() {
        // Multiplying before dividing keeps integer precision: a width of 1085 gives 9765 / 10 =
        // 976.
        return 9 * screenWidth / 10;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    protected boolean isCancelable() {
        return true;
    }

    @Override
    protected AnimStyle getAnimStyle() {
        return AnimStyle.SlideBottom;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getAnimDuration() {
        return 100;
    }

    @Override
    protected void initDialog() {
        super.initDialog();
        bindButton(R.id.d_bmenu_btn_cancel);
        bindClick(R.id.d_bmenu_btn_sure);
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayout.LayoutParams param =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, unit);
        // The same param and shape objects go to both buttons, so changing either object later
        // changes both buttons.
        param.setMargins(10, 10, 10, 10);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.WHITE);
        shape.setCornerRadius(15);
        shape.setStroke(2, getContext().getResources().getColor(R.color.bgcolor)); //边框

        sureButton = findView(R.id.d_bmenu_btn_sure);
        sureButton.setText("保存图片");
        sureButton.setLayoutParams(param);
        sureButton.setBackground(shape);

        cancelButton = findView(R.id.d_bmenu_btn_cancel);
        cancelButton.setText("取消");
        cancelButton.setLayoutParams(param);
        cancelButton.setBackground(shape);
    }

}
