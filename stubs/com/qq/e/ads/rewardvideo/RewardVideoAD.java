/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e): it serves no ad. loadAD reports onError on the
 * main thread, after the call returns, as the SDK reports a failed load.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    private final String appId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.appId = appId;
        this.listener = listener;
    }

    public void loadAD() {
        AdError error = TextUtils.isEmpty(appId)
                ? new AdError(2001, "app id missing") : new AdError(5004, "no ad");
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(error));
    }

    /** Only called after onADLoad, which this stand-in never reports. */
    public void showAD() {
    }
}
