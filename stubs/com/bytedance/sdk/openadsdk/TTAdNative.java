/*
 * Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk): it serves no ad. Every load
 * reports onError on the main thread, after the call returns, as the SDK reports a failed load.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TTAdNative {

    /** The SDK's "no ad to fill" code. */
    private static final int NO_AD = 20001;

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        post(() -> listener.onError(NO_AD, reason()));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        post(() -> listener.onError(NO_AD, reason()));
    }

    private static String reason() {
        return TTAdSdk.isInitialised() ? "no ad" : "sdk not initialised";
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }
}
