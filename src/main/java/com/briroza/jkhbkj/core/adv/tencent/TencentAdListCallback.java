package com.briroza.jkhbkj.core.adv.tencent;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

/**
 * Result of a TencentAdManager load, delivered on the main thread. onLoaded and onAdsLoaded are
 * one event under two names: the manager calls onLoaded, which passes the views on to onAdsLoaded.
 */
public abstract class TencentAdListCallback {

    protected abstract void onNoAd();

    /**
     * The manager calls this. Overriding it without calling super means onAdsLoaded never fires.
     */
    protected void onLoaded(List<NativeExpressADView> ads) {
        onAdsLoaded(ads);
    }

    /**
     * Does nothing unless overridden.
     */
    protected void onAdsLoaded(List<NativeExpressADView> ads) {
    }
}
