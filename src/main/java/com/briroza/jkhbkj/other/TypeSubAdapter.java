/*
 * Draws one cell of the category picker grid from a TypeCategory: a rounded, faint orange
 * background, the name, an icon sized from appIconSize, and a check mark that only the selected
 * category shows.
 */
package com.briroza.jkhbkj.other;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.briroza.jkhbkj.core.base.adapter.BaseAdapter;
import com.briroza.jkhbkj.core.base.adapter.BaseVH;

import java.util.List;

public class TypeSubAdapter extends BaseAdapter<TypeCategory> {

    public TypeSubAdapter(int layoutResId, @Nullable List<TypeCategory> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseVH helper, TypeCategory item) {
        super.convert(helper, item);
        // 分类父控件
        GradientDrawable gd = new GradientDrawable(); //创建drawable
        gd.setColor(getAppResources().getColor(R.color.orange));
        // Alpha 50 of 255 leaves the orange at about a fifth of full opacity.
        gd.setAlpha(50);
        gd.setCornerRadius(15);
        View itemLayout = helper.getView(R.id.type_sub_item);
        itemLayout.setBackground(gd);
        // 分类名
        helper.setText(R.id.type_sub_item_name, item.getName());
        // 分类图标
        ImageView icon = helper.getView(R.id.type_sub_item_icon);
        icon.setImageResource(item.getIconRes());
        // Icon width is 0.7 of appIconSize, 70 px when it is 100, centred with the given margins.
        RelativeLayout.LayoutParams iconParmas = new RelativeLayout.LayoutParams((int) (appIconSize * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParmas.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconParmas.setMargins(0, 30, 20, 30);
        icon.setLayoutParams(iconParmas);
        // 选中标识
        if (item.isSelected()) {
            ImageView selIcon = helper.getView(R.id.type_sub_item_sel);
            // The check mark is half of appIconSize wide, pinned to the cell's top-right corner.
            RelativeLayout.LayoutParams selIconParams = new RelativeLayout.LayoutParams(appIconSize/2, ViewGroup.LayoutParams.WRAP_CONTENT);
            selIconParams.setMargins(0, 5, 5, 0);
            selIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            selIcon.setLayoutParams(selIconParams);
            selIcon.setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.type_sub_item_sel).setVisibility(View.GONE);
        }
    }
}
