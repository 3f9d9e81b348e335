package com.briroza.jkhbkj.core.base;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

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
        assertEquals(Arrays.asList("initMetrics", "initParams", "initViews", "initView",
                "onDataLoad", "initData", "afterInit"), activity.calls);
    }

    @Test
    public void fragmentHooksRunOnceInOrderWithViewsBound() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HookFragment fragment = new HookFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(Arrays.asList("initMetrics", "initDatas", "initViews", "onViewReady"), fragment.calls);
    }

    @Test
    public void scrollTopHidesUnderTwoScreenHeightsAndShowsPastThem() {
        HookActivity activity = Robolectric.buildActivity(HookActivity.class).setup().get();
        activity.scrollTop = new View(activity);
        RecyclerView list = new RecyclerView(activity);
        activity.scrollListener.onScrolled(list, 0, 2 * activity.screenHeight - 1);
        activity.scrollListener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(View.GONE, activity.scrollTop.getVisibility());
        activity.scrollListener.onScrolled(list, 0, 1);
        activity.scrollListener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(View.VISIBLE, activity.scrollTop.getVisibility());
    }
}
