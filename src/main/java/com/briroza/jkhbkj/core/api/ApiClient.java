package com.briroza.jkhbkj.core.api;

import com.briroza.jkhbkj.core.base.BaseApplication;
import com.briroza.jkhbkj.core.callback.http.ResponseCallback;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's list, account and tracking calls, on the same host as HelpsApi. Each posts the device
 * fields and the call's own fields; the token is the MD5 of the call's fields in the order given,
 * then rid and today's date, joined with "_" (HelpsApi.sign). A null field is sent as "".
 */
public class ApiClient {

    private static final String HOST = "https://api.coupon-helper.example/tjk/api/";

    /** Posts to HOST + path; fields alternate names and values. */
    public static void post(String path, ResponseCallback callback, String... fields) {
        // Read once, so the rid sent as a field and the rid in the token are the same value.
        String rid = AppUtils.getLookupValue();
        PostFormBuilder builder = OkHttpUtils.post()
                .url(HOST + path)
                .addParams("cid", AppUtils.getChannel())
                .addParams("imei", AppUtils.getUniqueId(BaseApplication.getAppContext()))
                .addParams("imsi", AppUtils.getSubscriberId(BaseApplication.getAppContext()))
                .addParams("vscode", "" + AppUtils.getVersionCode())
                .addParams("atype", "0")
                .addParams("utoken", AppUtils.randomUuid())
                .addParams("rid", rid);
        // Only the call's own values are signed, in the order given; the device fields above are
        // never part of the token.
        List<String> signed = new ArrayList<>();
        // Each even index is read with the one after it, so fields must hold an even count of
        // entries.
        for (int i = 0; i < fields.length; i += 2) {
            // A null becomes "" both in the form and in the token, so the two always agree.
            String value = fields[i + 1] == null ? "" : fields[i + 1];
            // A call's own utoken (the account's) replaces the random one.
            builder.addParams(fields[i], value);
            signed.add(value);
        }
        signed.add(rid);
        // The device's current day is signed last, so the same call gives a new token each day.
        // For example, track(1, "s") signs "1", "s", rid and then the date.
        signed.add(AppUtils.formatCurrentTime("yyyy-MM-dd"));
        builder.addParams("token", HelpsApi.sign(signed.toArray(new String[0])))
                .build()
                .execute(callback);
    }

    /** Reports a goods event (0 = detail shown, 1 = purchase); the reply is not read. */
    public static void track(int type, String sid) {
        post("v2/helps/track", new ResponseCallback(), "type", "" + type, "sid", sid);
    }

    /** Goods "you may like" for an id (type 0: this device, 2: similar to goods sid), paged. */
    public static void requestGuessLike(int type, String id, int page, int pageSize, ResponseCallback callback) {
        post("v2/helps/guesslike", callback, "type", "" + type, "id", id,
                "pageNum", "" + page, "pageSize", "" + pageSize);
    }

    public static void requestBanners(ResponseCallback callback) {
        // Has no fields of its own, so the token covers only rid and the date.
        post("v2/helps/banner", callback);
    }

    /** The wares of a section (a banner's list). */
    public static void loadSection(int section, ResponseCallback callback) {
        post("v2/helps/section", callback, "section", "" + section);
    }

    /** Logs in again with the stored pid and utoken; channel is the channel name. */
    public static void login(String pid, String utoken, String channel, ResponseCallback callback) {
        post("v2/user/login", callback, "pid", pid, "utoken", utoken, "cname", channel);
    }

    /** Closes the account; the reply's code is 1 when it was closed. */
    public static void logoff(String phone, String pid, String utoken, ResponseCallback callback) {
        post("v2/user/logoff", callback, "phone", phone, "pid", pid, "utoken", utoken);
    }

    /** A page of the 9.9 list for a Category ordinal ("0" is all). */
    public static void fetchList(int page, int pageSize, String index, ResponseCallback callback) {
        post("v2/helps/nine", callback, "pageNum", "" + page, "pageSize", "" + pageSize, "index", index);
    }

    public static void requestRankList(int type, ResponseCallback callback) {
        post("v1/dtk/rank", callback, "type", "" + type);
    }

    /** A page of a material feed by its id. */
    public static void getMaterials(String mid, int page, int pageSize, ResponseCallback callback) {
        post("v2/helps/material", callback, "mid", mid, "pageNum", "" + page, "pageSize", "" + pageSize);
    }

    /** Activates this device; the reply is its activation record (ActiveBean). */
    public static void requestActivation(ResponseCallback callback) {
        post("v2/helps/active", callback);
    }
}
