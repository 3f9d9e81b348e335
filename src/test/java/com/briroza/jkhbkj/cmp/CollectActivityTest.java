/*
 * Robolectric tests for the favourites screen. Before each test, two wares are seeded with
 * HistoryActivityTest.browse, and the activity is built and idled so the list holds both. The
 * tests then open one ware, share one, and remove one and then all through the menu, checking the
 * adapter's data and the CollectStore records. The click helper taps a view inside a bound row and
 * idles the main looper so handlers finish before the asserts.
 */
package com.briroza.jkhbkj.cmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.briroza.jkhbkj.StandInTest;
import com.briroza.jkhbkj.R;
import com.briroza.jkhbkj.core.bean.WareBean;
import com.briroza.jkhbkj.core.db.CollectStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 我的收藏, started from CenterFragment's service grid with no extras. */
@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest extends StandInTest {

    /**
     * Both fields are set in start before every test.
     */
    private CollectActivity activity;
    private RecyclerView list;

    @Before
    public void start() throws Exception {
        HistoryActivityTest.browse("600001", "2025_01_02 10:00:00", true);
        HistoryActivityTest.browse("600017", "2025_01_03 10:00:00", true);
        activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        // Idles so that work posted during setup runs before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        list = activity.findViewById(R.id.collection_recycler_view);
    }

    /**
     * Assumes the row at that position is already bound. Otherwise
     * findViewHolderForAdapterPosition returns null and the call throws.
     */
    private void click(int position, int id) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private java.util.List<?> data() {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    @Test
    public void favouritesListAndOpenOne() {
        assertEquals(2, data().size());
        // Row 1 holds 600017, so the detail screen must receive that sid in its "data" JSON.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("600017", JSON.parseObject(next.getStringExtra("data"), WareBean.class).getSid());
        // Without a coupon the current price shows; a row reused for a ware with one shows the badge.
        assertTrue(text(row(list, 0), R.id.recyc_collection_price).startsWith(" 现价 20"));
        ((WareBean) data().get(1)).setCoupon(5f);
        assertEquals(View.VISIBLE, rebind(list, 0, 1).findViewById(R.id.recyc_collection_coupon_layout).getVisibility());
    }

    @Test
    public void shareConvertsTheLinksThenCopiesOne() throws Exception {
        click(0, R.id.recyc_collection_share);
        // Polls up to 500 times with a 10 ms sleep each, about five seconds, until a shown dialog
        // has the link view. The conversion answers from another thread.
        for (int i = 0; i < 500 && !(ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_link) != null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_link).performClick();
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        CollectStore store = new CollectStore();
        // Sharing stores the converted link on the record, so its crslink is non-empty afterwards.
        assertFalse(store.findBy("sid", "600001").getCrslink().isEmpty());
        store.close();
    }

    @Test
    public void removeOneThenAllThroughTheMenu() {
        // Cancelling row 0 removes it from the list as soon as the looper idles.
        click(0, R.id.recyc_collection_cancel);
        assertEquals(1, data().size());
        activity.findViewById(R.id.collection_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView menu = popup.getContentView().findViewById(R.id.menu_recycler_view);
        // Measures and lays out the popup's list so position 0 gets a holder. The raw 500 specs
        // carry no mode bits, so both are UNSPECIFIED.
        menu.measure(500, 500);
        menu.layout(0, 0, 500, 500);
        // The first menu entry removes every favourite.
        menu.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(data().isEmpty());
        CollectStore store = new CollectStore();
        // The removal reaches the store as well as the adapter: 600017 is no longer marked
        // collected.
        assertFalse(store.findBy("sid", "600017").isCollected());
        store.close();
    }
}
