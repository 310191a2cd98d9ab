package com.sdk.commplatform.listener;

/**
 * Receives the answer of a payment SDK call: a result code and, where there is one, its value.
 */
public interface CallbackListener<T> {
    void callback(int code, T result);
}
