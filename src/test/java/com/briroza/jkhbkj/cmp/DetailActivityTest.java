/*
 * Robolectric tests for DetailActivity, opened either with a WareBean as JSON in "data" or with a
 * bare "sid". Most checks wait with until, because conversions, recommendations and detail pages
 * are answered on other threads and reach the views only after the main looper idles. The tests
 * cover the visit record in CollectStore, the sid path with its DtkDetailDao cache, paging of
 * recommendations, buying with a converted link or a fallback link, collecting, the share dialog,
 * the title copy menu, the graphic detail, the section tabs and the back result.
 */
package com.briroza.jkhbkj.cmp;

import com.briroza.jkhbkj.StandInTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ActionMode;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.briroza.jkhbkj.core.base.BaseApplication;
import com.briroza.jkhbkj.core.bean.GuessLikeBean;
import com.briroza.jkhbkj.core.bean.WareBean;
import com.briroza.jkhbkj.core.clipboard.ClipboardUtil;
import com.briroza.jkhbkj.core.db.CollectStore;
import com.briroza.jkhbkj.core.db.DtkDetailDao;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** DetailActivity started as its callers start it (a WareBean in "data", or a "sid"), against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest extends StandInTest {

    /** Idles the main looper until the condition holds (answers arrive from other threads). */
    static void until(BooleanSupplier done) throws InterruptedException {
        // Runs up to 500 rounds of a 10 ms sleep plus a looper idle, about five seconds. If the
        // condition still fails, the assertion ends the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A list row's WareBean as the home list passes it: no converted links yet. */
    static String ware(String sid) {
        // Builds the JSON by hand with the sid in both "sid" and the coupon link, coupon 10, and
        // no converted link or token, so buying and sharing must convert first.
        return "{\"sid\":\"" + sid + "\",\"sname\":\"纯棉短袖T恤女夏季宽松上衣\",\"sprice\":39.9,\"syprice\":59.9,\"coupon\":10,"
                + "\"sales\":15230,\"mtype\":1,\"cllink\":\"https://uland.taobao.com/coupon/edetail?itemId=" + sid + "\"}";
    }

    /**
     * Returns the controller before create, so a test can change fields on get() ahead of setup,
     * as the paging test does.
     */
    private static ActivityController<DetailActivity> controller(String extra, String value) {
        Intent intent = new Intent(BaseApplication.getAppContext(), DetailActivity.class).putExtra(extra, value);
        return Robolectric.buildActivity(DetailActivity.class, intent);
    }

    private static DetailActivity open(String extra, String value) {
        return controller(extra, value).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static BaseQuickAdapter<?, ?> recommendations(DetailActivity activity) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.detail_recycler_view)).getAdapter();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Adds this package to Robolectric's package manager so the buy tests see it as installed.
     */
    private static void installTaobao() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.taobao.taobao";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void opensByDataShowsTheWareRecordsTheVisitAndLoadsRecommendations() throws Exception {
        DetailActivity activity = open("data", ware("600001"));
        // The title view shows sname with two leading spaces; the copy menu below copies it
        // without them.
        assertEquals("  纯棉短袖T恤女夏季宽松上衣", text(activity, R.id.detail_info_title));
        // Coupon 10 in the JSON produces this label.
        assertEquals("￥10元优惠券", text(activity, R.id.detail_info_coupon));
        until(() -> recommendations(activity).getData().size() == 2);
        // A row reused for goods with a rebate shows it.
        ((GuessLikeBean) recommendations(activity).getData().get(0)).setFcode(0);
        ((GuessLikeBean) recommendations(activity).getData().get(1)).setFcode(150);
        assertEquals(View.VISIBLE, rebind(activity.findViewById(R.id.detail_recycler_view), 0, 1)
                .findViewById(R.id.recycler_detail_same_fanli).getVisibility());
        // Opening the screen records the visit: the stored ware is marked browsed and has a browse
        // time.
        WareBean stored = new CollectStore().findBy("sid", "600001");
        assertTrue(stored.isBrowsed());
        assertNotNull(stored.getDtime());

        // A tapped recommendation opens its own detail screen.
        recommendations(activity).getOnItemClickListener().onItemClick(recommendations(activity), activity.findViewById(R.id.detail_recycler_view), 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("600003", JSON.parseObject(next.getStringExtra("data"), WareBean.class).getSid());
    }

    @Test
    public void opensBySidFromTheShopInfoThenFromTheCache() throws Exception {
        DetailActivity activity = open("sid", "600002");
        // Opened by sid, the screen has no ware yet, so the title appears only after the reply
        // arrives.
        until(() -> text(activity, R.id.detail_info_title).contains("雪纺碎花连衣裙"));
        assertEquals("花间小铺", text(activity, R.id.detail_info_shop_name));
        // The reply is saved in DtkDetailDao, and the offline open below reads it from there.
        assertNotNull(new DtkDetailDao().findBySid("600002"));

        networkDown();
        DetailActivity again = open("sid", "600002");
        // With the network down, the title is present without waiting, read from that cache.
        assertEquals("  雪纺碎花连衣裙女中长款", text(again, R.id.detail_info_title));
        // A ware never loaded: the buttons wait for it.
        DetailActivity unloaded = open("sid", "600003");
        // 600003 was never loaded, so tapping collect, share and buy must not finish the screen.
        for (int id : new int[]{R.id.detail_btm_collect, R.id.detail_btm_share, R.id.detail_btm_purchase}) click(unloaded, id);
        assertFalse(unloaded.isFinishing());
    }

    @Test
    public void recommendationsPageOnLoadMore() throws Exception {
        ActivityController<DetailActivity> controller = controller("data", ware("600001"));
        // The reflection needs an int field named pageSize. Setting it to 1 before setup makes the
        // first load bring one recommendation and the next page bring the second.
        java.lang.reflect.Field size = DetailActivity.class.getDeclaredField("pageSize");
        size.setAccessible(true);
        size.setInt(controller.get(), 1);
        DetailActivity activity = controller.setup().get();
        until(() -> recommendations(activity).getData().size() == 1);
        // onLoadMore is called directly to request the next page of one.
        activity.onLoadMore(null);
        until(() -> recommendations(activity).getData().size() == 2);
    }

    @Test
    public void buyOpensTheConvertedLinkAndStoresIt() throws Exception {
        installTaobao();
        DetailActivity activity = open("data", ware("600001"));
        click(activity, R.id.detail_btm_purchase);
        // The converted link arrives from another thread, so the test waits for the next started
        // activity.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("https://s.click.taobao.com/t?e=600001", shadowOf(activity).getNextStartedActivity().getDataString());
        // The converted link is stored as crslink on the ware's record.
        assertEquals("https://s.click.taobao.com/t?e=600001", new CollectStore().findBy("sid", "600001").getCrslink());
        // The loading dialog shown during conversion is dismissed once the link opens.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Bought again, the stored link opens at once and the loading dialog goes.
        click(activity, R.id.detail_btm_purchase);
        // There is no wait this time: the stored link is used without a new conversion, so the
        // activity starts during the click.
        assertEquals("https://s.click.taobao.com/t?e=600001", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void buyFallsBackToTheCouponLinkWhenConversionFails() throws Exception {
        installTaobao();
        // Conversion fails for 699999, so tapping the coupon label opens the coupon link from the
        // ware's own JSON.
        DetailActivity activity = open("data", ware("699999"));
        click(activity, R.id.detail_info_coupon);
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("https://uland.taobao.com/coupon/edetail?itemId=699999", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void collectAndUncollect() throws Exception {
        DetailActivity activity = open("data", ware("600001"));
        click(activity, R.id.detail_btm_collect);
        // Each tap toggles both the button label and the stored collected flag.
        assertEquals("已收藏", text(activity, R.id.detail_btm_collect));
        assertTrue(new CollectStore().findBy("sid", "600001").isCollected());
        click(activity, R.id.detail_btm_collect);
        assertEquals("收藏", text(activity, R.id.detail_btm_collect));
        assertFalse(new CollectStore().findBy("sid", "600001").isCollected());
    }

    /** A share dialog other than the given one is on screen (a loading dialog may come first). */
    private static boolean shareDialogShown(Dialog other) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Passing the earlier dialog as other makes the second wait need a new share dialog, not
        // the one from the first round. The null check covers the time before any dialog exists.
        return d != null && d != other && d.isShowing() && d.findViewById(R.id.dialog_share_token) != null;
    }

    @Test
    public void shareConvertsThenCopiesTheTokenOrOpensTheShareScreen() throws Exception {
        DetailActivity activity = open("data", ware("600001"));
        click(activity, R.id.detail_btm_share);
        until(() -> shareDialogShown(null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_share_token).performClick();
        // The token comes from the share conversion and goes to the clipboard when tapped.
        assertEquals("￥Tk600001Cpn￥", ClipboardUtil.readText(activity));
        assertEquals("淘口令已复制", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.detail_btm_share);
        until(() -> shareDialogShown(dialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_qq).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareBaobeiActivity.class.getName(), share.getComponent().getClassName());
        // This share button sends channel 1, and the converted token travels inside the "bean"
        // JSON.
        assertEquals(1, share.getIntExtra("channel", -1));
        assertEquals("￥Tk600001Cpn￥", JSON.parseObject(share.getStringExtra("bean"), WareBean.class).getCrtoken());
    }

    @Test
    public void titleMenuCopiesTheTitle() {
        DetailActivity activity = open("data", ware("600001"));
        TextView title = activity.findViewById(R.id.detail_info_title);
        ActionMode.Callback callback = title.getCustomSelectionActionModeCallback();
        // No action mode exists here, so a PopupMenu supplies a real Menu to inflate menu_text
        // into, and null is passed as the mode.
        Menu menu = new PopupMenu(activity, title).getMenu();
        activity.getMenuInflater().inflate(R.menu.menu_text, menu);
        // onPrepareActionMode runs before the item click, in the order the framework calls them.
        callback.onPrepareActionMode(null, menu);
        callback.onActionItemClicked(null, menu.findItem(R.id.detail_title_copy));
        assertEquals("纯棉短袖T恤女夏季宽松上衣", ClipboardUtil.readText(activity));
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void graphicDetailLoadsTheDetailImagesAndShopInfo() throws Exception {
        DetailActivity activity = open("data", ware("600001"));
        RecyclerView images = activity.findViewById(R.id.detail_more_recycler);
        // The graphic detail starts empty; its images load only after the load view is tapped.
        assertEquals(0, images.getAdapter().getItemCount());
        click(activity, R.id.detail_info_load);
        until(() -> images.getAdapter().getItemCount() == 1);
        // The same load also fills in the shop name.
        assertEquals("棉语旗舰店", text(activity, R.id.detail_info_shop_name));
    }

    @Test
    public void sectionTabsFollowTheScrollAndJumpBack() throws Exception {
        DetailActivity activity = open("data", ware("600001"));
        until(() -> recommendations(activity).getData().size() == 2);
        RecyclerView list = activity.findViewById(R.id.detail_recycler_view);
        // Scrolled past the product and the graphic detail, the recommend tab lights.
        list.scrollBy(0, 10000);
        // The scroll listener checks the tab that matches the section now in view.
        assertTrue(((RadioButton) activity.findViewById(R.id.detail_title_tj)).isChecked());
        // Tapping the first tab checks it again, replacing the choice the scroll made.
        click(activity, R.id.detail_title_bb);
        assertTrue(((RadioButton) activity.findViewById(R.id.detail_title_bb)).isChecked());
    }

    @Test
    public void backReturns123WithTheCallersRequestCode() {
        Intent intent = new Intent(BaseApplication.getAppContext(), DetailActivity.class)
                .putExtra("data", ware("600001")).putExtra("reqcode", 2019);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // The 2019 passed in "reqcode" comes back in the result intent, together with result code
        // 123, when back is tapped.
        click(activity, R.id.detail_back);
        assertTrue(activity.isFinishing());
        assertEquals(123, shadowOf(activity).getResultCode());
        assertEquals(2019, shadowOf(activity).getResultIntent().getIntExtra("reqcode", 0));
    }
}
