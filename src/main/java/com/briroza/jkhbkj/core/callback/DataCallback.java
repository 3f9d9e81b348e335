package com.briroza.jkhbkj.core.callback;

import java.util.List;

/**
 * Receives rows loaded from a store: onSuccess, passed on to onData unless overridden, or
 * onFailure.
 */
public class DataCallback<T> {

    /**
     * An override that skips super stops delivery to onData.
     */
    public void onSuccess(List<T> list) {
        onData(list);
    }

    public void onData(List<T> list) {
    }

    public void onFailure(Throwable e) {
    }
}
