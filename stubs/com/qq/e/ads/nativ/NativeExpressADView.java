/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e): it serves no ad, so no instance of this view is
 * ever handed out.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
    }

    /** The SDK reports the outcome to the listener of the NativeExpressAD that loaded this view. */
    public void render() {
    }
}
