/*
 * Drives BaseActivity and BaseFragment under Robolectric and checks three things: the order of
 * their setup hooks, the empty view's loading and error states, and the threshold of the
 * scroll-to-top button. HookActivity and HookFragment record each hook, tagging it " unbound"
 * unless the view binding and icon size are already set. Each expected list therefore also proves
 * the hooks ran after binding.
 */
package com.briroza.jkhbkj.core.base;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.briroza.jkhbkj.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    @Test
    public void activityHooksRunOnceInOrderWithViewsBound() {
        HookActivity activity = Robolectric.buildActivity(HookActivity.class).setup().get();
        // Any " unbound" suffix, missing hook or repeated hook breaks this equality, so it checks
        // order, binding and that each hook runs exactly once.
        assertEquals(Arrays.asList("initMetrics", "initParams", "initViews", "initView",
                "onDataLoad", "initData", "afterInit"), activity.calls);
    }

    @Test
    public void fragmentHooksRunOnceInOrderWithViewsBound() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HookFragment fragment = new HookFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The fragment's sequence differs from the activity's: initDatas runs before initViews,
        // and onViewReady comes last.
        assertEquals(Arrays.asList("initMetrics", "initDatas", "initViews", "onViewReady"), fragment.calls);
    }

    @Test
    public void emptyViewShowsLoadingThenTheErrorKind() {
        HookActivity activity = Robolectric.buildActivity(HookActivity.class).setup().get();
        View empty = activity.createEmptyView(new FrameLayout(activity));
        TextView text = empty.findViewById(R.id.recyc_list_empty_text);
        View spinner = empty.findViewById(R.id.recyc_list_empty_loading);
        activity.showLoadingState(10, "");
        assertEquals("数据加载中...", text.getText().toString());
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // The first argument picks the message: 1 gives the network error text and hides the
        // spinner, while 0 below gives the no-data text.
        activity.showEmptyState(1, 11, null);
        assertEquals("网络出错了", text.getText().toString());
        assertEquals(View.GONE, spinner.getVisibility());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) empty.findViewById(R.id.recyc_list_empty_layout).getLayoutParams();
        // Once an error is shown, the message layout is centred in its parent.
        assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.CENTER_IN_PARENT]);
        activity.showEmptyState(0, 10, null);
        assertEquals("暂无数据", text.getText().toString());
    }

    @Test
    public void scrollTopHidesUnderTwoScreenHeightsAndShowsPastThem() {
        HookActivity activity = Robolectric.buildActivity(HookActivity.class).setup().get();
        activity.scrollTop = new View(activity);
        RecyclerView list = new RecyclerView(activity);
        // Scroll distance adds up across onScrolled calls: with a screenHeight of 1000, 1999 keeps
        // the button hidden, and one more pixel reaches 2000, where it shows.
        activity.scrollListener.onScrolled(list, 0, 2 * activity.screenHeight - 1);
        // Each step is settled with an idle scroll state before the visibility is read.
        activity.scrollListener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(View.GONE, activity.scrollTop.getVisibility());
        activity.scrollListener.onScrolled(list, 0, 1);
        activity.scrollListener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(View.VISIBLE, activity.scrollTop.getVisibility());
    }
}
