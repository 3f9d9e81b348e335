/*
 * Tests FreeGetActivity, a WebView page with a JavaScript bridge and pull-to-refresh, through
 * AccountTestBase. bridge calls methods of the object registered under the name active the way
 * page script does, and the test follows the login started from the bridge through to the URL
 * loaded for that user. It also checks that each pull-down reloads once and that later starts load
 * the stored user's URL or, with no user, the default address.
 */
package com.briroza.jkhbkj.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.briroza.jkhbkj.cmp.AccountTestBase;
import com.briroza.jkhbkj.cmp.LoginActivity;
import com.briroza.jkhbkj.core.bean.user.UserBean;
import com.briroza.jkhbkj.core.session.UserSession;
import com.briroza.jkhbkj.core.util.UrlBuilder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FreeGetActivityTest extends AccountTestBase {

    /** Calls the page's "active" bridge, as its script does. */
    private static Object bridge(WebView web, String name) throws Exception {
        // The shadow WebView keeps each object passed to addJavascriptInterface under its name.
        Object active = shadowOf(web).getJavascriptInterface("active");
        // getMethod finds public methods only; setAccessible lets the call through when the
        // declaring class itself is not public.
        Method method = active.getClass().getMethod(name);
        method.setAccessible(true);
        // Calls take no arguments; an int result comes back boxed, so it compares with Integer
        // values in assertEquals.
        return method.invoke(active);
    }

    @Test
    public void bridgeLoginReloadsThePageForTheUserAndPullReloadsIt() throws Exception {
        FreeGetActivity activity = start(FreeGetActivity.class, null);
        WebView web = activity.findViewById(R.id.free_web_view);
        // 0 before any login; the call also shows a toast with the state.
        assertEquals(0, bridge(web, "isLogined"));
        assertEquals("isLogin:false", ShadowToast.getTextOfLatestToast());
        bridge(web, "login");
        // The bridge's login starts LoginActivity for a result with request code 3001.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(3001, login.requestCode);
        UserBean user = signIn("13800000032");
        // Result code 789 with the user as JSON is the login reply that makes the page load the
        // user's address.
        shadowOf(activity).receiveResult(login.intent, 789, new Intent().putExtra("bean", JSON.toJSONString(user)));
        // UrlBuilder builds the expected address from the same user.
        assertEquals(UrlBuilder.buildUrl(activity, user), shadowOf(web).getLastLoadedUrl());
        assertEquals(1, bridge(web, "isLogined"));
        // Each pull-down reloads the page and ends, so a second pull reloads again.
        int reloads = shadowOf(web).getReloadInvocations();
        SmartRefreshLayout pull = activity.findViewById(R.id.free_smart_layout);
        for (int i = 0; i < 2; i++) {
            // autoRefresh starts a pull-down refresh the way a user's pull would.
            pull.autoRefresh();
            // Advancing five seconds of looper time lets this refresh finish before the next
            // autoRefresh.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        // Counted relative to the reloads before the pulls, so loads made during startup do not
        // matter.
        assertEquals(reloads + 2, shadowOf(web).getReloadInvocations());
        user = signIn("13800000033");
        // A new activity for another signed-in user loads that user's address from the stored
        // session.
        web = start(FreeGetActivity.class, null).findViewById(R.id.free_web_view);
        assertEquals(UrlBuilder.buildUrl(activity, user), shadowOf(web).getLastLoadedUrl());
        // Logged out, the page opens at its default address again.
        new UserSession().clear();
        web = start(FreeGetActivity.class, null).findViewById(R.id.free_web_view);
        // The default address used when no user is stored.
        assertEquals("https://h5.freeget.example/mfc", shadowOf(web).getLastLoadedUrl());
    }
}
