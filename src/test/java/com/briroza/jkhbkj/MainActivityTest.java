/*
 * Exercises MainActivity end to end against a local ApiServer: tab switching, the first-run
 * agreement, the permission request that leads to device activation, clipboard prompts, the unread
 * badge on the my tab, the back dialog, the guide on a later launch and the result of a login.
 * setUp starts the server on a free port, points api.server at it and sets up a returning user who
 * has agreed and granted everything; tests of the first run reset those before launching. Waiting
 * for network answers goes through await, which idles the main looper in 10 ms steps, and dialogs
 * are found through ShadowDialog by a view id they contain.
 */
package com.briroza.jkhbkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.briroza.jkhbkj.center.CenterFragment;
import com.briroza.jkhbkj.cmp.DetailActivity;
import com.briroza.jkhbkj.cmp.H5Activity;
import com.briroza.jkhbkj.cmp.LoginActivity;
import com.briroza.jkhbkj.cmp.SearchActivity;
import com.briroza.jkhbkj.core.GuideActivity;
import com.briroza.jkhbkj.core.bean.ActiveBean;
import com.briroza.jkhbkj.core.bean.MessageBean;
import com.briroza.jkhbkj.core.bean.WareBean;
import com.briroza.jkhbkj.core.clipboard.ClipboardUtil;
import com.briroza.jkhbkj.core.data.ActiveUploader;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.briroza.jkhbkj.core.util.PrefsUtil;
import com.briroza.jkhbkj.main.MainFragment;
import com.briroza.jkhbkj.other.HaoquanFragment;
import com.briroza.jkhbkj.other.NineFragment;
import com.briroza.jkhbkj.other.TypeFragment;
import com.briroza.stub.api.ApiServer;

import io.realm.Realm;

