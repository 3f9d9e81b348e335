package com.briroza.jkhbkj.core.callback;

/** Countdown hooks; each caller overrides the ones it needs. */
public class CountdownCallback<T> {

    public void onStart() {
    }

    public void onTick(T value) {
    }

    public void onFinish() {
    }

    public void onNext(T value) {
    }

    public void onComplete() {
    }

    /**
     * It carries no exception, so the cause never reaches this hook.
     */
    public void onError() {
    }
}
