/*
 * Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk): it serves no ad. Hands out
 * the ad loader.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
