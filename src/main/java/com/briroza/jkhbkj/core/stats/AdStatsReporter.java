package com.briroza.jkhbkj.core.stats;

import android.content.Context;

import com.briroza.jkhbkj.core.api.ApiClient;
import com.briroza.jkhbkj.core.callback.http.ResponseCallback;

/**
 * Posts usage counts to the API's stats path: an event name, a value (an action code, a goods id
 * or a keyword) and for converted links the link. The reply is not read. The Context is kept for
 * the callers' form; ApiClient takes the device fields from the application.
 */
public class AdStatsReporter {

    /**
     * Every event goes to one path and differs only in its fields. Callers pass empty strings, not
     * null, for unused fields, so each post carries all three keys.
     */
    private static void send(String event, String value, String link) {
        ApiClient.post("v2/helps/stats", new ResponseCallback(), "event", event, "value", value, "link", link);
    }

    /** 0 = launch, 2 = activation requested. */
    public static void reportActive(Context context, int type) {
        // The code goes as text; type 2 posts value "2".
        send("active", "" + type, "");
    }

    public static void reportStart(Context context) {
        send("start", "", "");
    }

    /** 0 = shown, 1 = clicked. */
    public static void reportGuideDialog(Context context, int action) {
        send("guide", "" + action, "");
    }

    /** 0 result shown, 1 keyword shown, 2 result to detail, 3 to search, 4 result closed, 5 keyword closed. */
    public static void reportClipboardDialog(Context context, int action) {
        send("clipboard", "" + action, "");
    }

    public static void reportDetail(Context context, String sid) {
        send("detail", sid, "");
    }

    public static void reportCoupon(Context context, String sid) {
        send("coupon", sid, "");
    }

    /** A link converted for the goods. */
    public static void reportLink(Context context, String sid, String link) {
        send("link", sid, link);
    }

    /**
     * Same "link" event as reportLink.
     */
    public static void report(Context context, String sid, String link) {
        reportLink(context, sid, link);
    }

    /** An outside app opened from a banner (2 = nine-fun). */
    public static void report(Context context, int type) {
        // Posted as "app", kept apart from the "active" codes of reportActive.
        send("app", "" + type, "");
    }

    public static void recordSearch(Context context, String keyword) {
        // The keyword is sent as given; an empty keyword posts an empty value.
        send("search", keyword, "");
    }
}
