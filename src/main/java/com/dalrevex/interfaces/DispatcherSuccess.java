package com.dalrevex.interfaces;

/**
 * A dispatcher that only wants successful results.
 */
public interface DispatcherSuccess<T> extends Dispatcher<T> {

    void onSuccess(String message, T data);
}
