package com.briroza.jkhbkj.cmp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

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

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Starts the API stand-in for the account screens' tests and signs users in through it. */
public abstract class AccountTestBase {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        System.setProperty("api.server", "http://127.0.0.1:" + server.start(0));
        // ButterKnife's debounced clicks re-enable through the main looper, which a test may have
        // reset before that ran.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Taps the view and lets the main looper run what the tap posted. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("api.server");
    }

    /** Idles the main looper until the condition holds (at most 10 s). */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** Posts to the stand-in and returns the reply (or "error"). */
    public static String call(String path, String... fields) {
        String[] reply = new String[1];
        ApiClient.post(path, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                reply[0] = response;
            }

            @Override
            public void onFailure(int code, Exception e) {
                reply[0] = "error";
            }
        }, fields);
        idleUntil(() -> reply[0] != null);
        return reply[0];
    }

    /** Opens an account for the phone (password "pw") and keeps it in the session. */
    public static UserBean signIn(String phone) {
        UserBean user = JSON.parseObject(call("v2/user/signin", "phone", phone, "password", AppUtils.md5("pw")), UserBean.class);
        new UserSession().save(user);
        return user;
    }
}
