/*
 * Wraps one CommonNavigator as its only child and forwards page scroll and selection events to it;
 * before setNavigator these events are dropped. IndicatorHelper.bind is the shown caller that
 * feeds it pager events.
 */
package com.briroza.jkhbkj.core.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Holds a CommonNavigator and passes it the pager's page changes (see IndicatorHelper.bind). */
public class MagicIndicator extends FrameLayout {
    private CommonNavigator navigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator navigator) {
        // Removing first keeps a single navigator when setNavigator is called again.
        removeAllViews();
        this.navigator = navigator;
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onPageScrolled(int position, float positionOffset) {
        if (navigator != null) navigator.onPageScrolled(position, positionOffset);
    }

    public void onPageSelected(int position) {
        if (navigator != null) navigator.onPageSelected(position);
    }
}
