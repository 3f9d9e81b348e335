/*
 * Seeds two browsed wares into CollectStore the way the detail screen records them, opens
 * HistoryActivity with no extras, and checks the browse list from display to deletion. Rows must
 * come newest first by dtime. A tap must start DetailActivity with the ware serialized as JSON
 * under "data". A rebound row must show the coupon badge. Deleting a record that is also a
 * favourite must drop the row, while the stored ware stays collected and stops being browsed.
 */
package com.briroza.jkhbkj.cmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.briroza.jkhbkj.R;
import com.briroza.jkhbkj.StandInTest;
import com.briroza.jkhbkj.core.bean.WareBean;
import com.briroza.jkhbkj.core.db.CollectStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 浏览记录, started from CenterFragment's service grid with no extras. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    /** As DetailActivity.recordBrowse stores a ware; collected when asked. */
    static void browse(String sid, String dtime, boolean collected) {
        // Builds the ware with both flags set explicitly, so a test can tell which of the two
        // flags a later deletion changes.
        WareBean ware = new WareBean();
        ware.setSid(sid);
        ware.setSname("ware " + sid);
        ware.setSprice(20f);
        ware.setBrowsed(true);
        ware.setCollected(collected);
        ware.setDtime(dtime);
        // Each call opens its own store and closes it right after saving, so no store is left open
        // when the activity reads the records.
        CollectStore store = new CollectStore();
        store.save(ware);
        store.close();
    }

    /**
     * Reads the text of one view inside the row bound at an adapter position.
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so call
     * this only after setup and a looper idle have populated the list.
     */
    static String name(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void historyShowsNewestFirstOpensOneAndDeletesARecordButKeepsAFavourite() {
        // 600002's dtime is a day later than 600001's, so newest-first puts it in row 0. 600001 is
        // the only one also marked collected.
        browse("600001", "2025_01_02 10:00:00", true);
        browse("600002", "2025_01_03 09:00:00", false);
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Lets the load posted during setup deliver its rows before the adapter is counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.history_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // endsWith rather than equals leaves room for any text the row puts before the ware's
        // sname.
        assertTrue(name(list, 0, R.id.recyc_history_name).endsWith("ware 600002"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("600002", JSON.parseObject(detail.getStringExtra("data"), WareBean.class).getSid());
        // A row reused for a ware with a coupon shows the badge.
        ((com.briroza.jkhbkj.core.base.adapter.BaseAdapter<WareBean>) list.getAdapter()).getData().get(1).setCoupon(5f);
        // The coupon is set on item 1's data before rebinding, so the badge's visibility has to
        // come from binding and not from the row's first layout.
        assertEquals(View.VISIBLE, StandInTest.rebind(list, 0, 1).findViewById(R.id.recyc_history_coupon_layout).getVisibility());

        // "删除记录" on the favourite: the row leaves, the favourite stays.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recyc_history_cancel).performClick();
        // The deletion updates the adapter through the main looper, so idle before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        CollectStore store = new CollectStore();
        // Deleting the record clears only the browsed flag: 600001 keeps collected=true while
        // browsed becomes false.
        assertTrue(store.findBy("sid", "600001").isCollected());
        assertFalse(store.findBy("sid", "600001").isBrowsed());
        store.close();
    }
}
