/*
 * Binds each ServiceMenuItem into a list cell. convert sets the icon and title, sizes the icon
 * from the base adapter's appIconSize and shows a theme-colored rounded dot only for items whose
 * selected flag is set. Because that flag is read on every bind, changing it and rebinding the
 * cell updates the dot.
 */
package com.briroza.jkhbkj.center;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briroza.jkhbkj.core.base.adapter.BaseAdapter;
import com.briroza.jkhbkj.core.base.adapter.BaseVH;

import java.util.List;

/**
 * Grid adapter for ServiceMenuItem entries that sizes icons from the status bar height and shows a dot
 * on selected items.
 */
public class MyServAdapter extends BaseAdapter<ServiceMenuItem> {
    public MyServAdapter(int layoutResId, @Nullable List<ServiceMenuItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseVH helper, ServiceMenuItem item) {
        super.convert(helper, item);

        ImageView iconView = helper.getView(R.id.my_serv_icon);
        iconView.setImageResource(item.getIconRes());

        // Icon width is 80% of appIconSize; for example, a height of 60 gives a width of 48.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        (int) (appIconSize * 0.8),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        params.gravity = Gravity.CENTER;
        // setMargins takes pixels, so these 10 px and 5 px gaps do not scale with screen density.
        params.setMargins(0, 10, 0, 5);
        iconView.setLayoutParams(params);

        helper.setText(R.id.my_serv_name, item.getTitle());
        if (item.getSelected()) {
            TextView dot = helper.getView(R.id.my_serv_dot);
            dot.setVisibility(View.VISIBLE);
            // A new drawable is built on each bind; a corner radius of 100 rounds the corners as
            // far as the dot's size allows.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(
                    context.getResources().getColor(R.color.theme)
            );
            drawable.setCornerRadius(100);
            dot.setBackground(drawable);

            helper.getView(R.id.my_serv_dot).setVisibility(View.VISIBLE);
        } else {
            // Hiding the dot explicitly matters because cells are reused: a cell that last showed
            // a selected item would otherwise keep its dot.
            helper.getView(R.id.my_serv_dot).setVisibility(View.GONE);
        }
    }

}
