/*
 * Stand-in for Material's AppBarLayout (com.google.android.material), written for this project:
 * SmartRefreshLayout's DesignUtil names it and its OnOffsetChangedListener when it looks for a
 * CoordinatorLayout around the refreshed content, so the class must load when a refresh layout is
 * attached. The app lays out no AppBarLayout: this one never scrolls (no offsets, no range).
 */
package com.google.android.material.appbar;

import android.content.Context;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {

    public AppBarLayout(Context context) {
        super(context);
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }

    public int getTotalScrollRange() {
        return 0;
    }
}