import java.security.Permission;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The app shell, started from the launcher as the host starts it, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * Granted in setUp so launches skip the permission prompt; the phone-permission test denies
     * them again to make the activity ask.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Robolectric builds a fresh application for each test, so grants made through it do not carry
     * over between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer();
        // Port 0 picks a free port, so tests never contend for a fixed one.
        System.setProperty("api.server", "http://127.0.0.1:" + server.start(0));
        // A returning user: agreed and granted; the tests of the first run undo this.
        PrefsUtil.put(app, "user_argument", true);
        shadowOf(app).grantPermissions(PERMISSIONS);
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so later code without a running server does not pick up the address of this
        // stopped one.
        System.clearProperty("api.server");
    }

    private MainActivity launch() {
        // setup() drives the activity through resume and makes it visible; work it posts to the
        // main looper still waits for the next idle.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Idles the main looper (answers arrive from the stand-in meanwhile) until the value is there. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // 500 rounds with a 10 ms sleep give roughly five seconds, plus idle time, before the wait
        // fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T t = value.get();
            // A Boolean result counts only when true, so boolean conditions such as badgeShown can
            // be awaited; any other non-null value ends the wait and is returned.
            if (t != null && !Boolean.FALSE.equals(t)) return t;
            Thread.sleep(10);
        }
        // An AssertionError makes JUnit report a failed test rather than an error.
        throw new AssertionError("timed out");
    }

    /** The dialog on screen that holds the view id. */
    private static Dialog dialogWith(int id) throws InterruptedException {
        return await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Only the latest dialog is checked, so a dialog under a newer one is never found.
            return d != null && d.isShowing() && d.findViewById(id) != null ? d : null;
        });
    }

    private static String text(Dialog dialog, int id) {
        // The view must be a TextView; any other type fails with a ClassCastException.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static Fragment shown(MainActivity activity) {
        // Idles first so fragment transactions committed by a click have run before the container
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // findFragmentById returns the fragment most recently added to this container, which is
        // the tab on screen.
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_content);
    }

    @Test
    public void eachTabShowsItsFragment() {
        MainActivity activity = launch();
        // The home fragment is the one shown straight after launch.
        assertTrue(shown(activity) instanceof MainFragment);
        // The last tab is the first one again, so returning to a tab already visited is covered
        // too.
        int[] tabs = {R.id.rb_fenlei, R.id.rb_haoquan, R.id.rb_bangyang, R.id.rb_my, R.id.rb_shouye};
        Class<?>[] fragments = {TypeFragment.class, HaoquanFragment.class, NineFragment.class,
                CenterFragment.class, MainFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            Fragment fragment = shown(activity);
            // Compares exact classes, so a subclass of the expected fragment would fail.
            assertEquals(fragments[i], fragment.getClass());
            // isVisible is true only for an added, not hidden fragment whose view is attached and
            // visible.
            assertTrue(fragment.isVisible());
        }
        assertEquals("首页", ((TextView) activity.findViewById(R.id.rb_shouye)).getText().toString());
        assertEquals("我的", ((TextView) activity.findViewById(R.id.rb_my)).getText().toString());
    }

    @Test
    public void firstRunShowsTheAgreementWithItsPagesAndAgreeingKeepsItAway() throws Exception {
        // Undoes the returning-user state from setUp so the agreement dialog appears.
        PrefsUtil.put(app, "user_argument", false);
        MainActivity activity = launch();
        Dialog dialog = dialogWith(R.id.d_argu_agree);
        ShadowActivity shadow = shadowOf(activity);
        // Each row pairs the expected title extra with the expected link extra, in the order of
        // the link ids below.
        String[][] pages = {{"服务协议", "file:////android_asset/announce.html"},
                {"隐私政策", "file:////android_asset/private.html"}};
        int[] links = {R.id.d_argu_serv, R.id.d_argu_priv};
        for (int i = 0; i < 2; i++) {
            // getNextStartedActivity takes started intents in order, so each round reads the one
            // its own click produced.
            dialog.findViewById(links[i]).performClick();
            Intent page = shadow.getNextStartedActivity();
            assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
            assertEquals(pages[i][0], page.getStringExtra("title"));
            assertEquals(pages[i][1], page.getStringExtra("link"));
        }
        dialog.findViewById(R.id.d_argu_agree).performClick();
        // Runs whatever the click posted before the dialog and the preference are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(PrefsUtil.getBoolean(app, "user_argument"));
        // Counts every dialog shown so far; an unchanged count after a second launch shows the
        // agreement is not offered again.
        int shown = ShadowDialog.getShownDialogs().size();
        launch();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    @SuppressWarnings("removal")
    public void decliningTheAgreementEndsTheApp() throws Exception {
        PrefsUtil.put(app, "user_argument", false);
        launch();
        Dialog dialog = dialogWith(R.id.d_argu_disagree);
        // An array so the anonymous SecurityManager can write into it; -1 stays if exit is never
        // attempted.
        int[] status = {-1};
        SecurityManager before = System.getSecurityManager();
        // A manager whose checkExit throws turns System.exit into a SecurityException after
        // recording the status, so the test JVM keeps running. checkPermission is overridden empty
        // so every other check passes, including putting the old manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            // If the click reaches System.exit, the exception thrown by checkExit surfaces here
            // and is swallowed.
            dialog.findViewById(R.id.d_argu_disagree).performClick();
        } catch (SecurityException expected) {
        } finally {
            // Restores the previous manager in every case so the veto does not outlive this test.
            System.setSecurityManager(before);
        }
        // 0 is the status the click passed to System.exit; -1 would mean it never tried to exit.
        assertEquals(0, status[0]);
    }

    @Test
    public void grantedPhonePermissionActivatesTheDeviceThroughTheApi() throws Exception {
        // Revokes the grants from setUp so the activity has to request them.
        shadowOf(app).denyPermissions(PERMISSIONS);
        MainActivity activity = launch();
        // await returns the request as soon as the activity has made one.
        ShadowActivity.PermissionsRequest request = await(() -> shadowOf(activity).getLastRequestedPermission());
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        // A new ActiveUploader reports what has been stored, so null here means no activation
        // before the grant.
        assertNull(new ActiveUploader().getResult());

        // The user allows everything.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // All zeros report every permission as granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        // Activation goes through the server, so the test polls until its answer has been stored.
        ActiveBean active = await(() -> new ActiveUploader().getResult());
        assertEquals(AppUtils.getUniqueId(app), active.getImei());
        // The token the server issues for the device is 32 characters long.
        assertEquals(32, active.getToken().length());
    }

    @Test
    public void copiedTaobaoShareOrLinkShowsTheGoodsWhichOpenTheDetailAndClosingClearsTheClipboard() throws Exception {
        // A share text with the title before the token; the prompt should show the title alone.
        ClipboardUtil.copy(app, "【淘宝】纯棉短袖T恤女夏季宽松上衣 ￥Tk600001Cpn￥ 复制这段话后打开手机淘宝");
        launch();
        Dialog dialog = dialogWith(R.id.d_smart_close);
        assertEquals("纯棉短袖T恤女夏季宽松上衣", text(dialog, R.id.d_smart_title));
        // Closing should empty the clipboard, checked once the click's posted work has run.
        dialog.findViewById(R.id.d_smart_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ClipboardUtil.readText(app));

        // A short link with no title is recognised too; the value after e= arrives as the goods'
        // sid on the detail screen.
        ClipboardUtil.copy(app, "https://s.click.taobao.com/t?e=600002");
        MainActivity activity = launch();
        dialog = dialogWith(R.id.d_smart_btn);
        dialog.findViewById(R.id.d_smart_btn).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the goods as JSON in the data extra.
        assertEquals("600002", JSON.parseObject(detail.getStringExtra("data"), WareBean.class).getSid());
    }

    @Test
    public void otherCopiedTextOffersAKeywordSearch() throws Exception {
        // The spaces around the copied text should be trimmed from the offered keyword.
        ClipboardUtil.copy(app, "  夏季连衣裙  ");
        MainActivity activity = launch();
        Dialog dialog = dialogWith(R.id.search_vague_sure);
        assertEquals("夏季连衣裙", text(dialog, R.id.search_vague_word));
        dialog.findViewById(R.id.search_vague_sure).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("夏季连衣裙", search.getStringExtra("keyword"));
    }

    @Test
    public void unreadMessagesShowABadgeOnTheMyTab() throws Exception {
        // No dot at launch, before the my tab has been opened.
        MainActivity activity = launch();
        assertFalse(badgeShown(activity));
        // The "my" page loads today's three unread coupon alerts from the API.
        activity.findViewById(R.id.rb_my).performClick();
        await(() -> badgeShown(activity));
        // Every message read, the badge clears.
        Realm realm = Realm.getDefaultInstance();
        // Sets state 1 on every stored message; no click follows, so the badge must react to the
        // stored data, which await polls in the drawn pixels.
        realm.executeTransaction(r -> r.where(MessageBean.class).findAll().forEach(m -> m.setState(1)));
        realm.close();
        await(() -> !badgeShown(activity));
    }

    /** The red dot the badge draws at the top right of the icon. */
    private static boolean badgeShown(MainActivity activity) {
        TextView tab = activity.findViewById(R.id.rb_my);
        // The badge is read back from pixels, so the tab needs a laid-out, nonzero size;
        // createBitmap rejects a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(tab.getWidth(), tab.getHeight(), Bitmap.Config.ARGB_8888);
        tab.draw(new Canvas(bitmap));
        // Position follows the text size: at 28 px the radius is 19.6, x is half the width plus
        // 24.5 and y is the top padding plus 19.6.
        float radius = tab.getTextSize() * 0.7f;
        // Left of the count, inside the dot.
        int x = (int) (tab.getWidth() / 2f + radius * 1.25f), y = (int) (tab.getPaddingTop() + radius);
        // Only an exact opaque red matches; a blended or other shade reads as no badge.
        return bitmap.getPixel(x, y) == Color.RED;
    }

    @Test
    public void backAsksBeforeLeavingAndConfirmingEndsTheApp() throws Exception {
        MainActivity activity = launch();
        // Back does not finish at once; it brings up a confirm dialog.
        activity.onBackPressed();
        Dialog dialog = dialogWith(R.id.d_base_sure);
        assertEquals("确定不再逛一会了吗？", text(dialog, R.id.d_base_title));
        assertFalse(activity.isFinishing());
        dialog.findViewById(R.id.d_base_sure).performClick();
        // isFinishing turns true once finish has been called, which shows confirming ends the
        // activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withAdsOnTheSecondLaunchShowsTheNineFunGuide() throws Exception {
        // Turns the ad state on; the guide depends on it and on the launch count.
        AppUtils.setAdState(app, 1);
        launch();
        // The first launch stores a launch count of 1.
        assertEquals(1, PrefsUtil.getInt(app, "startup_time"));
        Dialog none = ShadowDialog.getLatestDialog();
        // On the first launch either there is no dialog or the latest one has no guide image.
        assertTrue(none == null || none.findViewById(R.id.d_nine_fun_img) == null);

        // The second launch brings up the guide dialog, whose image opens GuideActivity.
        MainActivity activity = launch();
        dialogWith(R.id.d_nine_fun_img).findViewById(R.id.d_nine_fun_img).performClick();
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
    }

    @Test
    public void newAccountResultShowsTheRedPacketWhichOpensTheMyTab() throws Exception {
        MainActivity activity = launch();
        // The "my" page signs a new user in for request 3002.
        Intent login = new Intent(activity, LoginActivity.class);
        // Started through the activity with request code 3002 so receiveResult can route the reply
        // to onActivityResult with that code.
        activity.startActivityForResult(login, 3002);
        // receiveResult matches this intent to the earlier start and delivers RESULT_OK with state
        // true.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("state", true));
        dialogWith(R.id.d_hb_text_a).findViewById(R.id.d_hb_text_a).performClick();
        // Tapping the red-packet text switches to the my tab and sets new_user_guide.
        assertTrue(shown(activity) instanceof CenterFragment);
        assertTrue(PrefsUtil.getBoolean(app, "new_user_guide"));
    }
}
