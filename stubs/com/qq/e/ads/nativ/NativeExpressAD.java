/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e): it serves no ad. Every load reports onNoAD on
 * the main thread, after the call returns, as the SDK reports a failed load.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressAD {

    private final String appId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String appId, String posId,
                           NativeExpressADListener listener) {
        this.appId = appId;
        this.listener = listener;
    }

    /**
     * The count is ignored here; GDT loads up to that many ads.
     */
    public void loadAD(int count) {
        // GDT's codes: 2001 the app id is missing, 5004 no ad to fill.
        AdError error = TextUtils.isEmpty(appId)
                ? new AdError(2001, "app id missing") : new AdError(5004, "no ad");
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(error));
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);
    }
}
