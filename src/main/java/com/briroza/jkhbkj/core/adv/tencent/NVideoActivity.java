package com.briroza.jkhbkj.core.adv.tencent;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * Plays a Tencent GDT rewarded video for a web page. Started for result with the "callback" and
 * "obj" extras; it hands both back when the video closes or fails to load, and the page's
 * callback then runs.
 */
public class NVideoActivity extends AppCompatActivity {

    /** Position id of the rewarded-video slot, left empty like the app id. */
    private static final String POS_ID = "";

    private RewardVideoAD rewardVideoAD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rewardVideoAD = new RewardVideoAD(this, TencentAdManager.APP_ID, POS_ID, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // The video plays as soon as it has loaded.
                rewardVideoAD.showAD();
            }

            @Override
            public void onADClose() {
                // Closing and a load error both finish the same way, so the page's callback always
                // gets its result.
                finishWithCallback();
            }

            @Override
            public void onError(AdError error) {
                finishWithCallback();
            }
        });
        rewardVideoAD.loadAD();
    }

    private void finishWithCallback() {
        // Both extras go back unchanged, including null when the caller gave none.
        Intent data = new Intent()
                .putExtra("callback", getIntent().getStringExtra("callback"))
                .putExtra("obj", getIntent().getStringExtra("obj"));
        // RESULT_OK is set even after an error.
        setResult(RESULT_OK, data);
        finish();
    }
}
