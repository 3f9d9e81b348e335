/*
 * Checks how TencentAdManager and NVideoActivity behave when the SDK cannot serve ads. Both load
 * entry points must call the callback's onNoAd once each after the main looper runs, never during
 * the call and never onAdsLoaded. The video screen must finish and return the "callback" extra it
 * was started with.
 */
package com.briroza.jkhbkj.core.adv.tencent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.qq.e.ads.nativ.NativeExpressADView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TencentAdManagerTest {

    /** Both load names reach onNoAd after the call, as the app id is empty. */
    @Test
    public void loadsWithoutAppIdReportNoAdLater() {
        // A plain AppCompatActivity is enough to host the manager.
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> events = new ArrayList<>();
        // Records events in order, so the test can check both that the calls came and how many
        // came.
        TencentAdListCallback callback = new TencentAdListCallback() {
            @Override
            protected void onNoAd() {
                events.add("noAd");
            }

            @Override
            protected void onAdsLoaded(List<NativeExpressADView> ads) {
                events.add("loaded");
            }
        };
        // The express-ad load and the single-ad load share one callback, so two entries must
        // appear.
        TencentAdManager.getInstance(activity).loadExpressAds(1, 1080, callback);
        TencentAdManager.getInstance(activity).loadAd(1, -1, callback);
        // Nothing is reported during the calls themselves; the callbacks are delivered later
        // through the main looper.
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Each load reports noAd exactly once, and neither reports a loaded ad.
        assertEquals(List.of("noAd", "noAd"), events);
    }

    @Test
    public void videoScreenReturnsCallbackWhenNoAd() {
        Intent intent = new Intent().putExtra("callback", "onVideo");
        // The extra is echoed back so the caller can tell which request the video answered.
        NVideoActivity activity = Robolectric.buildActivity(NVideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no ad, the screen finishes on its own once the looper has run.
        assertTrue(activity.isFinishing());
        assertEquals("onVideo", shadowOf(activity).getResultIntent().getStringExtra("callback"));
    }
}
