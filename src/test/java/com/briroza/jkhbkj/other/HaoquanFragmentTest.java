/*
 * Checks HaoquanFragment's header shortcuts, which must start the material, flash-sale and baby
 * screens with their extras. It also checks that a pull with the network down still ends, that a
 * pull once the network is back loads 20 goods, and that the rank list keeps 20 goods after a
 * refresh. Finally, a reused row must clear its rebate badge and a row click must open detail.
 * Hosting, waiting and intent reading come from StandInTest.
 */
package com.briroza.jkhbkj.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.briroza.jkhbkj.StandInTest;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HaoquanFragmentTest extends StandInTest {

    @Test
    public void shortcutsOpenMaterialFlashSaleAndBabyPages() {
        HaoquanFragment tab = host(new HaoquanFragment());
        View head = ((HaoquanAdapter) tab.mRecycler.getAdapter()).getHeaderLayout();
        head.findViewById(R.id.hq_ic_a).performClick();
        // Each started intent is read before the next click, so one shortcut's check never sees
        // another's intent.
        Intent material = started();
        assertEquals(MaterialActivity.class.getName(), material.getComponent().getClassName());
        // The first shortcut asks MaterialActivity for mid 3786, titled 品牌券.
        assertEquals("3786", material.getStringExtra("mid"));
        assertEquals("品牌券", material.getStringExtra("title"));
        head.findViewById(R.id.hq_dy_d).performClick();
        // Another shortcut opens the same material screen with mid 4094.
        assertEquals("4094", started().getStringExtra("mid"));
        head.findViewById(R.id.hq_ic_d).performClick();
        assertEquals(MiaoshaActivity.class.getName(), started().getComponent().getClassName());
        head.findViewById(R.id.hq_dy_c).performClick();
        assertEquals(BabyActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void offlinePullEndsAndAPullOnceOnlineLoads() throws Exception {
        // Kept so the address can be restored after networkDown.
        String online = System.getProperty("api.server");
        networkDown();
        HaoquanFragment tab = host(new HaoquanFragment());
        HaoquanAdapter adapter = (HaoquanAdapter) tab.mRecycler.getAdapter();
        tab.mSmartRefresh.autoRefresh();
        // The offline refresh must return to None rather than spin.
        await(() -> tab.mSmartRefresh.getState() == RefreshState.None);
        System.setProperty("api.server", online);
        tab.mSmartRefresh.autoRefresh();
        // The same refresh, with the address restored, fills 20 goods.
        await(() -> adapter.getData().size() == 20);
    }

    @Test
    public void rankGridRefreshesAndOpensDetail() throws Exception {
        HaoquanFragment tab = host(new HaoquanFragment());
        HaoquanAdapter adapter = (HaoquanAdapter) tab.mRecycler.getAdapter();
        await(() -> adapter.getData().size() == 20);
        tab.mSmartRefresh.autoRefresh();
        await(() -> tab.mSmartRefresh.getState() == RefreshState.None);
        // Still 20 after a refresh, so the list was replaced, not appended.
        assertEquals(20, adapter.getData().size());

        String title = adapter.getData().get(0).getTitle();
        // With the header in the adapter, row 1 is expected to show data item 0; endsWith allows
        // text before the title.
        assertTrue(text(row(tab.mRecycler, 1), R.id.hq_name).endsWith(title));
        // A row reused for goods without a rebate drops the badge.
        adapter.getData().get(1).setFcode(0);
        assertEquals(View.GONE, rebind(tab.mRecycler, 0, 1).findViewById(R.id.hq_fanli).getVisibility());
        row(tab.mRecycler, 1).performClick();
        Intent detail = started();
        assertEquals("com.briroza.jkhbkj.cmp.DetailActivity", detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("data").contains(title));
        // The detail screen is started with request code 2019 in its reqcode extra.
        assertEquals(2019, detail.getIntExtra("reqcode", 0));
    }
}
