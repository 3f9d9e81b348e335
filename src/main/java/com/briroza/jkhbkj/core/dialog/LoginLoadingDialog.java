/*
 * Centred white rounded card, three units square, showing a spinner above a fixed login text, with
 * the screen dimmed to 0.3. The back key cancels it, but outside touches do not.
 */
package com.briroza.jkhbkj.core.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briroza.jkhbkj.core.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class LoginLoadingDialog extends BaseDialog {
    public LoginLoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_d_login;
    }

    @Override
    protected int getHeight() {
        return 3 * unit;
    }

    @Override
    protected int getWidth() {
        return 3 * unit;
    }

    @Override
    protected float getDimAmount() {
        return 0.3f;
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
    protected void initDialog() {
        super.initDialog();
    }


    @Override
    protected void initView() {
        super.initView();
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(20);//半径
        shape.setColor(Color.WHITE);//白色
        setBackground(shape);
        // Integer halving: with unit 145 the spinner is 72 px with 36 px margins, so its block is
        // 144 px tall and leaves the rest of the 3-unit height for the text.
        int size = unit / 2;
        SpinKitView loadingView = findView(R.id.login_loading_view);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(size, size);
        param.gravity = Gravity.CENTER_HORIZONTAL;
        int m = size / 2;
        param.setMargins(m, m, m, m);
        loadingView.setLayoutParams(param);

        TextView txt = findView(R.id.login_loading_txt);
        txt.setText("正在登录");
    }

}
