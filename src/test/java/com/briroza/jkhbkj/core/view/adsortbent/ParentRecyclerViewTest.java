/*
 * Checks that a fling which carries a ParentRecyclerView to its bottom goes on in the
 * ChildRecyclerView it contains, and stops there when child scrolling is turned off. The outer
 * list holds a 1000 px header and a 400 px frame around the inner list of 50 rows of 100 px. It is
 * shown 800 px tall, so it can scroll 600 px. A synthetic fast upward swipe is played, the looper
 * is stepped until the outer list is idle, and the inner list's scroll offset is returned.
 */
package com.briroza.jkhbkj.core.view.adsortbent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ParentRecyclerViewTest {

    /** A fling that carries the outer list to its bottom goes on in the inner list, unless turned off. */
    @Test
    public void parentHandsAFlingOnToItsChild() {
        // With child scrolling on, the leftover fling moves the inner list; with it off, the inner
        // list stays at 0.
        assertTrue(childOffsetAfterFling(true) > 0);
        assertEquals(0, childOffsetAfterFling(false));
    }

    /**
     * Builds the nested lists fresh for each call, so the two runs share no scroll state.
     */
    private static int childOffsetAfterFling(boolean childScrollEnabled) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChildRecyclerView child = new ChildRecyclerView(activity);
        child.setLayoutManager(new LinearLayoutManager(activity));
        child.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // The 50 rows of 100 px make the inner list 5000 px tall inside a 400 px frame, so
                // it has room to scroll.
                row.setLayoutParams(new RecyclerView.LayoutParams(-1, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 50;
            }
        });
        FrameLayout childFrame = new FrameLayout(activity);
        childFrame.addView(child, -1, -1);
        // The header's 1000 px plus this 400 px frame make 1400 px of outer content.
        childFrame.setLayoutParams(new RecyclerView.LayoutParams(-1, 400));
        TextView header = new TextView(activity);
        header.setLayoutParams(new RecyclerView.LayoutParams(-1, 1000));

        ParentRecyclerView parent = new ParentRecyclerView(activity, null);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter(Arrays.asList(header, childFrame));
        adapter.initGroup(10);
        parent.setAdapter(adapter);
        // Only this flag differs between the two runs; over-scroll is off and parent scrolling is
        // on in both.
        parent.setChildScrollEnabled(childScrollEnabled);
        parent.setOverScrollEnabled(false);
        parent.setParentScrollEnabled(true);
        // The outer list is 800 px tall, so its furthest offset is 1400 - 800 = 600 px.
        activity.setContentView(parent, new ViewGroup.LayoutParams(-1, 800));
        ShadowLooper.idleMainLooper();

        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 700 and moves up 80 px every 10 ms, reaching 380 at 40 ms.
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 700, 0));
        for (int i = 1; i <= 4; i++) {
            parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, 700 - 80 * i, 0));
        }
        // Lifting at 380 after 50 ms, 320 px in that time, is fast enough to fling the outer list
        // down its content.
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 380, 0));
        // Steps the looper in 16 ms frames, up to 200 of them (3.2 s), until the outer list stops
        // scrolling.
        for (int i = 0; i < 200 && parent.getScrollState() != RecyclerView.SCROLL_STATE_IDLE; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        // The fling must reach the outer list's bottom, or there would be nothing left to hand on
        // to the inner list.
        assertTrue(!parent.canScrollVertically(1));
        // A further 500 ms gives the inner list time to use the fling it was handed.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return child.computeVerticalScrollOffset();
    }
}
