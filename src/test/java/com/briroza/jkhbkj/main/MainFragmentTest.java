/*
 * Hosts MainFragment in tests built on StandInTest and drives it through its views. The first test
 * waits for the feed of 24 goods and checks that row 1 shows the first item. It then checks coupon
 * display on a reused row, that load-more and refresh leave 24 items, and what intent a row opens.
 * The second test checks that the header banner's three pages route by type to a section list, a
 * goods detail or a toast, and that the search box and guide image open their screens.
 */
package com.briroza.jkhbkj.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.briroza.jkhbkj.StandInTest;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest extends StandInTest {

    @Test
    public void guessLikeFeedPagesRefreshesAndOpensDetail() throws Exception {
        MainFragment home = host(new MainFragment());
        MainAdapter adapter = (MainAdapter) home.mRecycler.getAdapter();
        // The first page of the feed holds 24 goods.
        await(() -> adapter.getData().size() == 24);
        String first = adapter.getData().get(0).getTao_title();
        // Row 0 of the recycler is the header, so the first item of data shows in row 1.
        assertTrue(text(row(home.mRecycler, 1), R.id.main_list_name).endsWith(first));
        int withCoupon = 0, without = 0;
        while (adapter.getData().get(withCoupon).getCoupon_info_money() <= 0) withCoupon++;
        while (adapter.getData().get(without).getCoupon_info_money() > 0) without++;
        // A row reused for goods without a coupon shows no coupon.
        View reused = rebind(home.mRecycler, withCoupon, without);
        // The coupon image is hidden and the coupon text is empty after the row is rebound.
        assertEquals(View.GONE, reused.findViewById(R.id.main_list_copimg).getVisibility());
        assertEquals("", text(reused, R.id.main_list_cop));

        // Page 2 is past the 24 goods: load-more ends with "no more data", the list stays.
        home.mSmartRefresh.autoLoadMore();
        await(() -> home.mSmartRefresh.getState() == RefreshState.None);
        // Load-more ends with nothing added, so the list keeps its 24 goods.
        assertEquals(24, adapter.getData().size());
        home.mSmartRefresh.autoRefresh();
        await(() -> home.mSmartRefresh.getState() == RefreshState.None);
        // A refresh reloads the list in place rather than appending, so the count is still 24.
        assertEquals(24, adapter.getData().size());

        row(home.mRecycler, 1).performClick();
        Intent detail = started();
        assertEquals("com.briroza.jkhbkj.cmp.DetailActivity", detail.getComponent().getClassName());
        // The detail screen gets the clicked goods as a "data" string that contains its title.
        assertTrue(detail.getStringExtra("data").contains(first));
        // The detail screen is opened with request code 2019.
        assertEquals(2019, detail.getIntExtra("reqcode", 0));
    }

    @Test
    public void bannersRouteByTypeAndSearchAndGuideOpen() throws Exception {
        MainFragment home = host(new MainFragment());
        View head = ((MainAdapter) home.mRecycler.getAdapter()).getHeaderLayout();
        Banner banner = head.findViewById(R.id.main_loop_banner);
        // The banner's first child is its ViewPager; the test waits until it holds all three
        // pages.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);

        page(pager, 0).performClick(); // type 2: the section list
        Intent list = started();
        assertEquals("com.briroza.jkhbkj.cmp.BannerListActivity", list.getComponent().getClassName());
        // Section 15 and its title come from the type 2 banner.
        assertEquals(15, list.getIntExtra("section", 0));
        assertEquals("夏日清凉专场", list.getStringExtra("title"));
        page(pager, 1).performClick(); // type 1: the goods in "shops"
        assertTrue(started().getStringExtra("data").contains("600003"));
        page(pager, 2).performClick(); // type 0: Taobao, not installed here
        // Where the Taobao app is missing, the type 0 banner shows a toast asking to install it.
        assertEquals("请先安装手机淘宝APP", ShadowToast.getTextOfLatestToast());

        home.searchLayout.performClick();
        assertEquals("com.briroza.jkhbkj.cmp.SearchActivity", started().getComponent().getClassName());
        head.findViewById(R.id.main_step_img).performClick();
        Intent guide = started();
        assertEquals("com.briroza.jkhbkj.cmp.H5Activity", guide.getComponent().getClassName());
        assertEquals("省钱攻略", guide.getStringExtra("title"));
        // Only the guide URL's part before its query string is compared, so extra query parameters
        // added by the app do not matter.
        assertTrue(guide.getStringExtra("link").startsWith(AppUtils.getSqglUrl().split("\\?")[0]));
    }

    /**
     * Creates the page view for a position in a throwaway FrameLayout, so a banner page can be
     * clicked without the pager showing it.
     */
    private static View page(ViewPager pager, int position) {
        return (View) pager.getAdapter().instantiateItem(new FrameLayout(pager.getContext()), position);
    }
}
