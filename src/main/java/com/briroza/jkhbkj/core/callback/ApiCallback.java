package com.briroza.jkhbkj.core.callback;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Base of the API callbacks: hands the body as text to onBody, and sends a network error, an
 * error status or a body that onBody cannot handle to onError(code, e); a body failure has code -1.
 */
public abstract class ApiCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        // A body can be read only once.
        return response.body().string();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // The request id goes on as the code.
        onError(id, e);
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            onBody(response);
        } catch (Exception e) {
            // This also catches exceptions thrown by success hooks that onBody calls, so they
            // arrive here with -1.
            onError(-1, e);
        }
    }

    /** Parses the body and passes the result to the success hook. */
    protected abstract void onBody(String body) throws Exception;

    public void onError(int code, Exception e) {
    }
}
