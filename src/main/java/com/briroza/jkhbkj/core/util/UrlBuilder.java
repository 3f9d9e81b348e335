package com.briroza.jkhbkj.core.util;

import android.content.Context;
import android.net.Uri;

import com.briroza.jkhbkj.core.bean.user.UserBean;

/** Links of the H5 pages that need the user or a fresh query. */
public class UrlBuilder {

    /** The free-get page for this user and device. */
    public static String buildUrl(Context context, UserBean user) {
        // appendQueryParameter encodes each value, so a token containing & or = stays whole. user
        // must not be null.
        return Uri.parse("https://h5.freeget.example/mfc").buildUpon()
                .appendQueryParameter("pid", user.getPid())
                .appendQueryParameter("utoken", user.getUtoken())
                .appendQueryParameter("cid", AppUtils.getChannel())
                .appendQueryParameter("imei", AppUtils.getUniqueId(context))
                .build().toString();
    }

    /** The seckill page; the v parameter carries the current time so each call yields a new URL. */
    public static String build() {
        // The time is in milliseconds, so two calls in the same millisecond give the same link.
        return "https://h5.shop.example/miaosha/?v=" + System.currentTimeMillis();
    }
}
