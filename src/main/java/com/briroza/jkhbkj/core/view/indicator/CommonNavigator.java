/*
 * Places one title view per page from a NavigatorAdapter in a horizontally scrolling row, with the
 * adapter's indicator stacked over it in a shared FrameLayout. onPageScrolled and onPageSelected
 * store the page and offset; onLayout replays them to the indicator and recentres the selected
 * title once positions are measured, and setAdapter rebuilds the row and re-applies the stored
 * page.
 */
package com.briroza.jkhbkj.core.view.indicator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.briroza.jkhbkj.core.view.indicator.base.IPagerIndicator;
import com.briroza.jkhbkj.core.view.indicator.base.IPagerTitleView;
import com.briroza.jkhbkj.core.view.indicator.base.NavigatorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrollable row of the adapter's titles with its indicator drawn over them. It marks the
 * selected page's title, moves the indicator with the pager and keeps the selected title in view.
 */
public class CommonNavigator extends HorizontalScrollView {
    private final LinearLayout titleLayout;
    private final FrameLayout container;
    private final List<View> titles = new ArrayList<>();
    private IPagerIndicator indicator;
    /**
     * Last reported page and scroll fraction, kept so setAdapter and onLayout can replay them.
     */
    private int position;
    private float positionOffset;

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        container = new FrameLayout(context);
        titleLayout = new LinearLayout(context);
        container.addView(titleLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(container, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(NavigatorAdapter adapter) {
        titleLayout.removeAllViews();
        titles.clear();
        // The previous indicator is taken out because the adapter supplies a fresh one below.
        if (indicator != null) container.removeView((View) indicator);
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titles.add(title);
            titleLayout.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            container.addView((View) indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            indicator.onPositionDataProvide(titles);
        }
        // Marks titles and moves the indicator for the page stored before the adapter changed; it
        // starts at 0.
        onPageSelected(position);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (indicator != null) indicator.onPageScrolled(position, positionOffset);
        scrollToSelected();
    }

    void onPageScrolled(int position, float positionOffset) {
        this.position = position;
        this.positionOffset = positionOffset;
        if (indicator != null) indicator.onPageScrolled(position, positionOffset);
    }

    void onPageSelected(int selected) {
        for (int i = 0; i < titles.size(); i++) {
            IPagerTitleView title = (IPagerTitleView) titles.get(i);
            if (i == selected) title.onSelected(i, titles.size());
            else title.onDeselected(i, titles.size());
        }
        // Selecting a page sets the offset to 0, so the indicator rests on the selected title.
        onPageScrolled(selected, 0);
        scrollToSelected();
    }

    private void scrollToSelected() {
        // An empty adapter or a position past the last title leaves the scroll alone.
        if (position >= titles.size()) return;
        View title = titles.get(position);
        // Brings the title's centre to the view's centre: a title at left 300 and width 100 in a
        // 400-wide view scrolls to 150; HorizontalScrollView clamps values outside its scroll
        // range.
        smoothScrollTo(title.getLeft() + title.getWidth() / 2 - getWidth() / 2, 0);
    }
}
