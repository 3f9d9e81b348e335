/*
 * Full-screen login prompt: a square background 70% of the screen wide holds a login button pinned
 * to its bottom centre, with a close image under it. The button reports through listener.onClick,
 * and the close image is handed to bindButton.
 */
package com.briroza.jkhbkj.core.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briroza.jkhbkj.core.R;

public class RotaryLoginDialog extends BaseDialog {

    public RotaryLoginDialog(Context context) {
        super(context);
    }

    @Override
    protected int getHeight() {
        return screenHeight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_d_rotary_login;
    }

    @Override
    protected int getWidth() {
        return screenWidth;
    }

    @Override
    protected void initDialog() {
        super.initDialog();
        bindClick(R.id.d_rot_login_btn);
        bindButton(R.id.d_rot_login_close);
    }

    @Override
    protected void initView() {
        super.initView();

        // Every size derives from this one value. With a 1080 px screen it is 756, so the button
        // is 756 / 3 = 252 px wide and 756 / 9 = 84 px tall, a 3:1 shape.
        int viewSize = (int) (screenWidth * 0.7);
        RelativeLayout mBgLayout = findView(R.id.d_rot_login_bg);
        LinearLayout.LayoutParams paramsBg = new LinearLayout.LayoutParams(viewSize, viewSize);
        paramsBg.gravity = Gravity.CENTER_HORIZONTAL;
        mBgLayout.setLayoutParams(paramsBg);
        mBgLayout.setBackgroundResource(R.mipmap.ic_d_rot_bg);


        TextView mBtnView = findView(R.id.d_rot_login_btn);
        mBtnView.setText("立即登录");
        mBtnView.setBackgroundResource(R.mipmap.ic_d_rot_btn);
        RelativeLayout.LayoutParams paramsBtn = new RelativeLayout.LayoutParams(viewSize / 3, viewSize / 9);
        paramsBtn.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsBtn.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mBtnView.setLayoutParams(paramsBtn);

        ImageView mCloseView = findView(R.id.d_rot_login_close);
        // Only the width is fixed at half a unit, and the height follows the image.
        LinearLayout.LayoutParams paramsCl = new LinearLayout.LayoutParams(unit / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsCl.gravity = Gravity.CENTER_HORIZONTAL;
        mCloseView.setLayoutParams(paramsCl);
    }
}
