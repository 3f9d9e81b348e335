package com.briroza.jkhbkj.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.briroza.jkhbkj.cmp.AccountTestBase;
import com.briroza.jkhbkj.cmp.CollectActivity;
import com.briroza.jkhbkj.cmp.ExchangeActivity;
import com.briroza.jkhbkj.cmp.HistoryActivity;
import com.briroza.jkhbkj.cmp.HtmlActivity;
import com.briroza.jkhbkj.cmp.InfoActivity;
import com.briroza.jkhbkj.cmp.LoginActivity;
import com.briroza.jkhbkj.cmp.MessageActivity;
import com.briroza.jkhbkj.cmp.OrderCommitActivity;
import com.briroza.jkhbkj.cmp.OrderListActivity;
import com.briroza.jkhbkj.cmp.SchoolActivity;
import com.briroza.jkhbkj.cmp.SettingActivity;
import com.briroza.jkhbkj.cmp.ShareActivity;
import com.briroza.jkhbkj.core.bean.user.UserBean;
import com.briroza.jkhbkj.core.session.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "my" tab (rebate variant) in a host activity, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CenterFragmentTest extends AccountTestBase {

    private AppCompatActivity host;

    private CenterFragment start() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CenterFragment fragment = new CenterFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The screen last started, checked against its class; its intent is returned. */
    private Intent started(Class<?> screen) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void storedUserLogsInAgainWithFreshPointsAndAStaleOneIsLoggedOut() {
        UserBean user = signIn("13800000041");
        call("v2/user/order", "pid", user.getPid(), "utoken", user.getUtoken(), "oid", "100000000000116");
        CenterFragment fragment = start();
        idleUntil(() -> "600".equals(text(fragment.userJifen)));
        assertEquals("13800000041", text(fragment.userPhone));
        assertEquals("6.0元 ", text(fragment.userMoney));
        assertEquals(View.VISIBLE, fragment.loginLayout.getVisibility());
        assertEquals(View.GONE, fragment.unloginLayout.getVisibility());
        user.setUtoken("stale");
        new UserSession().save(user);
        CenterFragment stale = start();
        idleUntil(() -> stale.unloginLayout.getVisibility() == View.VISIBLE);
        assertEquals(null, new UserSession().getUser());
    }

    @Test
    public void ordersAndPointsAskForLoginThenOpenTheirScreens() {
        CenterFragment fragment = start();
        assertEquals(View.VISIBLE, fragment.unloginLayout.getVisibility());
        click(fragment.orderHandle);
        started(LoginActivity.class);
        fragment.OnBannerClick(0);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // A new account's login result shows the header and the new-user red packet.
        UserBean user = signIn("13800000042");
        fragment.onActivityResult(3001, 789, new Intent().putExtra("state", true)
                .putExtra("bean", JSON.toJSONString(user)).putExtra("requestCode", 3002));
        assertEquals("13800000042", text(fragment.userPhone));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(fragment.orderAdd);
        started(OrderCommitActivity.class);
        View[] lists = {fragment.orderHandle, fragment.orderComp, fragment.orderLose};
        for (int type = 1; type <= 3; type++) {
            click(lists[type - 1]);
            assertEquals(type, started(OrderListActivity.class).getIntExtra("type", 0));
        }
        click(fragment.headerLayout.findViewById(R.id.center_jifen_layout));
        started(ExchangeActivity.class);
        fragment.OnBannerClick(0);
        started(FreeGetActivity.class);
        // Settings: a logout shows the logged-out header, a login request opens login.
        new UserSession().clear();
        fragment.onActivityResult(3003, 900, new Intent().putExtra("logout", true));
        assertEquals(View.VISIBLE, fragment.unloginLayout.getVisibility());
        fragment.onActivityResult(3003, 900, new Intent().putExtra("login", true));
        started(LoginActivity.class);
    }

    @Test
    public void serviceGridOpensItsEightScreensAndMarksUnreadMessages() {
        MenuItem2.PUSH_MESSAGE.setSelected(false);
        CenterFragment fragment = start();
        idleUntil(MenuItem2.PUSH_MESSAGE::getSelected);
        Class<?>[] screens = {HistoryActivity.class, CollectActivity.class, MessageActivity.class, HtmlActivity.class,
                InfoActivity.class, SettingActivity.class, ShareActivity.class, SchoolActivity.class};
        for (int i = 0; i < screens.length; i++) {
            fragment.onItemClick((com.chad.library.adapter.base.BaseQuickAdapter) fragment.mRecycler.getAdapter(), fragment.mRecycler, i);
            Intent intent = started(screens[i]);
            if (i == 3) {
                assertEquals("file:////android_asset/private.html", intent.getStringExtra("link"));
            }
        }
        fragment.OnBannerClick(1);
        assertEquals("请先安装该应用", ShadowToast.getTextOfLatestToast());
    }
}
