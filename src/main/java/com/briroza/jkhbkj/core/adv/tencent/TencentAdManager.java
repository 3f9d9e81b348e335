package com.briroza.jkhbkj.core.adv.tencent;

import android.app.Activity;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Loads and renders Tencent GDT express ads. A view's render, click, exposure and close events
 * come back through the listener of the load that made it, and go to the callback given to
 * renderAd for that view (kept as the view's tag, so any manager instance can render it).
 */
public class TencentAdManager {

    /** GDT app id and express ad position id, left empty like the app id in MainApplication. */
    static final String APP_ID = "";
    private static final String POS_ID = "";

    private final Activity activity;

    /**
     * Only getInstance builds one, and it does so on every call, so instances share nothing but
     * the static ids.
     */
    private TencentAdManager(Activity activity) {
        this.activity = activity;
    }

    public static TencentAdManager getInstance(Activity activity) {
        return new TencentAdManager(activity);
    }

    /**
     * Same as loadAd, with the width in px.
     */
    public void loadExpressAds(int count, int widthPx, TencentAdListCallback callback) {
        loadAd(count, widthPx, callback);
    }

    /**
     * Loads count ads; width is in px, or ADSize.FULL_WIDTH (-1). Height follows the ad.
     */
    public void loadAd(int count, int width, TencentAdListCallback callback) {
        // The height is left to the ad; only the width is fixed.
        ADSize size = new ADSize(width, ADSize.AUTO_HEIGHT);
        // Each load makes its own NativeExpressAD, and events for its views come to this listener.
        new NativeExpressAD(activity, size, APP_ID, POS_ID, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError error) {
                callback.onNoAd();
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> views) {
                callback.onLoaded(views);
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
                // Views never passed to renderAd, or whose tag was replaced, have no callback, so
                // their events are dropped.
                TencentAdViewCallback viewCallback = callbackOf(view);
                if (viewCallback != null) viewCallback.onRenderFail();
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
                TencentAdViewCallback viewCallback = callbackOf(view);
                if (viewCallback != null) viewCallback.onRenderSuccess(view);
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                TencentAdViewCallback viewCallback = callbackOf(view);
                if (viewCallback != null) viewCallback.onAdExposed();
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                TencentAdViewCallback viewCallback = callbackOf(view);
                if (viewCallback != null) viewCallback.onClick();
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                TencentAdViewCallback viewCallback = callbackOf(view);
                if (viewCallback != null) viewCallback.onClose();
            }
        }).loadAD(count);
    }

    public void renderAd(NativeExpressADView view, TencentAdViewCallback callback) {
        // The tag is set before render so the render events can find the callback. Any other tag
        // on the view is replaced.
        view.setTag(callback);
        view.render();
    }

    private static TencentAdViewCallback callbackOf(NativeExpressADView view) {
        Object tag = view.getTag();
        // A null tag fails instanceof and gives null.
        return tag instanceof TencentAdViewCallback ? (TencentAdViewCallback) tag : null;
    }
}
