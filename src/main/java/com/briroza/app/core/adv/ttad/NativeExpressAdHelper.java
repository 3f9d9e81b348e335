package com.briroza.app.core.adv.ttad;

import android.app.Activity;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Loads and shows ByteDance express (template) ads. Results arrive asynchronously on the main
 * thread, so callers check their views still exist.
 */
public class NativeExpressAdHelper {

    /**
     * Code ids of the two ad slots, chosen by loadExpressAd's kind: 0 the feed/dialog slot, 1 the
     * banner slot of the list screens. Left empty like the app id in MainApplication.
     */
    private static final String[] CODE_IDS = {"", ""};

    private final Activity activity;
    private final TTAdNative adNative;

    private NativeExpressAdHelper(Activity activity) {
        this.activity = activity;
        this.adNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    /** A helper for this activity (it may be null); the activity hosts the ad's dislike menu. */
    public static NativeExpressAdHelper getInstance(Activity activity) {
        // Every call builds a new helper with its own TTAdNative; nothing is cached or shared.
        return new NativeExpressAdHelper(activity);
    }

    /**
     * Asks for count ads of the given kind, widthPx wide with automatic height.
     */
    public void loadExpressAd(int kind, int count, int widthPx, ExpressAdLoadListener listener) {
        // Display density, not the activity's: a fragment may ask after it was detached.
        float density = Resources.getSystem().getDisplayMetrics().density;
        // kind indexes CODE_IDS, so only 0 and 1 are valid; any other value throws before a
        // request is made. The width is given in dp: 1080 px at density 3.0 is 360 dp. A height of
        // 0 leaves the height to the SDK.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(CODE_IDS[kind])
                .setAdCount(count)
                .setExpressViewAcceptedSize(widthPx / density, 0)
                .build();
        adNative.loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onLoadFailed();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result is turned into onLoadFailed, so onLoadSuccess never gets
                // an empty list.
                if (ads == null || ads.isEmpty()) {
                    listener.onLoadFailed();
                } else {
                    listener.onLoadSuccess(ads);
                }
            }
        });
    }

    /**
     * Renders a loaded ad and routes its events to the callback.
     */
    public void showAd(TTNativeExpressAd ad, ExpressAdCallback callback) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                callback.onClicked();
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                callback.onRenderFailed();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                callback.onRendered(view);
            }
        });
        ad.setDislikeCallback(activity, (position, value) -> callback.onSelected());
        ad.setDownloadListener(new TTAppDownloadListener() {
            // This flag belongs to one ad, so onDownloadStarted fires once, on the first active
            // progress event, not on every update.
            private boolean started;

            @Override
            public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
                if (!started) {
                    started = true;
                    callback.onDownloadStarted();
                }
            }
        });
        // The listeners are set before render, so the render result reaches the callback.
        ad.render();
    }

    /**
     * Destroys every non-null ad in the array and skips null slots. The array itself keeps its
     * entries.
     */
    public static void destroyAds(SparseArray<TTNativeExpressAd> ads) {
        for (int i = 0; i < ads.size(); i++) {
            TTNativeExpressAd ad = ads.valueAt(i);
            if (ad != null) {
                ad.destroy();
            }
        }
    }
}
