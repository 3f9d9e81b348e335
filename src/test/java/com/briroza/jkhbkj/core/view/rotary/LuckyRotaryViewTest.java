/*
 * Spins a LuckyRotaryView in an activity and asks it to stop at index 4. The test waits in real
 * time until the view is no longer running, then checks the listener events and the item
 * backgrounds. By the ring order in the test's comment, index 4 is item6 and index 3 is item3, so
 * only item6 must show the focused background, both when the spin lands and 500 ms later.
 */
package com.briroza.jkhbkj.core.view.rotary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.briroza.jkhbkj.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LuckyRotaryViewTest {

    /** The ring runs item4, 1, 2, 3, 6, 9, 8, 7, so index 3 is item3 and index 4 is item6. */
    @Test
    public void spinStopsOnTheGivenIndex() throws InterruptedException {
        // The controller is kept so the activity can be destroyed at the end.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        LuckyRotaryView rotary = new LuckyRotaryView(controller.get());
        controller.get().setContentView(rotary);
        List<String> events = new ArrayList<>();
        rotary.setListener(new LuckyRotaryView.OnRotaryListener() {
            @Override
            public void onSpinStarted() {
                events.add("started");
            }

            @Override
            public void onPrizeStopped() {
                events.add("clamped");
            }

            @Override
            public void onAnimationEnd() {
                events.add("stopped");
            }
        });
        rotary.startSpin();
        // Lets the spin run for about a second before a stop is asked for.
        spin(1000);
        rotary.stopAt(4);
        // Polls in 20 ms steps, up to 1000 times (about 20 s), until the spin ends.
        for (int i = 0; i < 1000 && rotary.isRunning(); i++) spin(20);
        assertFalse(rotary.isRunning());
        // Only the start and the end of the animation are expected; onPrizeStopped, recorded as
        // "clamped", must not be called.
        assertEquals(Arrays.asList("started", "stopped"), events);
        // Index 4 is item6 in the ring, so it alone is focused, while item3 at index 3 is back to
        // normal.
        assertEquals(R.mipmap.lucky_prize_bg_focused, background(rotary, R.id.item6));
        assertEquals(R.mipmap.lucky_prize_bg_normal, background(rotary, R.id.item3));
        // It stays there once the spin has landed.
        spin(500);
        // Another 500 ms of looper time must not move the focus away from item6.
        assertEquals(R.mipmap.lucky_prize_bg_focused, background(rotary, R.id.item6));
        controller.destroy();
    }

    /**
     * Sleeps for real time, then runs the tasks queued on the main looper.
     */
    private static void spin(long millis) throws InterruptedException {
        Thread.sleep(millis);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads which resource the background of the item's item_bg child was created from, so focused
     * and normal states can be compared by resource id.
     */
    private static int background(LuckyRotaryView rotary, int itemId) {
        return shadowOf(rotary.findViewById(itemId).findViewById(R.id.item_bg).getBackground()).getCreatedFromResId();
    }
}
