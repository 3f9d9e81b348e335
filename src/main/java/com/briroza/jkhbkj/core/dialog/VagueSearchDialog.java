/*
 * Shows a search keyword in a card four fifths of the screen wide. The card has a header image,
 * the keyword on a row two units tall, and cancel and search buttons below. The keyword string
 * reaches loadDimensions as params[0] through the superclass constructor. The cancel button and
 * the close image are both passed to bindButton, and the search button goes to bindClick.
 * isCancelable returns true.
 */
package com.briroza.jkhbkj.core.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briroza.jkhbkj.core.R;
import com.briroza.jkhbkj.core.glide.GlideUtils;

/**
 * 模糊搜索
 */
public class VagueSearchDialog extends BaseDialog {

    /**
     * Has no initializer, so a value set while the superclass constructor runs is kept.
     */
    private String keyword;

    public VagueSearchDialog(Context context, String keyword) {
        super(context, keyword);
    }

    @Override
    protected void loadDimensions(Object... params) {
        super.loadDimensions(params);
        // The cast throws if the first argument is not a String. A null keyword passes the cast
        // and reaches setText.
        this.keyword = (String) params[0];
    }

    @Override
    protected int getHeight() {
        return screenHeight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_d_vague;
    }

    @Override
    protected int getWidth() {
        return 4 * screenWidth / 5;
    }

    @Override
    protected void initDialog() {
        super.initDialog();
        bindButton(R.id.search_vague_cancel);
        bindButton(R.id.search_vague_close);
        bindClick(R.id.search_vague_sure);
    }

    @Override
    protected void initView() {
        super.initView();

        int theme = getContext().getResources().getColor(R.color.theme);

        // 创建顶部布局
        ImageView head = findView(R.id.search_vague_head);
        // On a 1080 px screen the card and header are 864 px wide, and the header is 288 px tall,
        // a 3:1 strip.
        head.setLayoutParams(new LinearLayout.LayoutParams(getWidth(), getWidth() / 3));
        GlideUtils.loadResourceCornerImage(getContext(), R.mipmap.ic_smart_srch, 20f, true, true, false, false, head);

        // 搜索关键词
        TextView keywordView = findView(R.id.search_vague_word);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2 * unit);
        layoutParams.gravity = Gravity.CENTER;
        keywordView.setLayoutParams(layoutParams);
        keywordView.setText(keyword);

        // 按钮背景
        RelativeLayout btnLayout = findView(R.id.search_vague_btn_layout);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadii(new float[] {0, 0, 0, 0, 20, 20, 20, 20});
        btnLayout.setBackground(drawable);

        // 按钮具体
        int buttonWidth = getWidth() / 3;
        // Both buttons are 0.8 unit tall, with a third of a unit of margin above and below each.
        int buttonHeight = (int) (0.8 * unit);
        // Two buttons, each a third of the width, leave three equal gaps: left margin, middle and
        // right margin. E.g. at 864 px: buttonWidth = 288 and space = 96, and 864 − 2×288 − 2×96
        // leaves 96 in the middle.
        int space = (getWidth() - 2 * buttonWidth) / 3;

        // 取消
        TextView cancelView = findView(R.id.search_vague_cancel);
        cancelView.setText("取 消");
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        // Cancel sits against the left edge, pushed in by the space gap as its left margin. The
        // search button mirrors it on the right, using the same gap as its right margin.
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(space, unit / 3, 0, unit / 3);
        cancelView.setLayoutParams(params);
        GradientDrawable drawable1 = new GradientDrawable();
        // A radius of the whole button height is more than half of it, so the ends are drawn fully
        // rounded.
        drawable1.setCornerRadius(buttonHeight);
        // The cancel button is only a 4 px gray outline, while the search button is filled with
        // the theme-to-red gradient.
        drawable1.setStroke(4, getContext().getResources().getColor(R.color.gray));
        cancelView.setBackground(drawable1);

        // 搜索
        TextView btnView = findView(R.id.search_vague_sure);
        btnView.setText("立即搜索");
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.setMargins(0, unit / 3, space, unit / 3);
        btnView.setLayoutParams(params1);

        // 搜索背景
        int red = getContext().getResources().getColor(R.color.red);
        GradientDrawable drawable2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {theme, red});
        drawable2.setCornerRadius(buttonHeight);
        btnView.setBackground(drawable2);

        // 关闭
        ImageView close = findView(R.id.search_vague_close);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(unit / 2, unit / 2);
        params2.gravity = Gravity.CENTER_HORIZONTAL;
        params2.setMargins(0, unit, 0, 0);
        // The close image is half a unit square. It sits one unit below the card and is centred
        // horizontally by its LinearLayout gravity.
        close.setLayoutParams(params2);
    }

    @Override
    protected boolean isCancelable() {
        return true;
    }
}
