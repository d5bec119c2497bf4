package com.dalrevex.interfaces;

/**
 * Common type of every result callback. It declares nothing itself: DispatcherManager checks
 * whether the instance is a DispatcherSuccess or a DispatcherCallback before handing a result on.
 */
public interface Dispatcher<T> {
}
