/*
 * Shows the user agreement in a white card 80% of the screen wide and 45% tall, with 20 px
 * corners. initDialog passes the service, privacy and disagree views to bindClick, and initView
 * tags them 0, 1 and 2. The agree view is left out of bindClick. It gets its own listener instead,
 * which stores the "user_argument" preference as true and cancels the dialog.
 */
package com.briroza.jkhbkj.core.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briroza.jkhbkj.core.R;
import com.briroza.jkhbkj.core.util.PrefsUtil;

/**
 * 用户协议
 */

public class AgreementDialog extends BaseDialog {

    /** 服务协议 */
    private TextView serviceView;

    /** 隐私协议 */
    private TextView privacyView;

    /** 不同意 */
    private TextView disagreeView;

    /** 同意 */
    private TextView agreeView;

    public AgreementDialog(Context context) {
        super(context);
    }

    @Override
    protected int getHeight() {
        return (int) (0.45 * screenHeight);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_d_argu;
    }

    @Override
    protected int getWidth() {
        return (int) (0.8 * screenWidth);
    }

    @Override
    protected void initDialog() {
        super.initDialog();
        bindClick(R.id.d_argu_serv);
        bindClick(R.id.d_argu_priv);
        bindClick(R.id.d_argu_disagree);
    }

    @Override
    protected void initView() {
        super.initView();

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(20f);
        setBackground(drawable);

        TextView content = findView(R.id.d_argu_content);

        // 服务协议
        serviceView = findView(R.id.d_argu_serv);
        serviceView.setTag(0);

        // 隐私协议
        privacyView = findView(R.id.d_argu_priv);
        privacyView.setTag(1);

        // The disagree and agree views share this one LayoutParams object, so any later change to
        // it resizes both buttons. With unit 100 on a 1080 px screen, each button is 360 px wide
        // and 70 px tall.
        int width = screenWidth / 3;
        int height = (int) (unit * 0.7);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // 不同意
        disagreeView = findView(R.id.d_argu_disagree);
        disagreeView.setLayoutParams(params);
        disagreeView.setText("不同意");
        GradientDrawable drawable1 = new GradientDrawable();
        // A radius of unit / 2 is more than half of the 0.7 × unit height, so both ends are drawn
        // fully round. unit / 2 is integer division, done before the result becomes a float.
        drawable1.setCornerRadius(unit / 2);
        drawable1.setStroke(3, getResources().getColor(R.color.gray));
        disagreeView.setBackground(drawable1);
        disagreeView.setTag(2);
        // 同意
        agreeView = findView(R.id.d_argu_agree);
        agreeView.setLayoutParams(params);
        agreeView.setText("同意");
        GradientDrawable drawable2 = new GradientDrawable();
        drawable2.setCornerRadius(unit / 2);
        drawable2.setColor(getResources().getColor(R.color.green));
        agreeView.setBackground(drawable2);
        agreeView.setOnClickListener(v -> {
            PrefsUtil.put(getContext(), "user_argument", true);
            cancel();
        });
    }
}
