/*
 * Sets up app-wide services through BaseApplication's init hooks. It builds one OkHttp client that
 * adds JSON and mobile headers to every request, with 5 s connect and read timeouts, and hands it
 * to OkHttpUtils. It also sets a default Realm configuration, and the Pangle ad SDK when an app id
 * is present; the crash, router and image loader hooks do nothing here.
 */
package com.briroza.jkhbkj;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.briroza.jkhbkj.core.base.BaseApplication;
import com.briroza.jkhbkj.core.data.MigrationHandler;
import com.briroza.jkhbkj.core.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MainApplication extends BaseApplication {

    @Override
    protected void initCrashReporter() {
    }

    @Override
    protected void initRouter() {

    }

    @Override
    protected void initHttpClient() {
        // The method and body are set back unchanged; addHeader appends, so a header already on
        // the request is kept beside the added one.
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder()
                        .addHeader("Accept", "application/json")
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .method(request.method(), request.body());

                builder.addHeader("User-Type", "MOBILE");
                request = builder.build();
                return chain.proceed(request);
            }
        };

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The write timeout is not set here, so OkHttp's default applies.
        builder.connectTimeout(5, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .readTimeout(5, TimeUnit.SECONDS);
        // Requests made through OkHttpUtils go out on this client and pass through the
        // interceptor.
        OkHttpUtils.initClient(builder.build());
    }

    @Override
    protected void initImageLoader() {

    }

    @Override
    protected void initDatabase() {
        Realm.init(this);

        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        // The database file is named after the package, for example the package name followed by
        // ".realm".
        builder.name(getPackageName() + ".realm");
        // Realm compares this version with the one stored in the file when opening it.
        builder.schemaVersion(AppUtils.getDbVersion());
        builder.deleteRealmIfMigrationNeeded();
        builder.migration(new MigrationHandler());
        // Code that opens the default Realm gets this configuration.
        Realm.setDefaultConfiguration(builder.build());
    }

    @Override
    protected void initAdSdk() {
        String appId = "";

        // Ad SDK setup runs only for a non-empty app id.
        if (TextUtils.isEmpty(appId)) return;

        TTAdConfig.Builder ttAdConfig = new TTAdConfig.Builder()
                .appId(appId)
                .appName(getPackageName())
                .useTextureView(true)
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .directDownloadNetworkType(4, 3, 5, 1)
                .supportMultiProcess(true);
        // Initialisation uses the builder above; the SDK reads the ids and settings from the built
        // config.
        TTAdSdk.init(this, ttAdConfig.build());
    }
}
