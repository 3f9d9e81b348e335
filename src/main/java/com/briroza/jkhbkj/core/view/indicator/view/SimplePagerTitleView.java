/*
 * A centred single-line tab title with 10dp padding on each side that swaps its text colour when
 * its page is selected or deselected; the index and count are ignored.
 */
package com.briroza.jkhbkj.core.view.indicator.view;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.briroza.jkhbkj.core.view.indicator.base.IPagerTitleView;

/** A tab title whose text takes the selected colour while its page is selected, else the normal one. */
public class SimplePagerTitleView extends AppCompatTextView implements IPagerTitleView {
    /**
     * Both start at 0, a fully transparent colour, so a title whose colours are never set
     * disappears once it is selected or deselected.
     */
    private int selectedColor, normalColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }
}
