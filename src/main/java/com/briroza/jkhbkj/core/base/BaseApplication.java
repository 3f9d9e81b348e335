package com.briroza.jkhbkj.core.base;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * The app's base Application: keeps the application context and the screen size, and runs the
 * init hooks that the app overrides.
 */
public abstract class BaseApplication extends Application {

    private static Context appContext;
    private static int screenWidth;
    private static int screenHeight;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init hooks, so they and ApiClient's device fields can use
        // getAppContext().
        appContext = getApplicationContext();
        // Sizes are read only here, at startup, so a later change of the display is not seen by
        // getScreenWidth or getScreenHeight.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // These hooks run once per process, in this order.
        initCrashReporter();
        initRouter();
        initHttpClient();
        initImageLoader();
        initDatabase();
        initAdSdk();
    }

    protected abstract void initCrashReporter();

    protected abstract void initRouter();

    protected abstract void initHttpClient();

    protected abstract void initImageLoader();

    protected abstract void initDatabase();

    protected abstract void initAdSdk();

    public static Context getAppContext() {
        return appContext;
    }

    /** Display width in pixels. */
    public static int getScreenWidth() {
        return screenWidth;
    }

    /** Display height in pixels. */
    public static int getScreenHeight() {
        return screenHeight;
    }

    /** A fresh copy on each call, since every caller chains its own settings on it. */
    public static RequestOptions getLoadingOptions() {
        // The placeholder is a lighter grey than the error colour, so a failed load looks
        // different from one still loading.
        return new RequestOptions()
                .placeholder(new ColorDrawable(0xFFEEEEEE))
                .error(new ColorDrawable(0xFFDDDDDD))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }
}
