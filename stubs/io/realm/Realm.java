/*
 * Replacement for Realm (io.realm), written for this project: the served Realm needs a native
 * library that cannot load on the JVM. A small in-process object store with the members that the
 * app calls.
 */
package io.realm;

import android.content.Context;

public class Realm {

    private static Context context;
    private static RealmConfiguration defaultConfiguration;

    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }
}
