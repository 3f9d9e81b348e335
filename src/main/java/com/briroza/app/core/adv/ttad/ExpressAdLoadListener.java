package com.briroza.app.core.adv.ttad;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Result of NativeExpressAdHelper.loadExpressAd, delivered on the main thread.
 */
public abstract class ExpressAdLoadListener {

    /**
     * Called only with a non-null, non-empty list.
     */
    protected abstract void onLoadSuccess(List<TTNativeExpressAd> ads);

    /** No ad: the SDK is not set up, has nothing to fill, or the request failed. */
    protected abstract void onLoadFailed();
}
