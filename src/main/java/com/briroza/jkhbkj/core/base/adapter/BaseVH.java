/*
 * Adds two view helpers to the row holder: one swaps a child's layout params, the other gives a
 * child a white rounded background.
 */
package com.briroza.jkhbkj.core.base.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class BaseVH extends BaseViewHolder {

    public BaseVH(@NotNull View view) {
        super(view);
    }

    public void setItemLayoutParams(int viewId, ViewGroup.LayoutParams params) {
        View view = getView(viewId);
        view.setLayoutParams(params);
    }

    public void setRoundBackground(int viewId, float radius) {
        // A new drawable on each call keeps rows from sharing one background, and the radius is in
        // pixels.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);//设置颜色
        background.setCornerRadius(radius);//设置4个角的弧度
        View view = getView(viewId);
        view.setBackground(background);
    }
}
