/*
 * Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk): it serves no ad. Remembers
 * the configuration it was started with.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public class TTAdSdk {

    private static TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    /** True once init ran with a non-empty app id. */
    static boolean isInitialised() {
        return config != null && !TextUtils.isEmpty(config.getAppId());
    }
}
