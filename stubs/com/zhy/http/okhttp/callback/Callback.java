/*
 * Replacement for okhttputils (com.zhy.http.okhttp), written for this project: a request's
 * callback. parseNetworkResponse runs on a worker thread, onResponse and onError on the main one.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
