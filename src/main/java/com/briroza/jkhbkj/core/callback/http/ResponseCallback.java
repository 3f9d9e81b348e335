package com.briroza.jkhbkj.core.callback.http;

import com.briroza.jkhbkj.core.callback.ApiCallback;

import java.net.ConnectException;
import java.net.UnknownHostException;

import okhttp3.Call;

/**
 * Hands the body, as text, down the success hooks onResponse(String, int), onResponse(String),
 * onSuccess, onDataSuccess; a failure goes down onError(Call, Exception, int), onError(int,
 * Exception), onFailure, onFail. Each hook passes on to the next unless overridden, so a caller
 * overrides the one it needs. A request that cannot reach the server (no network) goes to
 * onUnavailable first, which by default joins the failure hooks.
 */
public class ResponseCallback extends ApiCallback {

    /**
     * Lets the argument-less onUnavailable pass the error on.
     */
    private Exception unavailable;

    @Override
    protected void onBody(String body) {
        onResponse(body);
    }

    public void onResponse(String response) {
        onSuccess(response);
    }

    public void onSuccess(String response) {
        onDataSuccess(response);
    }

    public void onDataSuccess(String data) {
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Only these two count as unreachable; a timeout goes to onError(id, e) with the request
        // id as code.
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            unavailable = e;
            onUnavailable();
        } else {
            onError(id, e);
        }
    }

    public void onUnavailable() {
        // Code -1, as for a body failure, so the code alone cannot tell the two apart.
        onError(-1, unavailable);
    }

    @Override
    public void onError(int code, Exception e) {
        // Body failures from ApiCallback come here too.
        onFailure(code, e);
    }

    public void onFailure(int code, Exception e) {
        onFail(code, e);
    }

    public void onFail(int code, Exception e) {
    }
}
