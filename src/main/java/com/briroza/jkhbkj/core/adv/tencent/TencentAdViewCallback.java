package com.briroza.jkhbkj.core.adv.tencent;

import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * Events of one rendered ad view. The manager calls onRenderSuccess, onRenderFail, onClick,
 * onClose and onAdExposed; the first of each name pair passes the event on to the second
 * (onAdRendered, onAdClicked, onAdClosed), so a screen can override either name.
 */
public class TencentAdViewCallback {

    public void onRenderSuccess(NativeExpressADView view) {
        onAdRendered(view);
    }

    public void onAdRendered(NativeExpressADView view) {
    }

    /**
     * Has no second name: a screen that needs a failed render or an exposure overrides
     * onRenderFail or onAdExposed itself.
     */
    public void onRenderFail() {
    }

    public void onClick() {
        onAdClicked();
    }

    public void onAdClicked() {
    }

    public void onClose() {
        onAdClosed();
    }

    public void onAdClosed() {
    }

    public void onAdExposed() {
    }
}
