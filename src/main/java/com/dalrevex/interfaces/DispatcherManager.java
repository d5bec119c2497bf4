package com.dalrevex.interfaces;

import com.dalrevex.open.interfaces.UnionListener;

/**
 * Hands results to dispatchers. A null dispatcher is ignored, and a result goes only to a
 * dispatcher that takes that kind of result: success to a DispatcherSuccess (DispatcherCallback
 * included), failure and error only to a DispatcherCallback. Also keeps the game's UnionListener.
 */
public class DispatcherManager {
    private static final DispatcherManager INSTANCE = new DispatcherManager();

    private UnionListener unionListener;

    private DispatcherManager() {
    }

    public static DispatcherManager getInstance() {
        return INSTANCE;
    }

    public <T> void onSuccess(Dispatcher<T> dispatcher, String message, T data) {
        if (dispatcher instanceof DispatcherSuccess) {
            ((DispatcherSuccess<T>) dispatcher).onSuccess(message, data);
        }
    }

    public <T> void onFailure(Dispatcher<T> dispatcher, int code, String message) {
        if (dispatcher instanceof DispatcherCallback) {
            ((DispatcherCallback<T>) dispatcher).onFailure(code, message);
        }
    }

    public <T> void onError(Dispatcher<T> dispatcher, Exception e) {
        if (dispatcher instanceof DispatcherCallback) {
            ((DispatcherCallback<T>) dispatcher).onError(e);
        }
    }

    public UnionListener getUnionListener() {
        return unionListener;
    }

    public void setUnionListener(UnionListener unionListener) {
        this.unionListener = unionListener;
    }
}
