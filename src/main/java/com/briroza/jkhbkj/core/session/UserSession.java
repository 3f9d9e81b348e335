package com.briroza.jkhbkj.core.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briroza.jkhbkj.core.base.BaseApplication;
import com.briroza.jkhbkj.core.bean.user.UserBean;

/**
 * The signed-in user, kept as JSON in the app's SharedPreferences. A stored user missing phone,
 * pid or utoken counts as logged out, so getUser gives null for it.
 */
public class UserSession {

    private static final String KEY = "user";

    /**
     * Each instance opens the same "user_session" file, so separate instances see the same stored
     * user.
     */
    private final SharedPreferences prefs =
            BaseApplication.getAppContext().getSharedPreferences("user_session", Context.MODE_PRIVATE);

    public UserBean getUser() {
        String json = prefs.getString(KEY, null);
        // An absent or empty value gives null without parsing.
        UserBean user = TextUtils.isEmpty(json) ? null : JSON.parseObject(json, UserBean.class);
        // Missing any of the three fields counts as no user, so callers need not check them again.
        if (user == null || TextUtils.isEmpty(user.getPhone()) || TextUtils.isEmpty(user.getPid())
                || TextUtils.isEmpty(user.getUtoken())) {
            return null;
        }
        return user;
    }

    public UserBean getCurrentUser() {
        return getUser();
    }

    public void save(UserBean user) {
        // apply writes to disk later, but a getUser right after already reads the new value.
        prefs.edit().putString(KEY, JSON.toJSONString(user)).apply();
    }

    /** Logs out the stored user when it has this pid. */
    public void removeUser(String pid) {
        // Only the pid is compared; this does not require the phone or utoken that getUser does.
        UserBean user = JSON.parseObject(prefs.getString(KEY, null), UserBean.class);
        if (user != null && TextUtils.equals(user.getPid(), pid)) {
            clear();
        }
    }

    public void clear() {
        prefs.edit().remove(KEY).apply();
    }

    /** Nothing is held open between calls; kept for the screens that close the session. */
    public void close() {
    }

    public void cancel() {
        close();
    }
}
