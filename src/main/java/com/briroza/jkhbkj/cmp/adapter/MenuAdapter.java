/*
 * Shows a plain text menu, one string per row. Each row's text view is as tall as appIconSize and
 * inset by a third of it on the left. The divider is transparent on the last row and light grey on
 * every other row. init registers the row for child clicks.
 */
package com.briroza.jkhbkj.cmp.adapter;

import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briroza.jkhbkj.cmp.R;
import com.briroza.jkhbkj.core.base.adapter.BaseAdapter;
import com.briroza.jkhbkj.core.base.adapter.BaseVH;

import java.util.List;

public class MenuAdapter extends BaseAdapter<String> {

    /**
     * This keeps the list reference given to the constructor, and convert compares positions
     * against its current size.
     */
    private List<String> menuItems;

    public MenuAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        this.menuItems = data;
    }

    @Override
    protected void init() {
        // Taps on the row reach the child-click listener under this id.
        addChildClickViewIds(R.id.menu_item);
    }

    @Override
    protected void convert(BaseVH helper, String item) {
        super.convert(helper, item);
        int position = helper.getLayoutPosition();
        TextView textView = helper.getView(R.id.menu_item_text);
        // Row height equals appIconSize, and the left inset is a third of it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, appIconSize);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.setMargins(appIconSize / 3, 0, 0, 0);
        textView.setLayoutParams(params);
        textView.setText(item);
        // the last item hides its divider line
        if (position == menuItems.size() - 1) {
            helper.getView(R.id.menu_item_line).setBackgroundColor(Color.TRANSPARENT);
        } else {
            // Resetting the colour here is needed because a recycled last row would otherwise keep
            // its transparent line.
            helper.getView(R.id.menu_item_line).setBackgroundResource(R.color.lightgray);
        }
    }
}
