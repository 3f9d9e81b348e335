/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e): it serves no ad. Events of a rewarded video.
 */
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

public interface RewardVideoADListener {
    void onADLoad();

    void onADClose();

    void onError(AdError error);
}
