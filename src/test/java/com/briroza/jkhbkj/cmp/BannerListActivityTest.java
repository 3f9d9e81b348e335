/*
 * Robolectric tests for BannerListActivity's goods grid, using StandInTest's wait, row, rebind and
 * network helpers. Each test builds the screen from an intent whose "section" and "title" extras
 * choose the list and its heading. It waits until the grid's data arrives, then checks the title,
 * the footer count, refresh, a tap into DetailActivity, and the empty and offline states.
 */
package com.briroza.jkhbkj.cmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.briroza.jkhbkj.StandInTest;
import com.briroza.jkhbkj.cmp.adapter.GridAdapter;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerListActivityTest extends StandInTest {

    /**
     * setup takes the activity through create, start and resume before get returns it.
     */
    private static BannerListActivity start(Intent intent) {
        return Robolectric.buildActivity(BannerListActivity.class, intent).setup().get();
    }

    @Test
    public void sectionGridRefreshesAndOpensDetail() throws Exception {
        Intent intent = new Intent().putExtra("section", 16).putExtra("title", "夏日清凉专场");
        BannerListActivity screen = start(intent);
        GridAdapter adapter = (GridAdapter) screen.mRecyclerView.getAdapter();
        await(() -> adapter.getData().size() == 2);
        assertEquals("夏日清凉专场", screen.mTitleText.getText().toString());
        // Section 16 has no footer, while the default section 15 below has one.
        assertEquals(0, adapter.getFooterLayoutCount());

        screen.mRefreshLayout.autoRefresh();
        await(() -> screen.mRefreshLayout.getState() == RefreshState.None);
        // A refresh replaces the two rows rather than appending to them, so the count stays at 2.
        assertEquals(2, adapter.getData().size());

        String sid = adapter.getData().get(1).getSid();
        row(screen.mRecyclerView, 1).findViewById(R.id.list_grid_item).performClick();
        Intent detail = started();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the tapped goods as JSON in "data", so its sid appears in that
        // string.
        assertTrue(detail.getStringExtra("data").contains(sid));
        // A cell reused for goods with a rebate shows it.
        adapter.getData().get(0).setFcode(0);
        adapter.getData().get(1).setFcode(150);
        // Row 0's holder is rebound with item 1, whose fcode is 150, and the rebate view must
        // become visible.
        assertEquals(View.VISIBLE, rebind(screen.mRecyclerView, 0, 1).findViewById(R.id.list_grid_fanli).getVisibility());
    }

    @Test
    public void defaultsToSection15WithItsTitleAndFooter() throws Exception {
        // With no extras the screen falls back to section 15 and the title 好物推荐.
        BannerListActivity screen = start(new Intent());
        GridAdapter adapter = (GridAdapter) screen.mRecyclerView.getAdapter();
        await(() -> adapter.getData().size() == 7);
        assertEquals("好物推荐", screen.mTitleText.getText().toString());
        assertEquals(1, adapter.getFooterLayoutCount());
    }

    @Test
    public void emptySectionAndNoNetworkShowTheirStates() throws Exception {
        // Section 99 returns no goods, so the empty text appears.
        BannerListActivity empty = start(new Intent().putExtra("section", 99));
        await(() -> "暂无数据".equals(emptyText(empty)));
        networkDown();
        BannerListActivity offline = start(new Intent());
        await(() -> "网络出错了".equals(emptyText(offline)));
        // A pull while offline ends too.
        offline.mRefreshLayout.autoRefresh();
        await(() -> offline.mRefreshLayout.getState() == RefreshState.None);
    }

    private static String emptyText(BannerListActivity screen) {
        return text(((GridAdapter) screen.mRecyclerView.getAdapter()).getEmptyLayout(), R.id.recyc_list_empty_text);
    }
}
