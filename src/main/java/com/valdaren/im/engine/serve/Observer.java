package com.valdaren.im.engine.serve;

/**
 * Receives engine events, always on the main thread.
 */
public interface Observer<T> {
    void onEvent(T t);
}
