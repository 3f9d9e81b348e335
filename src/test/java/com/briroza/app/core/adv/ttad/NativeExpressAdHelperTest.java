/*
 * Robolectric tests of two ad flows: an express-ad load with no app id, and the video screen
 * started without an ad. Both run the main looper by hand so posted callbacks are delivered at a
 * known point.
 */
package com.briroza.app.core.adv.ttad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeExpressAdHelperTest {

    /** The app id is empty (MainApplication), so a load ends in onLoadFailed, after the call. */
    @Test
    public void loadWithoutAppIdReportsFailureLater() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> events = new ArrayList<>();
        NativeExpressAdHelper.getInstance(activity).loadExpressAd(0, 1, 864, new ExpressAdLoadListener() {
            @Override
            protected void onLoadSuccess(List<TTNativeExpressAd> ads) {
                events.add("success");
            }

            @Override
            protected void onLoadFailed() {
                events.add("failed");
            }
        });
        // Nothing is reported during the call itself; the failure is posted to the main looper.
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling runs the posted work, so exactly one failure and no success is recorded.
        assertEquals(List.of("failed"), events);
    }

    /** Without an ad the video screen hands the page's callback back and closes. */
    @Test
    public void videoScreenReturnsCallbackWhenNoAd() {
        Intent intent = new Intent().putExtra("callback", "onVideo").putExtra("obj", "{\"id\":1}");
        // The screen is built with the extras a page passes: the callback name and a JSON object.
        ActivityController<CVideoActivity> controller =
                Robolectric.buildActivity(CVideoActivity.class, intent).setup();
        // Pending main-thread work runs before checking that the activity finished.
        shadowOf(Looper.getMainLooper()).idle();
        CVideoActivity activity = controller.get();
        assertTrue(activity.isFinishing());
        // The result intent must carry both extras back unchanged.
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("onVideo", result.getStringExtra("callback"));
        assertEquals("{\"id\":1}", result.getStringExtra("obj"));
    }
}
