/*
 * Checks three screens under Robolectric. MaterialActivity must show the title it was given, list
 * 4 goods, add none on load more, open detail, and show a reused row with its new coupon and
 * without the old bonus. BabyActivity must page six stage tabs, each loading its own feed.
 * MiaoshaActivity must load its web page, and its script bridge must open detail by sid. Offline
 * and online pulls are checked as on the other tabs.
 */
package com.briroza.jkhbkj.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briroza.jkhbkj.R;
import com.briroza.jkhbkj.StandInTest;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class MaterialPagesTest extends StandInTest {

    @Test
    public void materialFeedShowsTitlePagesAndOpensDetail() throws Exception {
        // The mid extra picks the feed, and the title extra fills the header.
        Intent intent = new Intent().putExtra("mid", "3786").putExtra("title", "品牌券");
        MaterialActivity screen = Robolectric.buildActivity(MaterialActivity.class, intent).setup().get();
        MaterialAdapter adapter = (MaterialAdapter) screen.mRecyclerView.getAdapter();
        await(() -> adapter.getData().size() == 4);
        assertEquals("品牌券", screen.mTitle.getText().toString());
        screen.mRefreshLayout.autoLoadMore();
        // Load more must end with the list still at 4, so no second page is added.
        await(() -> screen.mRefreshLayout.getState() == RefreshState.None);
        assertEquals(4, adapter.getData().size());

        String title = adapter.getData().get(0).getTitle();
        // The test expects row 1 to show data item 0.
        row(screen.mRecyclerView, 1).performClick();
        assertTrue(started().getStringExtra("data").contains(title));
        // A row reused from goods with a bonus and no coupon for the opposite shows the coupon only.
        adapter.getData().get(0).setCouponAmount(0);
        // Item 0 has no coupon and a bonus of 150; item 1 has a coupon of 5 and no bonus. After
        // the rebind, the coupon block must show and the bonus must hide.
        adapter.getData().get(0).setFcode(150);
        adapter.getData().get(1).setCouponAmount(5);
        adapter.getData().get(1).setFcode(0);
        View reused = rebind(screen.mRecyclerView, 0, 1);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.mt_cop_layout).getVisibility());
        assertEquals(View.GONE, reused.findViewById(R.id.mt_fanli).getVisibility());
        // The back button finishes the screen.
        screen.mBack.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void offlinePullEndsAndAPullOnceOnlineLoads() throws Exception {
        String online = System.getProperty("api.server");
        networkDown();
        Intent intent = new Intent().putExtra("mid", "3786").putExtra("title", "品牌券");
        MaterialActivity screen = Robolectric.buildActivity(MaterialActivity.class, intent).setup().get();
        screen.mRefreshLayout.autoRefresh();
        // With the network down the pull must still stop; the next pull, after the address is
        // restored, brings the 4 goods.
        await(() -> screen.mRefreshLayout.getState() == RefreshState.None);
        System.setProperty("api.server", online);
        screen.mRefreshLayout.autoRefresh();
        await(() -> ((MaterialAdapter) screen.mRecyclerView.getAdapter()).getData().size() == 4);
    }

    @Test
    public void babyPageHasSixStageTabsEachWithItsFeed() throws Exception {
        BabyActivity screen = Robolectric.buildActivity(BabyActivity.class).setup().get();
        // The tab views are reached through the indicator's first child, its first child, and then
        // that navigator's first child.
        ViewGroup navigator = (ViewGroup) ((ViewGroup) screen.mIndicator.getChildAt(0)).getChildAt(0);
        ViewGroup tabs = (ViewGroup) navigator.getChildAt(0);
        assertEquals(6, screen.mViewPager.getAdapter().getCount());
        // Tab 1 is the 0至6个月 stage; clicking tab 2 must move the pager to item 2.
        assertEquals("0至6个月", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(2).performClick();
        assertEquals(2, screen.mViewPager.getCurrentItem());
        // Assumes the fragment manager lists the stage fragments in page order, so that index 2 is
        // the page just shown.
        MaterialFragment stage = (MaterialFragment) screen.getSupportFragmentManager().getFragments().get(2);
        // The adapter is null-checked because it may be set only after loading; this stage has 3
        // goods.
        await(() -> stage.mRecyclerView.getAdapter() != null && stage.mRecyclerView.getAdapter().getItemCount() == 3);
        row(stage.mRecyclerView, 0).performClick();
        assertTrue(started().hasExtra("data"));
    }

    @Test
    public void flashSalePageLoadsAndItsBridgeOpensDetail() throws Exception {
        MiaoshaActivity screen = Robolectric.buildActivity(MiaoshaActivity.class).setup().get();
        assertTrue(shadowOf(screen.webview).getLastLoadedUrl().startsWith("https://h5.shop.example/miaosha/"));
        Object bridge = shadowOf(screen.webview).getJavascriptInterface("base");
        Method detail = bridge.getClass().getMethod("detail", String.class);
        // The bridge object's class need not be public, so the method is made accessible before
        // the reflective call, which stands in for the page script's call.
        detail.setAccessible(true);
        detail.invoke(bridge, "600001");
        await(() -> true);
        Intent intent = started();
        assertEquals("com.briroza.jkhbkj.cmp.DetailActivity", intent.getComponent().getClassName());
        // Here the goods id arrives as a plain sid extra, not as data JSON as on the list screens.
        assertEquals("600001", intent.getStringExtra("sid"));
    }
}
