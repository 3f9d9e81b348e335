package com.briroza.jkhbkj.core.view.indicator.base;

import android.content.Context;

/** Supplies a CommonNavigator with one title view per page and the indicator. */
public abstract class NavigatorAdapter {

    public abstract int getCount();

    /**
     * Called for each index from 0 to getCount - 1, in order. The result must also be a View.
     */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /**
     * May return null for no indicator.
     */
    public abstract IPagerIndicator getIndicator(Context context);
}
