/*
 * Reads and writes int and boolean values in one private preferences file named by NAME. Each call
 * opens the file by that name, and writes go through apply, so they are saved in the background.
 */
package com.briroza.jkhbkj.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Small flags and counters kept in the app's SharedPreferences. */
public class PrefsUtil {

    private static final String NAME = "app_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key) {
        // A key never written reads as 0; getBoolean likewise gives false.
        return prefs(context).getInt(key, 0);
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void put(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void put(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
