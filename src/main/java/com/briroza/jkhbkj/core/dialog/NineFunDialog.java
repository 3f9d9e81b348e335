/*
 * Full-screen dialog, dimmed to 0.8, that centres an image 90% of the screen wide with a small
 * close icon above its right side. A tap on the image goes to listener.onClick. The close icon
 * calls cancel directly and never reaches onClick.
 */
package com.briroza.jkhbkj.core.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.briroza.jkhbkj.core.R;

public class NineFunDialog extends BaseDialog {


    public NineFunDialog(Context context) {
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
        return R.layout.layout_d_ninefun;
    }

    @Override
    protected int getWidth() {
        return screenWidth;
    }

    @Override
    protected float getDimAmount() {
        return 0.8f;
    }

    @Override
    protected void initDialog() {
        super.initDialog();
        bindClick(R.id.d_nine_fun_img);
    }

    @Override
    protected void initView() {
        super.initView();
        ImageView img = findView(R.id.d_nine_fun_img);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                (int) (screenWidth * 0.9),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        img.setLayoutParams(params);

        int size = unit / 2;
        ImageView closeView = findView(R.id.d_nine_fun_close);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(size, size);
        // The icon is half a unit square with right and bottom margins of one unit. With unit 144
        // it is 72 px, sits 144 px in from the right edge and 144 px above the image.
        params2.setMargins(0, 0, unit, unit);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params2.addRule(RelativeLayout.ABOVE, R.id.d_nine_fun_img);
        closeView.setLayoutParams(params2);
        // The click is wired on the view directly instead of through bindClick, so closing does
        // not go through listener.onClick.
        closeView.setOnClickListener(v -> cancel());
    }
}
