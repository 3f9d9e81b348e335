/*
 * Tests SettingActivity for a signed-in account and for a signed-out one, using AccountTestBase to
 * create accounts, start screens, click and idle. Changes go through SettingChangeActivity: the
 * test starts that screen from the intent the settings row fired, submits it, and hands its result
 * back by hand. Logging out, logging in and logging off each end the settings screen with a result
 * intent flag. A logoff the server refuses still clears the local session.
 */
package com.briroza.jkhbkj.cmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.briroza.jkhbkj.core.bean.user.UserBean;
import com.briroza.jkhbkj.core.session.UserSession;
import com.briroza.jkhbkj.core.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends AccountTestBase {

    /** Taps a row of the settings, then submits the change screen it opened with the text. */
    private Intent change(SettingActivity activity, int row, String text) {
        click(activity.findViewById(row));
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Robolectric does not launch a started activity by itself, so the change screen is built
        // from the captured intent.
        SettingChangeActivity change = start(SettingChangeActivity.class, started);
        ((EditText) change.findViewById(R.id.setting_change_edit)).setText(text);
        click(change.findViewById(R.id.setting_change_btn));
        // Submitting sends a request, so the looper is idled until the change screen finishes with
        // 999.
        idleUntil(change::isFinishing);
        assertEquals(999, shadowOf(change).getResultCode());
        // Results are not passed between activities automatically here. Without this call, the
        // settings screen would never update its wechat line.
        shadowOf(activity).receiveResult(started, 999, shadowOf(change).getResultIntent());
        return shadowOf(change).getResultIntent();
    }

    @Test
    public void changesWechatIdAndPassword() {
        signIn("13800000011");
        SettingActivity activity = start(SettingActivity.class, null);
        assertEquals("退出登录", text(activity.findViewById(R.id.setting_login_btn)));
        // The new wechat id comes back in the result, appears on the settings screen and is saved
        // into UserSession.
        assertEquals("wx_new", change(activity, R.id.setting_wechat_layout, "wx_new").getStringExtra("wechat"));
        assertEquals("当前微信号: wx_new", text(activity.findViewById(R.id.setting_text_wechatb)));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("wx_new", new UserSession().getUser().getWechat());
        // A password change reports type 0 in its result.
        assertEquals(0, change(activity, R.id.setting_psw_layout, "newpw").getIntExtra("type", -1));
        // Proves the new password reached the server: signing in with its md5 must now work.
        call("v2/user/signin", "phone", "13800000011", "password", AppUtils.md5("newpw"));
    }

    @Test
    public void logoutAndLoginRequestReturn900() {
        signIn("13800000012");
        SettingActivity activity = start(SettingActivity.class, null);
        // Logging out finishes the screen with 900, sets logout=true and clears the session.
        click(activity.findViewById(R.id.setting_login_btn));
        assertEquals(900, shadowOf(activity).getResultCode());
        assertEquals(true, shadowOf(activity).getResultIntent().getBooleanExtra("logout", false));
        assertNull(new UserSession().getUser());
        // A fresh screen with no session shows the login label instead of the logout one.
        activity = start(SettingActivity.class, null);
        assertEquals("登录", text(activity.findViewById(R.id.setting_login_btn)));
        click(activity.findViewById(R.id.setting_logoff_btn));
        // Confirming a logoff without a session only toasts that the login has expired.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.d_logoff_sure));
        assertEquals("登录已失效,请重新登录", ShadowToast.getTextOfLatestToast());
        // The same button now requests a login, marked with login=true.
        click(activity.findViewById(R.id.setting_login_btn));
        assertEquals(true, shadowOf(activity).getResultIntent().getBooleanExtra("login", false));
    }

    /**
     * Opens the logoff dialog, confirms it, and waits for the screen to finish. Either way it must
     * end signed out, with logout=true.
     */
    private void logoff(SettingActivity activity) {
        click(activity.findViewById(R.id.setting_logoff_btn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.d_logoff_sure));
        idleUntil(activity::isFinishing);
        assertNull(new UserSession().getUser());
        assertEquals(true, shadowOf(activity).getResultIntent().getBooleanExtra("logout", false));
    }

    @Test
    public void logoffClosesTheAccountOnTheServer() {
        signIn("13800000013");
        logoff(start(SettingActivity.class, null));
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoffRefusedByTheServerStillLogsOutLocally() {
        UserBean user = signIn("13800000014");
        // A token the server does not know makes it refuse the logoff. Saving the user puts that
        // token into the session the screen sends.
        user.setUtoken("stale");
        new UserSession().save(user);
        logoff(start(SettingActivity.class, null));
        // Null shows that no toast at all appeared, so no success message is given when the server
        // refuses.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
