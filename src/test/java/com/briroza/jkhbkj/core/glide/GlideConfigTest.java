package com.briroza.jkhbkj.core.glide;

import static org.junit.Assert.assertEquals;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlideConfigTest {

    /** Glide finds GlideConfig through the generated module and sizes its bitmap pool by it. */
    @Test
    public void glideStartsWithTheAppsCacheSizes() {
        long eighthOfHeap = (int) (Runtime.getRuntime().maxMemory() / 8);
        assertEquals(eighthOfHeap, Glide.get(RuntimeEnvironment.getApplication()).getBitmapPool().getMaxSize());
    }
}
