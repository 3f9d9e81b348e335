package com.briroza.jkhbkj.core.view.indicator.base;

import android.view.View;

import java.util.List;

/** The mark a CommonNavigator draws under its titles; it follows the pager's scroll. */
public interface IPagerIndicator {

    /** The title views, in page order, once they are laid out. */
    void onPositionDataProvide(List<View> titles);

    /**
     * position is the left page, and positionOffset runs from 0 toward 1 as the next page comes
     * in.
     */
    void onPageScrolled(int position, float positionOffset);
}
