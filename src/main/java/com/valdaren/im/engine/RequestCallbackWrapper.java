package com.valdaren.im.engine;

/**
 * Result of an engine call: code 200 is success, 500 (or the server's code) is failure.
 */
public abstract class RequestCallbackWrapper<T> {

    public abstract void onResult(int code, T result, Throwable exception);

    public void onSuccess(T result) {
        onResult(200, result, null);
    }

    public void onFailed(int code, Throwable e) {
        onResult(code, null, e);
    }
}
