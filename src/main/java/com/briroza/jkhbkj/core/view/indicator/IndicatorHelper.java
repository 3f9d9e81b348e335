package com.briroza.jkhbkj.core.view.indicator;

import androidx.viewpager.widget.ViewPager;

/** Links a MagicIndicator to a ViewPager. */
public class IndicatorHelper {

    /** The indicator starts on the pager's current page and then follows its scrolls and selections. */
    public static void bind(MagicIndicator indicator, ViewPager viewPager) {
        // The start page is set before listening, so a title is marked even if no change ever
        // fires.
        indicator.onPageSelected(viewPager.getCurrentItem());
        // Each call adds a listener, so binding the same pair twice forwards every change twice.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
    }
}
