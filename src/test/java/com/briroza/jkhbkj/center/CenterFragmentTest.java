/*
 * Tests CenterFragment hosted in an activity through AccountTestBase. One test loads a stored user
 * with points and then a user whose token is no longer valid, one walks the order and points
 * entries before and after a login reply, and one opens each of the eight service grid screens and
 * follows the unread-message flag. start builds a new fragment each time and keeps its activity in
 * host, so started can check what that activity launched.
 */
package com.briroza.jkhbkj.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.briroza.jkhbkj.cmp.*;
import com.briroza.jkhbkj.core.bean.MessageBean;
import com.briroza.jkhbkj.core.bean.user.UserBean;
import com.briroza.jkhbkj.core.session.UserSession;
import com.briroza.jkhbkj.core.util.PrefsUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CenterFragmentTest extends AccountTestBase {

    /**
     * The activity of the latest start; the started checks read the intents it launched.
     */
    private AppCompatActivity host;

    private CenterFragment start() {
        CenterFragment fragment = new CenterFragment();
        host = host(fragment);
        return fragment;
    }

    @Test
    public void storedUserLogsInAgainWithFreshPointsAndAStaleOneIsLoggedOut() {
        UserBean user = signIn("13800000041");
        // Places an order for this user through the API so the account shows points on the next
        // load.
        call("v2/user/order", "pid", user.getPid(), "utoken", user.getUtoken(), "oid", "100000000000116");
        CenterFragment fragment = start();
        // Points arrive after a network call, so the test idles until the label changes instead of
        // reading it at once.
        idleUntil(() -> "600".equals(text(fragment.userJifen)));
        assertEquals("13800000041", text(fragment.userPhone));
        assertEquals("6.0元 ", text(fragment.userMoney));
        assertEquals(View.VISIBLE, fragment.loginLayout.getVisibility());
        assertEquals(View.GONE, fragment.unloginLayout.getVisibility());
        // Storing a token the server does not know makes the next load log the user out and clear
        // the session.
        user.setUtoken("stale");
        new UserSession().save(user);
        CenterFragment stale = start();
        idleUntil(() -> stale.unloginLayout.getVisibility() == View.VISIBLE);
        assertEquals(null, new UserSession().getUser());
    }

    @Test
    public void ordersAndPointsAskForLoginThenOpenTheirScreens() {
        CenterFragment fragment = start();
        click(fragment.orderHandle);
        started(host, LoginActivity.class);
        // Without a login, banner page 0 only shows a toast.
        fragment.OnBannerClick(0);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        UserBean user = signIn("13800000042");
        // Request 3001 with result 789 is the login reply; state true together with requestCode
        // 3002 in the extras also brings up the red-packet dialog.
        fragment.onActivityResult(3001, 789, new Intent().putExtra("state", true)
                .putExtra("bean", JSON.toJSONString(user)).putExtra("requestCode", 3002));
        assertEquals("13800000042", text(fragment.userPhone));
        Dialog packet = ShadowDialog.getLatestDialog();
        assertTrue(packet.isShowing());
        // Tapping the packet text sets new_user_guide and dismisses the dialog.
        packet.findViewById(R.id.d_hb_text_a).performClick();
        assertTrue(PrefsUtil.getBoolean(host, "new_user_guide"));
        assertFalse(packet.isShowing());
        click(fragment.orderAdd);
        started(host, OrderCommitActivity.class);
        View[] lists = {fragment.orderHandle, fragment.orderComp, fragment.orderLose};
        // orderHandle, orderComp and orderLose open OrderListActivity with type 1, 2 and 3 in that
        // order.
        for (int type = 1; type <= 3; type++) {
            click(lists[type - 1]);
            assertEquals(type, started(host, OrderListActivity.class).getIntExtra("type", 0));
        }
        click(fragment.headerLayout.findViewById(R.id.center_jifen_layout));
        started(host, ExchangeActivity.class);
        // With a user logged in, the same banner page opens its screen.
        fragment.OnBannerClick(0);
        started(host, FreeGetActivity.class);
        // The session is cleared before the logout reply so the fragment shows the logged-out
        // layout.
        new UserSession().clear();
        // Request 3003 with result 900 carries either logout or login; login true starts the login
        // screen again.
        fragment.onActivityResult(3003, 900, new Intent().putExtra("logout", true));
        assertEquals(View.VISIBLE, fragment.unloginLayout.getVisibility());
        fragment.onActivityResult(3003, 900, new Intent().putExtra("login", true));
        started(host, LoginActivity.class);
    }

    @Test
    public void serviceGridOpensItsEightScreensAndMarksUnreadMessages() {
        // PUSH_MESSAGE is static and keeps its selected flag across tests, so it is reset before
        // the fragment loads and sets it again on unread messages.
        ServiceMenuItem.PUSH_MESSAGE.setSelected(false);
        CenterFragment fragment = start();
        idleUntil(ServiceMenuItem.PUSH_MESSAGE::getSelected);
        Class<?>[] screens = {HistoryActivity.class, CollectActivity.class, MessageActivity.class, HtmlActivity.class,
                InfoActivity.class, SettingActivity.class, ShareActivity.class, SchoolActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Calls the grid's click handler directly for positions 0 to 7, which pair by index
            // with the screens above.
            fragment.onItemClick((BaseQuickAdapter) fragment.mRecycler.getAdapter(), fragment.mRecycler, i);
            started(host, screens[i]);
        }
        fragment.OnBannerClick(1);
        // Banner page 1 ends in a toast rather than a started screen.
        assertEquals("请先安装该应用", ShadowToast.getTextOfLatestToast());
        // Entered again, the tab keeps its two banner pages.
        host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        // The banner's first child is its ViewPager; a count of 2 after re-attaching shows the
        // pages were not added again.
        assertEquals(2, ((ViewPager) fragment.mBanner.getChildAt(0)).getAdapter().getCount());
        // Every message read, the tab entered again has no dot.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.where(MessageBean.class).findAll().forEach(m -> m.setState(1)));
        realm.close();
        // A new fragment reloads the messages, finds none unread and clears the flag.
        start();
        idleUntil(() -> !ServiceMenuItem.PUSH_MESSAGE.getSelected());
    }
}
