package com.briroza.jkhbkj.core;

import com.briroza.jkhbkj.core.base.BaseActivity;
import com.briroza.jkhbkj.core.stats.AdStatsReporter;
import com.briroza.jkhbkj.core.util.AppLauncher;

/**
 * The nine-fun guide, opened from MainActivity's NineFun dialog: the app's picture and a button that
 * opens the nine-fun app (com.nine.fun, as CenterFragment's banner does), or asks to install it.
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initViews() {
        super.initViews();
        findViewById(R.id.guide_open).setOnClickListener(v -> {
            // The third argument is empty.
            AppLauncher.launchApp(this, "com.nine.fun", "");
            // The report goes out on every tap, after the launch attempt.
            AdStatsReporter.report(this, 2);
        });
    }
}
