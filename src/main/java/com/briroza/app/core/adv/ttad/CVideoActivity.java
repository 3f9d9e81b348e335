package com.briroza.app.core.adv.ttad;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Plays a ByteDance rewarded video for a web page. Started for result with the "callback" and
 * "obj" extras; it hands both back when the video closes or fails to load, and the page's
 * callback then runs.
 */
public class CVideoActivity extends AppCompatActivity {

    /** Code id of the rewarded-video slot, left empty like the app id in MainApplication. */
    private static final String CODE_ID = "";

    /**
     * Every path out of this screen goes through finishWithCallback, so the caller always gets
     * RESULT_OK with the two extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdSlot slot = new AdSlot.Builder().setCodeId(CODE_ID).build();
        TTAdSdk.getAdManager().createAdNative(this).loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load is reported the same way as a finished video, so the page's
                // callback still runs.
                finishWithCallback();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Once the ad has loaded, the activity finishes only when this listener fires as
                // the video closes.
                ad.setRewardAdInteractionListener(() -> finishWithCallback());
                ad.showRewardVideoAd(CVideoActivity.this);
            }
        });
    }

    private void finishWithCallback() {
        // Both extras are copied from the starting intent as they are; a missing one comes back as
        // null.
        Intent data = new Intent()
                .putExtra("callback", getIntent().getStringExtra("callback"))
                .putExtra("obj", getIntent().getStringExtra("obj"));
        setResult(RESULT_OK, data);
        finish();
    }
}
