// Stand-in for the design library's CoordinatorLayout, written for this project: SmartRefreshLayout
// 2.0.5 (built against the support library) links its DesignUtil against this name. No layout here
// uses one, so it only lays its children out in its own bounds.
package android.support.design.widget;

import android.content.Context;
import android.view.ViewGroup;

public class CoordinatorLayout extends ViewGroup {
    public CoordinatorLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }
}
