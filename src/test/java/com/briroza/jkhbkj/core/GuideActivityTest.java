/*
 * Checks that GuideActivity's open button launches the launcher activity of the com.nine.fun
 * package when one resolves, and otherwise only toasts an install prompt. The test first clicks
 * with nothing installed, then registers a launcher match in Robolectric's package manager and
 * clicks again.
 */
package com.briroza.jkhbkj.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void theButtonOpensTheNineFunAppOrAsksToInstallIt() {
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // No launcher activity for the package is known yet, so the click can only toast.
        guide.findViewById(R.id.guide_open).performClick();
        assertEquals("请先安装该应用", ShadowToast.getTextOfLatestToast());

        // Registered for exactly the MAIN and LAUNCHER intent limited to the package, the same
        // intent the button resolves, so the package now counts as installed.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.nine.fun";
        app.activityInfo.name = "com.nine.fun.MainActivity";
        shadowOf(guide.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.nine.fun"), app);
        guide.findViewById(R.id.guide_open).performClick();
        // Only the package of the started component is checked, not the class it names.
        assertEquals("com.nine.fun", shadowOf(guide).getNextStartedActivity().getComponent().getPackageName());
    }
}
