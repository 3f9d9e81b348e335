/*
 * Drives LoginActivity through its phone and password fields and its login button, using
 * AccountTestBase helpers to start screens, create accounts and idle until a condition holds. A
 * successful sign-in must finish with result code 789 and an intent carrying state=true, the
 * request code and the user as JSON, and it must store the user in UserSession. An empty phone or
 * a wrong password must leave the screen open with a toast, and back then returns 890.
 */
package com.briroza.jkhbkj.cmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.briroza.jkhbkj.core.bean.user.UserBean;
import com.briroza.jkhbkj.core.session.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AccountTestBase {

    private static final String PHONE = "13800000001";

    /**
     * Starts a fresh login screen with no intent, fills both fields and taps login. Callers idle
     * afterwards, because the request completes asynchronously.
     */
    private LoginActivity login(String phone, String psw) {
        LoginActivity activity = start(LoginActivity.class, null);
        ((EditText) activity.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_psw)).setText(psw);
        activity.findViewById(R.id.login_btn).performClick();
        return activity;
    }

    @Test
    public void signInReturnsAndSavesTheUserNewAccountsAsk3002() {
        // Both passes use the same phone. The first sign-in creates the account and must report
        // 3002. The second finds the existing account and must report 3001.
        for (int requestCode : new int[]{3002, 3001}) {
            LoginActivity activity = login(PHONE, "secret");
            // The screen finishes only after the server replies, so the looper is idled until
            // isFinishing turns true.
            idleUntil(activity::isFinishing);
            assertEquals(789, shadowOf(activity).getResultCode());
            Intent result = shadowOf(activity).getResultIntent();
            assertEquals(true, result.getBooleanExtra("state", false));
            assertEquals(requestCode, result.getIntExtra("requestCode", 0));
            assertEquals(PHONE, JSON.parseObject(result.getStringExtra("bean"), UserBean.class).getPhone());
            assertEquals(PHONE, new UserSession().getUser().getPhone());
        }
    }

    @Test
    public void emptyPhoneAndWrongPasswordAreRefused() {
        // An empty phone is refused before any request is made, which is why the toast can be
        // asserted without idling.
        LoginActivity activity = login("", "secret");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Creates the account, then clears the session, so the failed login can be shown to leave
        // no user stored.
        signIn("13800000002");
        new UserSession().clear();
        activity = login("13800000002", "wrong");
        idleUntil(() -> "登录失败,请检查手机号和密码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(new UserSession().getUser());
        // Leaving without a successful sign-in reports 890 rather than 789.
        activity.onBackPressed();
        assertEquals(890, shadowOf(activity).getResultCode());
    }
}
