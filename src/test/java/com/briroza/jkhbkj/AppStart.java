package com.briroza.jkhbkj;

import com.briroza.stub.api.ApiServer;

import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric: `mvn -B test -Dtest=AppStart`. Not a test; it asserts
 * nothing. For now it starts the API stand-in and the Application (MainActivity is not in the build yet).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer();
        System.setProperty("api.server", "http://127.0.0.1:" + server.start(0));
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        System.out.println("Started " + app.getClass().getName() + " for " + app.getPackageName());
        System.out.println("Realm store: " + Realm.getDefaultConfiguration().getRealmFileName());
        System.out.println("API stand-in: " + System.getProperty("api.server"));
        server.stop();
    }
}
