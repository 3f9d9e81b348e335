/*
 * Exercises SearchActivity started with a "keyword" extra and without one, against a live HTTP
 * backend reached through StandInTest. Results arrive on the main looper, so the helpers sleep and
 * idle until the rows hold the expected goods ids. The tests check the default sort, re-sorting,
 * paging, the coupon filter, history tags and the empty state. Every start waits out the screen's
 * one-second request window first; a request sent sooner would be dropped and the polls would time
 * out.
 */
package com.briroza.jkhbkj.cmp;

import com.briroza.jkhbkj.StandInTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.briroza.jkhbkj.R;
import com.briroza.jkhbkj.cmp.adapter.SearchAdapter;
import com.briroza.jkhbkj.core.bean.SearchBean;
import com.briroza.jkhbkj.core.bean.WareBean;
import com.briroza.jkhbkj.core.db.SearchHistoryDao;
import com.briroza.jkhbkj.core.view.SwitchButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The search screen as MainActivity's dialogs (with "keyword") and the search boxes (without) start it. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends StandInTest {

    /**
     * The screen under test; each start replaces it, so helpers always read the most recent one.
     */
    private SearchActivity activity;

    /**
     * Pass null to start the way the search boxes do, with only the history and no search.
     */
    private void start(String keyword) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        if (keyword != null) intent.putExtra("keyword", keyword);
        // The screen drops a request within a second of the last one.
        Thread.sleep(1100);
        // setup drives create through resume, so a keyword search is already sent when this
        // returns.
        activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /**
     * Taken fresh from the view on each call, so it follows whichever activity start last built.
     */
    private SearchAdapter adapter() {
        return (SearchAdapter) ((RecyclerView) activity.findViewById(R.id.search_recycler_view)).getAdapter();
    }

    /**
     * Maps each row back to its goods id with SearchBean.parse, keeping adapter order so a change
     * of sort is visible.
     */
    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (SearchBean bean : adapter().getData()) ids.add(SearchBean.parse(bean).getSid());
        return ids;
    }

    /** Idles the main looper until the rows are the given goods ids. */
    private void awaitRows(String... expected) throws InterruptedException {
        // Polls at most 1000 times with a 10 ms sleep, about 10 seconds, and idles each time so
        // the posted response can reach the adapter. The final assert reports the actual rows on
        // timeout.
        for (int i = 0; i < 1000 && !ids().equals(Arrays.asList(expected)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList(expected), ids());
    }

    /**
     * Sends a down and an up at the same instant and point (1,1) instead of performClick, so views
     * that react to touch events rather than to a click listener still receive the gesture.
     */
    private void touch(int id) {
        View view = activity.findViewById(id);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * The adapter's empty layout carries the no-results message, so this reads it from there and
     * not from the activity.
     */
    private String emptyText() {
        return ((TextView) adapter().getEmptyLayout().findViewById(R.id.recyc_list_empty_text)).getText().toString();
    }

    @Test
    public void callerKeywordSearchesOpensAResultSortsFiltersAndPages() throws Exception {
        start("T恤");
        // Default order 40: Taobao-client sales, most first.
        awaitRows("600001", "600022", "600017", "600005");
        // The sort bar is shown once a search has results.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_sort_layout).getVisibility());
        RecyclerView list = activity.findViewById(R.id.search_recycler_view);
        // Measures and lays out the list by hand, because without a layout pass there is no holder
        // for position 1 and the click would fail.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 1 is 600022 in the default order, and that is the ware handed to DetailActivity.
        assertEquals("600022", JSON.parseObject(detail.getStringExtra("data"), WareBean.class).getSid());
        // A sort right after the search is not dropped.
        touch(R.id.search_sort_b);
        awaitRows("600017", "600001", "600022", "600005");
        // All goods fit in page 1: a pull at the end asks for page 2, which adds nothing; the rows
        // stay and the pull ends.
        SmartRefreshLayout pull = activity.findViewById(R.id.search_swip_layout);
        // With all four goods on page 1, the page-2 request returns nothing to add.
        pull.autoLoadMore();
        // Waits for the finish state and then for the return to idle. Checking only None could
        // pass before the load had even started.
        await(() -> pull.getState() == RefreshState.LoadFinish);
        await(() -> pull.getState() == RefreshState.None);
        awaitRows("600017", "600001", "600022", "600005");
        // The same keyword searched again starts from page 1, in the default order.
        ((EditText) activity.findViewById(R.id.search_edit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitRows("600001", "600022", "600017", "600005");
        ((SwitchButton) activity.findViewById(R.id.search_sort_coupon_btn)).setChecked(true);
        awaitRows("600001", "600022", "600017");
        // A row reused for goods with a rebate shows the rebate hint again.
        adapter().getData().get(0).setFcode(0);
        assertEquals(View.VISIBLE, rebind(list, 0, 1).findViewById(R.id.srh_list_fanli).getVisibility());
    }

    @Test
    public void historyTagIsSavedSearchedAndCleared() throws Exception {
        start("T恤");
        awaitRows("600001", "600022", "600017", "600005");
        SearchHistoryDao dao = new SearchHistoryDao();
        // The keyword saved by the first search is the first entry of the history.
        assertEquals("T恤", dao.queryAll().get(0).getKeyword());
        // Opened again from the home search box, the keyword is a tag.
        start(null);
        TagFlowLayout tags = activity.findViewById(R.id.search_flowlayout);
        assertEquals(1, tags.getChildCount());
        // Tapping the tag runs the same search again, giving the same default-order rows.
        tags.getChildAt(0).performClick();
        awaitRows("600001", "600022", "600017", "600005");
        activity.findViewById(R.id.search_history_clear).performClick();
        // ButterKnife's click debouncing re-arms on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing empties both the tag layout and the stored history.
        assertEquals(0, tags.getChildCount());
        assertTrue(dao.queryAll().isEmpty());
        dao.close();
    }

    @Test
    public void emptyBoxAsksForAName() throws Exception {
        start(null);
        // With an empty box, the button only shows a toast and sends no request, so no polling is
        // needed.
        touch(R.id.search_btn);
        assertEquals("请输入要搜索的宝贝名称", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keyboardSearchThatFindsNothingSaysSo() throws Exception {
        start(null);
        EditText edit = activity.findViewById(R.id.search_edit);
        edit.setText("不存在的宝贝");
        // Sleeps past the one-second window again before the keyboard search, for the same reason
        // as start.
        Thread.sleep(1100);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Polls at most 300 times with a 10 ms sleep, about 3 seconds, until the empty message
        // replaces whatever the empty view showed before.
        for (int i = 0; i < 300 && !emptyText().equals("没有找到您要的宝贝"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("没有找到您要的宝贝", emptyText());
        // When nothing is found, the history block stays on screen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_history_layout).getVisibility());
    }
}
