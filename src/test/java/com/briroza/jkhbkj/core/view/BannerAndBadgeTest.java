/*
 * Builds a Banner with a recording image loader and click listener, then checks which images are
 * handed over at first layout, after one auto-turn, and which position a click reports. It also
 * draws a BadgeButton into a bitmap and counts pure red pixels to see the badge appear for a count
 * of 3 and vanish for 0.
 */
package com.briroza.jkhbkj.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BannerAndBadgeTest {

    @Test
    public void bannerHandsEachImageToTheLoaderAndReportsAClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<Object, ImageView> shown = new LinkedHashMap<>();
        List<Integer> clicked = new ArrayList<>();
        Banner banner = new Banner(activity);
        // Each setter returns the banner, so the chain configures it before start; the loader only
        // records which path went into which ImageView.
        banner.setBannerStyle(1)
                .setBannerAnimation(Transformer.DepthPage)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        shown.put(path, imageView);
                    }
                })
                .setOnBannerListener(clicked::add)
                .setImages(Arrays.asList("a", "b", "c"))
                .start();
        activity.setContentView(banner);
        ShadowLooper.idleMainLooper();
        // Once layout settles, only the first two images have reached the loader.
        assertEquals(Arrays.asList("a", "b"), new ArrayList<>(shown.keySet()));

        // Every 2 s the banner turns to its next page, which brings in the third image.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("a", "b", "c"), new ArrayList<>(shown.keySet()));

        // Clicking the view that shows "c" reports 2, its index in the image list.
        shown.get("c").performClick();
        assertEquals(Arrays.asList(2), clicked);
    }

    /**
     * Native graphics mode makes draw calls produce real pixels for redPixels to count.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void badgeButtonShowsAndHidesItsCount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BadgeButton button = new BadgeButton(activity, null);
        // With the button drawable gone, the pure red pixels depend on the badge.
        button.setButtonDrawable(null);
        // A measured and laid-out size of 200 by 200 gives redPixels a non-zero bitmap to draw
        // into.
        button.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        button.layout(0, 0, 200, 200);
        button.setBadgeCount(3);
        assertTrue(redPixels(button) > 0);
        button.setBadgeCount(0);
        // A count of 0 hides the badge, so no pure red pixel is left.
        assertEquals(0, redPixels(button));
    }

    /**
     * Draws the view into an ARGB bitmap of its own size and counts the pixels exactly equal to
     * Color.RED. Blended edge pixels do not count, so any count above zero is enough to show the
     * badge.
     */
    private static int redPixels(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (bitmap.getPixel(x, y) == Color.RED) count++;
        return count;
    }
}
