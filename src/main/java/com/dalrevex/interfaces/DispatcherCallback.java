package com.dalrevex.interfaces;

/**
 * A dispatcher that takes every kind of result: success, a failure with the server's code and
 * message, and an error (network or parsing).
 */
public interface DispatcherCallback<T> extends DispatcherSuccess<T> {

    void onFailure(int code, String message);

    void onError(Exception e);
}
