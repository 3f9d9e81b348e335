package com.briroza.jkhbkj.core.stats;

import com.briroza.jkhbkj.core.base.BaseApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/** Umeng events: each carries the action code as "type" and, when given, a goods id or text as "value". */
public class Analytics {

    private static void event(String id, int type, String value) {
        // A new map for each event, since the map is handed on to MobclickAgent.
        Map<String, String> map = new HashMap<>();
        map.put("type", "" + type);
        // With a null value the event carries only "type".
        if (value != null) {
            map.put("value", value);
        }
        // Takes the application context, so callers need not pass one.
        MobclickAgent.onEvent(BaseApplication.getAppContext(), id, map);
    }

    /** 0 = login tap, 1..7 = the "my" menu entries. */
    public static void track(int type) {
        event("center", type, null);
    }

    /** 0 coupon, 1 purchase, 2 collect, 3 share. */
    public static void trackClick(int type, String sid) {
        event("detail", type, sid);
    }

    /** 0 open, 1 share, 2 cancel. */
    public static void trackCollect(int type, String sid) {
        event("collect", type, sid);
    }

    public static void trackClipboard(int type, String value) {
        event("clipboard", type, value);
    }

    public static void trackExit(int type, String value) {
        event("exit", type, value);
    }

    public static void trackBanner(int type, String sid) {
        event("banner", type, sid);
    }

    /** 0 = keyword searched, 1 = result opened (sid). */
    public static void logEvent(int type, String value) {
        // Logged under the Umeng id "search". AdStatsReporter also posts searches under that name,
        // but to the API.
        event("search", type, value);
    }
}
