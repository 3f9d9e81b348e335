/*
 * Replacement for okhttputils (com.zhy.http.okhttp), written for this project: runs a built
 * request on the shared OkHttp client. The response is parsed on OkHttp's worker thread and the
 * result or error is delivered on the main thread. When the system property "api.server" is set
 * (for example http://127.0.0.1:8089), the request goes to that address with the same path.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final String url;
    private final Map<String, String> params;

    public RequestCall(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }

    /**
     * A null callback fails here, unlike okhttputils, which uses a do-nothing callback; onBefore,
     * onAfter and progress are never called.
     */
    public <T> void execute(final Callback<T> callback) {
        HttpUrl target = HttpUrl.get(url);
        String server = System.getProperty("api.server");
        if (server != null && !server.isEmpty()) {
            HttpUrl host = HttpUrl.get(server);
            target = target.newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build();
        }
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.add(param.getKey(), param.getValue());
        }
        final Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(target).post(body.build()).build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code is " + response.code());
                    }
                    T result = callback.parseNetworkResponse(response, 0);
                    main.post(() -> callback.onResponse(result, 0));
                } catch (Exception e) {
                    main.post(() -> callback.onError(call, e, 0));
                } finally {
                    response.close();
                }
            }
        });
    }
}
