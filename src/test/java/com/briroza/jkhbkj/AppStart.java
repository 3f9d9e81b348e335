package com.briroza.jkhbkj;

import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric: `mvn -B test -Dtest=AppStart`. Not a test; it asserts
 * nothing. For now it starts the Application alone (MainActivity is not in the build yet).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        System.out.println("Started " + app.getClass().getName() + " for " + app.getPackageName());
        System.out.println("Realm store: " + Realm.getDefaultConfiguration().getRealmFileName());
    }
}
