/*
 * Exercises the local stores the way the screens use them: CollectStore for browse history and
 * favourites, DtkDetailDao for detail cached by goods id, and SearchHistoryDao for search
 * keywords. Writes made through one instance are read back through a new one after close, so the
 * checks also cover what persists between instances. browsed builds the bean the detail screen
 * saves, and collected repeats the favourites load, which delivers only once the main looper is
 * idled.
 */
package com.briroza.jkhbkj.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.briroza.jkhbkj.core.bean.SrhTagBean;
import com.briroza.jkhbkj.core.bean.WareBean;
import com.briroza.jkhbkj.core.bean.convert.DtkDetailBean;
import com.briroza.jkhbkj.core.callback.DataCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local stores as the detail, favourites and search screens use them. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    /** What the detail screen saves when a ware is opened (recordBrowse). */
    private static WareBean browsed(String sid) {
        WareBean ware = new WareBean();
        ware.setSid(sid);
        ware.setSname("ware " + sid);
        ware.setBrowsed(true);
        ware.setDtime("2025_01_31 08:05:09");
        return ware;
    }

    /** The favourites screen's load: nothing arrives until the main looper runs. */
    private static List<String> collected(CollectStore store) {
        List<String> sids = new ArrayList<>();
        List<Boolean> delivered = new ArrayList<>();
        store.queryAll(new DataCallback<WareBean>() {
            @Override
            public void onData(List<WareBean> beans) {
                delivered.add(true);
                // Each favourite is reported as its sid and short link, so a change to either
                // shows in the compared string.
                for (WareBean bean : beans) sids.add(bean.getSid() + " " + bean.getCrslink());
            }
        });
        // queryAll delivers nothing on the calling thread; the data comes in a single callback
        // posted to the main looper.
        assertTrue(delivered.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, delivered.size());
        return sids;
    }

    @Test
    public void favouriteIsSavedFoundRelinkedAndUncollected() {
        CollectStore detail = new CollectStore();
        assertNull(detail.findBy("sid", "600001"));
        detail.save(browsed("600001"));
        detail.updateCollected("600001", true, null);
        // Opening the ware again saves the bean once more, with the stored flag copied in.
        WareBean again = browsed("600001");
        again.setCollected(detail.findBy("sid", "600001").isCollected());
        detail.save(again);
        // The arguments are the sid, the short link, the long link and the token; the short link
        // becomes crslink, as the favourites load then shows.
        detail.updateLinks("600001", "https://s.click.taobao.com/t?e=1", "long", "token");
        WareBean found = detail.findBy("sid", "600001");
        assertTrue(found.isCollected());
        assertEquals("token", found.getCrtoken());
        detail.close();

        CollectStore favourites = new CollectStore();
        assertEquals("[600001 https://s.click.taobao.com/t?e=1]", collected(favourites).toString());
        // saveLinks replaces the stored short link, so the next load shows short2 instead of the
        // first link.
        favourites.saveLinks("600001", "short2", "long2", "token2");
        assertEquals("[600001 short2]", collected(favourites).toString());
        boolean[] confirmed = {false};
        favourites.setCollected("600001", false, () -> confirmed[0] = true);
        // The confirmation has run by the time setCollected returns, with no looper idle in
        // between.
        assertTrue(confirmed[0]);
        assertTrue(collected(favourites).isEmpty());
        // Uncollecting keeps the row and its browsed flag, so the ware stays in the browse
        // history.
        assertTrue(favourites.findBy("sid", "600001").isBrowsed());
        favourites.close();
    }

    @Test
    public void removingAllFavouritesKeepsTheBrowseHistory() {
        CollectStore store = new CollectStore();
        for (String sid : new String[]{"1", "2", "3"}) {
            store.save(browsed(sid));
        }
        store.updateCollected("1", true, null);
        store.updateCollected("3", true, null);
        assertEquals(2, collected(store).size());
        // clearAll only clears the collected flag: all three rows stay browsed, including sid 2,
        // which was never collected.
        store.clearAll();
        assertTrue(collected(store).isEmpty());
        for (String sid : new String[]{"1", "2", "3"}) {
            WareBean ware = store.findBy("sid", sid);
            assertTrue(ware.isBrowsed());
            assertFalse(ware.isCollected());
        }
        store.close();
    }

    @Test
    public void detailIsCachedByGoodsId() {
        DtkDetailDao dao = new DtkDetailDao();
        // An empty goods id finds nothing.
        assertNull(dao.findBySid(""));
        for (String title : new String[]{"first", "second"}) {
            DtkDetailBean bean = new DtkDetailBean();
            bean.setGoodsId("600001");
            bean.setTitle(title);
            // Saving the same goods id twice keeps one cached detail, and the later title wins.
            dao.save(bean);
        }
        dao.close();
        dao = new DtkDetailDao();
        // Read through a new instance after close, so the cache outlasts the instance that wrote
        // it.
        assertEquals("second", dao.findBySid("600001").getTitle());
        assertNull(dao.findBySid("600002"));
        dao.close();
    }

    @Test
    public void searchHistoryListsNewestFirstOnceEachAndClears() {
        SearchHistoryDao dao = new SearchHistoryDao();
        for (String keyword : new String[]{"连衣裙", "T恤", "连衣裙"}) {
            SrhTagBean tag = new SrhTagBean();
            tag.setKeyword(keyword);
            dao.insert(tag);
        }
        dao.close();
        dao = new SearchHistoryDao();
        List<String> keywords = new ArrayList<>();
        for (SrhTagBean tag : dao.queryAll()) keywords.add(tag.getKeyword());
        // Three inserts with one repeated keyword list two entries, newest first: the repeated
        // keyword moves to the front rather than appearing twice.
        assertEquals("[连衣裙, T恤]", keywords.toString());
        dao.deleteAll();
        assertTrue(dao.queryAll().isEmpty());
        dao.close();
    }
}
