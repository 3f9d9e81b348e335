/*
 * Builds a share sheet docked to the bottom of the screen, full width and a third of the screen
 * height. Five icon buttons (token, link, WeChat, QQ and save image) are passed to bindClick in
 * initDialog. initView tags them 0 to 4, in that same order, and setIconButton draws each one. The
 * cancel row goes to bindButton and gets no tag.
 */
package com.briroza.jkhbkj.core.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briroza.jkhbkj.core.R;

/**
 * 分享
 */
public class ShareDialog extends BaseDialog {

    /** 口令 */
    private TextView tokenView;

    /** 链接 */
    private TextView linkView;

    /** 微信 */
    private TextView wechatView;

    /** QQ */
    private TextView qqView;

    /** 保存图片 */
    private TextView saveView;

    /** 取消 */
    private TextView cancelView;

    public ShareDialog(Context context) {
        super(context);
    }

    /**
     * 创建Icon布局
     * @param view 按钮
     * @param s 文本
     * @param drawableId 图像ID
     * @param unit 单位长度
     */
    private void setIconButton(TextView view, String s, int drawableId, int unit) {
        Resources resources = getContext().getResources();
        Drawable drawable = resources.getDrawable(drawableId);
        drawable.setBounds(0, 0, unit, unit);
        view.setCompoundDrawables(null, drawable, null, null);
        view.setCompoundDrawablePadding(15);
        view.setText(s);
    }

    @Override
    protected int getHeight() {
        return screenHeight / 3;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_d_share;
    }

    @Override
    protected int getWidth() {
        return screenWidth;
    }

    @Override
    protected void initDialog() {
        super.initDialog();
        // 取消
        bindButton(R.id.dialog_share_cancel);
        // 口令
        bindClick(R.id.dialog_share_token);
        // 链接
        bindClick(R.id.dialog_share_link);
        // 微信
        bindClick(R.id.dialog_share_wechat);
        // QQ
        bindClick(R.id.dialog_share_qq);
        // 保存图片
        bindClick(R.id.dialog_share_save);
    }

    @Override
    protected void initView() {
        super.initView();

        // 分享文本
        tokenView = findView(R.id.dialog_share_token);
        // Tags 0 to 4 follow the order of the bindClick calls in initDialog, so the tag and the
        // view id give the same order.
        tokenView.setTag(0);
        setIconButton(tokenView, "复制淘口令", R.mipmap.ic_share_token, unit);

        // 分享链接
        linkView = findView(R.id.dialog_share_link);
        linkView.setTag(1);
        setIconButton(linkView, "复制链接", R.mipmap.ic_share_link, unit);

        // 微信好友
        wechatView = findView(R.id.dialog_share_wechat);
        wechatView.setTag(2);
        setIconButton(wechatView, "微信好友", R.mipmap.ic_share_wechat, unit);

        // QQ好友
        qqView = findView(R.id.dialog_share_qq);
        qqView.setTag(3);
        setIconButton(qqView, "QQ好友", R.mipmap.ic_share_qq, unit);

        // 分享贴图
        saveView = findView(R.id.dialog_share_save);
        saveView.setTag(4);
        setIconButton(saveView, "保存图片", R.mipmap.ic_share_save, unit);

        // 取消
        cancelView = findView(R.id.dialog_share_cancel);
        // The cancel row spans the full width and is one unit tall.
        cancelView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, unit));
    }

    /**
     * BOTTOM gravity, together with the full-screen width from getWidth, lays the sheet along the
     * lower edge of the screen.
     */
    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}
