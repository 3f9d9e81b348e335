/*
 * Hosts TypeFragment and NineFragment alone in a bare AppCompatActivity under Robolectric. It
 * checks their category pagers and lists, refresh and load-more, empty states, and the screens
 * their clicks start. Each test gets its own ApiServer on a free local port, and the api.server
 * property carries that address to the app. The helpers share the host and fragment fields, which
 * start sets, so start must run before page or assertOpensDetail. Main-looper time moves only when
 * idle advances it, so await alternates short real sleeps, which let network threads answer, with
 * idle, which delivers their callbacks.
 */
package com.briroza.jkhbkj.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.briroza.jkhbkj.StandInTest;
import com.briroza.jkhbkj.cmp.DetailActivity;
import com.briroza.jkhbkj.cmp.SearchActivity;
import com.briroza.jkhbkj.core.bean.WareBean;
import com.briroza.jkhbkj.core.bean.ZtkBean;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.briroza.stub.api.ApiServer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The category tab (TypeFragment) and the 9.9 tab (NineFragment), hosted as MainActivity hosts them. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTabsTest {

    /**
     * A new server for each test keeps one test's requests and their effects apart from the next.
     */
    private ApiServer server;
    /**
     * Set by start; shadowOf(host) reads the intents that the hosted tab starts.
     */
    private AppCompatActivity host;
    /**
     * The tab under test; page looks for the pager's pages among its child fragments.
     */
    private Fragment fragment;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        // start(0) lets the system pick the port and returns the one bound, so repeated runs never
        // clash on a fixed port.
        System.setProperty("api.server", "http://127.0.0.1:" + server.start(0));
        // A click in an earlier test leaves ButterKnife's debounce shut: its re-opening post died with that looper.
        java.lang.reflect.Field open = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        open.setAccessible(true);
        open.setBoolean(null, true);
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property also undoes the port-1 address the offline test sets, so it cannot
        // reach later tests.
        System.clearProperty("api.server");
    }

    private View start(Fragment tab) {
        fragment = tab;
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the tab synchronously, so getView is not null when start returns;
        // replacing android.R.id.content makes the tab fill the activity.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, tab).commitNow();
        // Lets work that the tab posted while attaching run before any assertion looks at its
        // views.
        idle();
        return tab.getView();
    }

    private static void idle() {
        // Runs every main-looper task that falls due within the next 100 ms of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets time pass on the main looper until done holds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 5 ms real sleep, about 2.5 s of waiting and 50 s of looper time,
        // before the final assert fails the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The page the pager shows now. */
    private View page(ViewPager pager) {
        for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
            // A pager keeps neighbouring pages alive, so this relies on the adapter giving only
            // the current page a true user-visible hint; the parent check skips child fragments
            // shown elsewhere. Returns null when none match, and the caller then fails with a
            // NullPointerException.
            if (f.getUserVisibleHint() && f.getView() != null && f.getView().getParent() == pager) return f.getView();
        }
        return null;
    }

    /** How many goods the page's list holds, once its first page has come. */
    private static int rows(View page, int list) throws InterruptedException {
        RecyclerView recycler = page.findViewById(list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) recycler.getAdapter();
        // Waits for data and also for a bound holder at position 0, so a click or rebind right
        // after lands on a laid-out row. The count is the whole data list, which after a load more
        // can span several pages.
        await(() -> adapter != null && !adapter.getData().isEmpty() && recycler.findViewHolderForAdapterPosition(0) != null);
        return adapter.getData().size();
    }

    private static View text(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // FIND_VIEWS_WITH_TEXT matches text containing the string, ignoring case; the first match
        // is taken, and no match throws IndexOutOfBoundsException.
        return found.get(0);
    }

    /** Refreshes (or loads more) through the page's refresh layout and waits for its spinner to stop. */
    private static void pull(View page, int layout, boolean refresh) throws InterruptedException {
        SmartRefreshLayout refreshLayout = page.findViewById(layout);
        List<RefreshState> states = new ArrayList<>();
        // Every state change is recorded, because Refreshing or Loading can begin and end between
        // two polls of getState.
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onStateChanged(RefreshLayout rl, RefreshState oldState, RefreshState newState) {
                states.add(newState);
            }
        });
        if (refresh) refreshLayout.autoRefresh();
        else refreshLayout.autoLoadMore();
        // The busy state is awaited first because the layout starts in None, and waiting for None
        // alone would pass before any request was made.
        await(() -> states.contains(refresh ? RefreshState.Refreshing : RefreshState.Loading));
        await(() -> refreshLayout.getState() == RefreshState.None);
    }

    private void assertOpensDetail(View page, int list, String sid) {
        RecyclerView recycler = page.findViewById(list);
        // Uses the holder at position 0, so rows must have run first; getNextStartedActivity
        // consumes the intent, whose data extra holds the goods as WareBean JSON.
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(sid, JSON.parseObject(intent.getStringExtra("data"), WareBean.class).getSid());
    }

    @Test
    public void typeTabShowsTheFirstCategoryOpensDetailAndSearchAndLoadsANeighbourTab() throws Exception {
        View tab = start(new TypeFragment());
        ViewPager pager = tab.findViewById(R.id.type_viewpager);
        // Ten category pages; the first shows 3 goods, and its first row opens sid 600001.
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals(3, rows(page(pager), R.id.type_recycler_view));
        assertOpensDetail(page(pager), R.id.type_recycler_view, "600001");

        tab.findViewById(R.id.type_search_layout).performClick();
        // Consuming the search intent here leaves the next started-activity check clean.
        assertEquals(SearchActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        idle();
        // Choosing the 鞋包配饰 title in the indicator moves the pager to index 1, whose own request
        // brings 4 goods.
        text(tab.findViewById(R.id.type_magic_ind), "鞋包配饰").performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(4, rows(page(pager), R.id.type_recycler_view));
    }

    @Test
    public void typePickerPanelJumpsToTheChosenCategory() throws Exception {
        View tab = start(new TypeFragment());
        View panel = tab.findViewById(R.id.type_sub_layout);
        tab.findViewById(R.id.type_sub_btn).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView grid = tab.findViewById(R.id.type_sub_recycler);
        grid.scrollToPosition(8);
        // Item 8 may lie outside the grid's first layout, so it is scrolled in and awaited before
        // its holder is used.
        await(() -> grid.findViewHolderForAdapterPosition(8) != null);
        assertEquals(10, grid.getAdapter().getItemCount());

        // A click marks item 8 as chosen; the jump waits for the confirm button, which also hides
        // the panel.
        grid.findViewHolderForAdapterPosition(8).itemView.performClick();
        idle();
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.type_sub_item_sel).getVisibility());
        tab.findViewById(R.id.type_sub_sel_btn).performClick();
        idle();
        assertEquals(View.GONE, panel.getVisibility());
        ViewPager pager = tab.findViewById(R.id.type_viewpager);
        // Pager index 8 matches grid position 8, and that category's page brings 2 goods.
        assertEquals(8, pager.getCurrentItem());
        assertEquals(2, rows(page(pager), R.id.type_recycler_view));
    }

    @Test
    public void typePageRefreshReplacesAndLoadMoreEndsOnAnEmptyPage() throws Exception {
        View tab = start(new TypeFragment());
        View page = page(tab.findViewById(R.id.type_viewpager));
        // Waits for the first page so the load more below follows it, rather than racing the first
        // request.
        rows(page, R.id.type_recycler_view);
        // Load more, then refresh. The load-more pull returning at all shows that an empty next
        // page stops the spinner, and 3 rows afterwards, the first page's size, show that the
        // refresh replaced the list rather than appending to it.
        pull(page, R.id.type_smart_refresh, false);
        pull(page, R.id.type_smart_refresh, true);
        assertEquals(3, rows(page, R.id.type_recycler_view));
    }

    @Test
    public void typePageWithoutNetworkShowsTheEmptyStateAndARetryStopsItsSpinner() throws Exception {
        // Set before start so the tab's very first request goes to a port with no server here;
        // @After clears it.
        System.setProperty("api.server", "http://127.0.0.1:1");
        View tab = start(new TypeFragment());
        View page = page(tab.findViewById(R.id.type_viewpager));
        TextView empty = page.findViewById(R.id.recyc_list_empty_text);
        // The empty text appears once the failed request is handled, and the retry pull must still
        // come back to None.
        await(() -> "暂无数据".contentEquals(empty.getText()));
        pull(page, R.id.type_smart_refresh, true);
    }

    @Test
    public void nineTabListsEachCategoryRefreshesPagesAndOpensDetail() throws Exception {
        // Ad state 1 is set before the tab is made, and with it the ad container must stay empty.
        AppUtils.setAdState(RuntimeEnvironment.getApplication(), 1);
        View tab = start(new NineFragment());
        assertEquals(0, ((ViewGroup) tab.findViewById(R.id.nine_adv_content)).getChildCount());
        ViewPager pager = tab.findViewById(R.id.nine_view_pager);
        // Fifteen category pages. The first brings 8 goods, and after load more and refresh it
        // holds 8 again, so the refresh replaced the list.
        assertEquals(15, pager.getAdapter().getCount());
        View page = page(pager);
        assertEquals(8, rows(page, R.id.nine_sub_recycler));
        pull(page, R.id.nine_sub_smart_refresh, false);
        pull(page, R.id.nine_sub_smart_refresh, true);
        assertEquals(8, rows(page, R.id.nine_sub_recycler));
        assertOpensDetail(page, R.id.nine_sub_recycler, "600004");
        // A row reused from goods with a rebate for goods without one shows none.
        RecyclerView nine = page.findViewById(R.id.nine_sub_recycler);
        List<ZtkBean> goods = (List<ZtkBean>) ((BaseQuickAdapter<?, ?>) nine.getAdapter()).getData();
        // Item 0 gets a rebate of 150 and item 1 none; rebinding position 0's holder with item 1
        // must leave the fcode text empty, not 150 from the earlier bind.
        goods.get(0).setFcode(150);
        goods.get(1).setFcode(0);
        assertEquals("", ((TextView) StandInTest.rebind(nine, 0, 1).findViewById(R.id.nine_item_fcode)).getText().toString());

        // 女装 has no goods at 9.9: the page says so instead of loading for ever.
        text(tab.findViewById(R.id.nine_tab_layout), "女装").performClick();
        idle();
        // page is looked up again because the pager now shows another fragment's view.
        TextView empty = page(pager).findViewById(R.id.recyc_list_empty_text);
        await(() -> "暂无数据".contentEquals(empty.getText()));
        text(tab.findViewById(R.id.nine_tab_layout), "母婴").performClick();
        idle();
        // 母婴 at 9.9 brings exactly one goods.
        assertEquals(1, rows(page(pager), R.id.nine_sub_recycler));
    }
}
