package com.briroza.jkhbkj.core.base;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Sums a list's scroll and, each time the scroll state changes, hides the scroll-top view while
 * the list has moved less than two screen heights and shows it past that (as
 * BaseLazyLoadFragment's scrollListener does).
 */
abstract class ScrollTop extends RecyclerView.OnScrollListener {
    private int scrollY;

    /** The scroll-top view, or null when the screen has none. */
    abstract View view();

    abstract int screenHeight();

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Sums every dy since the listener was added and is never reset, so one listener serves
        // one list.
        scrollY += dy;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Checked only when the scroll state changes. On a 1920 px tall screen, the button shows
        // once the list has scrolled 3840 px.
        show(scrollY >= screenHeight() * 2);
    }

    void show(boolean visible) {
        if (view() != null) view().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** A square of 4/5 unit at the bottom right, half a unit in and one and a half up. */
    void layout(int unit) {
        View view = view();
        if (view == null) return;
        // For a unit of 100 px, this gives an 80 px square placed 40 px from the right and 120 px
        // from the bottom.
        int size = unit * 4 / 5;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layoutParams.setMargins(0, 0, size / 2, size * 3 / 2);
        view.setLayoutParams(layoutParams);
    }

    /** Lays the view out and makes a tap scroll the list back to its top. */
    void setup(int unit, RecyclerView recyclerView) {
        layout(unit);
        if (view() != null) view().setOnClickListener(v -> recyclerView.smoothScrollToPosition(0));
    }
}
