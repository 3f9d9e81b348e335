/*
 * Checks what MainApplication configures for the rest of the app: the shared OkHttp client and the
 * default Realm configuration. The first test runs a JDK HttpServer on a free loopback port whose
 * /echo handler records the method, three headers and the body, sends a PUT through the shared
 * client, then compares what arrived. The second reads the file name and schema version of the
 * default Realm configuration.
 */
package com.briroza.jkhbkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.briroza.jkhbkj.core.util.AppUtils;
import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void sharedClientAddsHeadersAndKeepsMethodAndBody() throws Exception {
        // Robolectric creates the application class named in the manifest, so its setup has run
        // before the test body.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        Map<String, String> seen = new HashMap<>();
        // Port 0 picks a free port; a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            seen.put("method", exchange.getRequestMethod());
            for (String name : new String[]{"Accept", "Content-Type", "User-Type"}) {
                seen.put(name, exchange.getRequestHeaders().getFirst(name));
            }
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // read returns -1 at the end of the body, which stops the loop.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            seen.put("body", out.toString("UTF-8"));
            // A length of -1 sends the response with no body.
            exchange.sendResponseHeaders(200, -1);
            // Closing the exchange ends the response so the client's execute returns.
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), "{\"k\":1}");
            // A PUT with a body checks that the client's added headers neither change the method
            // nor drop the body.
            Request request = new Request.Builder().url(url).put(body).build();
            // try-with-resources closes the response and frees its connection.
            try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
                assertEquals(200, response.code());
            }
        } finally {
            // stop(0) shuts the server at once; the handler has already filled seen by the time
            // execute returned.
            server.stop(0);
        }
        assertEquals("PUT", seen.get("method"));
        // Accept and User-Type are not set on the request, so they must come from the shared
        // client.
        assertEquals("application/json", seen.get("Accept"));
        // Content-Type comes from the body's media type and must arrive unchanged.
        assertEquals("application/json; charset=utf-8", seen.get("Content-Type"));
        assertEquals("MOBILE", seen.get("User-Type"));
        assertEquals("{\"k\":1}", seen.get("body"));
    }

    @Test
    public void realmDefaultConfigurationIsNamedAfterThePackage() {
        RealmConfiguration configuration = Realm.getDefaultConfiguration();
        assertEquals("com.briroza.jkhbkj.realm", configuration.getRealmFileName());
        assertEquals(AppUtils.getDbVersion(), configuration.getSchemaVersion());
    }
}
