package com.briroza.jkhbkj.cmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.briroza.jkhbkj.core.api.ApiClient;
import com.briroza.jkhbkj.core.bean.user.UserBean;
import com.briroza.jkhbkj.core.callback.http.ResponseCallback;
import com.briroza.jkhbkj.core.session.UserSession;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.briroza.stub.api.ApiServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/** Starts the API stand-in for the account screens' tests; signs users in through it. */
public abstract class AccountTestBase {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        // Port 0 lets the server choose a free port; the client is pointed at the port it returns.
        System.setProperty("api.server", "http://127.0.0.1:" + server.start(0));
        // ButterKnife's debounced clicks re-enable on the main looper, which a test may have reset.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    public static void click(View view) {
        // Work the click posts runs during this idle, before the caller asserts.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so a later test does not reach a server that has stopped.
        System.clearProperty("api.server");
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Shows the page in a host activity, as MainActivity does. */
    public static AppCompatActivity host(Fragment page) {
        AppCompatActivity host = start(AppCompatActivity.class, null);
        // This commits now so the fragment's views exist when this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return host;
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The screen started last, checked against its class. */
    public static Intent started(Activity activity, Class<?> screen) {
        // Each call takes the next started intent; it is null if nothing was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    public static void idleUntil(BooleanSupplier condition) {
        // At most 1000 rounds of 10 ms, about 10 s; replies arrive from other threads.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(10_000_000);
        }
        // One more idle and check, so a condition met during the last wait still passes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** Posts to the stand-in and returns the reply, which must come. */
    public static String call(String path, String... fields) {
        // The callback fills this one-element holder; only success fills it, so a failed call
        // times out in idleUntil.
        String[] reply = new String[1];
        ApiClient.post(path, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                reply[0] = response;
            }
        }, fields);
        idleUntil(() -> reply[0] != null);
        return reply[0];
    }

    /** Opens an account (password "pw") and keeps it in the session. */
    public static UserBean signIn(String phone) {
        // The account is opened with the MD5 of "pw", and the reply is the user as JSON.
        UserBean user = JSON.parseObject(call("v2/user/signin", "phone", phone, "password", AppUtils.md5("pw")), UserBean.class);
        // Saved to the session so the screens started next see this user.
        new UserSession().save(user);
        return user;
    }
}
