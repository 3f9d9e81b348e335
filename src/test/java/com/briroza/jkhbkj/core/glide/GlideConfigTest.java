package com.briroza.jkhbkj.core.glide;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Glide is started on the Robolectric application, so the app's Glide module is what configures
 * it.
 */
@RunWith(RobolectricTestRunner.class)
public class GlideConfigTest {

    /** Glide finds GlideConfig through the generated module and sizes its bitmap pool by it. */
    @Test
    public void glideStartsWithTheAppsCacheSizes() {
        // The int cast keeps the same truncation as the pool size. For example, a 256 MiB heap
        // gives 33554432 bytes.
        long eighthOfHeap = (int) (Runtime.getRuntime().maxMemory() / 8);
        assertEquals(eighthOfHeap, Glide.get(RuntimeEnvironment.getApplication()).getBitmapPool().getMaxSize());
    }

    /** One rounding, as an image loader keeps it, applied twice keeps its radius; a tall picture crops square. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundedCornersKeepTheirRadiusAndCropTallPicturesSquare() {
        Context context = RuntimeEnvironment.getApplication();
        BitmapPool pool = Glide.get(context).getBitmapPool();
        RoundedCornersTransformation rounded = new RoundedCornersTransformation(context, 20f);
        Bitmap square = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        // The same transformation object runs twice, so nothing kept from the first call may
        // change the second.
        for (int i = 0; i < 2; i++) {
            Bitmap out = rounded.transform(context, BitmapResource.obtain(square, pool), 100, 100).get();
            // The 20 px radius is 40 px on the 200 px crop: (20, 20) is inside the curve.
            assertEquals(Color.RED, out.getPixel(20, 20));
        }
        Bitmap tall = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        // A 100×200 source comes out 100×100 even though 50×50 is asked for. The shorter side sets
        // the crop, not the requested size.
        Bitmap out = rounded.transform(context, BitmapResource.obtain(tall, pool), 50, 50).get();
        assertEquals(100, out.getWidth());
        assertEquals(100, out.getHeight());
    }
}
