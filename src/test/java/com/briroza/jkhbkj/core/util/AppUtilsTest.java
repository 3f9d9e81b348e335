/*
 * Tests two AppUtils helpers under Robolectric. showToast is called from a worker thread, and the
 * toast must appear once the main looper runs while the worker has already finished. countdown is
 * driven by a TestScheduler installed as RxJava's computation scheduler, so its ticks arrive only
 * when the test moves the clock; the After hook removes that scheduler again.
 */
package com.briroza.jkhbkj.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Looper;

import com.briroza.jkhbkj.core.callback.CountdownCallback;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @After
    public void resetSchedulers() {
        // The countdown test replaces the computation scheduler. Resetting the plugins puts
        // RxJava's default back, so later tests do not run on the test clock.
        RxJavaPlugins.reset();
    }

    /** A worker thread's toast shows on the main thread, and the worker goes on. */
    @Test
    public void toastFromAWorkerThreadReturns() throws Exception {
        Thread worker = new Thread(() -> AppUtils.showToast("已保存"));
        worker.setDaemon(true);
        worker.start();
        // The join is bounded at 2 s. If showToast blocked the worker until the main thread ran,
        // the worker would still be alive and the next assertion would fail.
        worker.join(2000);
        assertFalse(worker.isAlive());
        // The toast appears only once the main looper runs the work queued for it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countdownTicksOncePerSecondThenCompletes() {
        TestScheduler clock = new TestScheduler();
        // Every request for the computation scheduler now gets the test clock, so the countdown's
        // timer moves only when the test moves it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        List<Object> seen = new ArrayList<>();
        AppUtils.countdown(2, new CountdownCallback<Long>() {
            @Override
            public void onNext(Long value) {
                seen.add(value);
            }

            @Override
            public void onComplete() {
                seen.add("end");
            }

            @Override
            public void onError() {
                seen.add("error");
            }
        }).subscribe();

        // triggerActions runs only what is due at time zero, which is the first value, 2.
        clock.triggerActions();
        // Idling the main looper lets any callback posted there run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(2L), seen);
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(2L, 1L), seen);
        // At 2 s the countdown from 2 reaches 0 and then completes, so "end" follows 0 and no
        // "error" appears.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(2L, 1L, 0L, "end"), seen);
    }
}
