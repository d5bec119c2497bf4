/*
 * Retrofit callback that unwraps a Resp<T> envelope and routes the outcome to a Dispatcher through
 * the DispatcherManager singleton. A 2xx reply with a body and error code 0 first goes to
 * AccessUserStorage with the request URL, then to onSuccess. A nonzero error code goes to
 * onFailure, and a missing body, a non-2xx reply or a transport failure goes to onError. With a
 * null dispatcher every callback returns without doing anything.
 */
package com.dalrevex.network.callback;

import android.content.Context;

import com.dalrevex.interfaces.Dispatcher;
import com.dalrevex.interfaces.DispatcherManager;
import com.dalrevex.network.bean.Resp;
import com.dalrevex.network.storage.AccessUserStorage;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResponseCallback<T> implements Callback<Resp<T>> {
    /**
     * One shared exception instance is passed for every null body, so its stack trace points at
     * class loading rather than the failing call.
     */
    private static NullPointerException bodyIsNull = new NullPointerException("Body is NULL");

    private Dispatcher<T> callback;
    private Context context;

    public ResponseCallback(Context context, Dispatcher<T> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<Resp<T>> call, Response<Resp<T>> response) {
        if (null == callback) {
            return;
        }

        if (response.isSuccessful()) {
            Resp<T> responseBody = response.body();
            if (null == responseBody) {
                DispatcherManager.getInstance().onError(callback, bodyIsNull);
                return;
            }

            // Only 0 counts as success; any other code goes to onFailure with the envelope
            // message, and storage is not touched.
            if (0 != responseBody.getErrCode()) {
                DispatcherManager.getInstance().onFailure(callback, responseBody.getErrCode(),
                        responseBody.getMessage());
                return;
            }

            // Storage is updated before onSuccess is dispatched.
            String url = call.request().url().toString();
            AccessUserStorage.upsertFromNetwork(context, url, response);

            final T data = responseBody.getData();
            DispatcherManager.getInstance().onSuccess(callback, responseBody.getMessage(), data);
        } else {
            Exception err;
            if (null != response.errorBody()) {
                try {
                    err = new Exception(response.errorBody().string());
                } catch (IOException e) {
                    err = e;
                }
            } else {
                err = new Exception(response.message());
            }
            DispatcherManager.getInstance().onError(callback, err);
        }
    }

    @Override
    public void onFailure(Call<Resp<T>> call, Throwable tr) {
        if (null == callback) {
            return;
        }

        // Only the message survives; the original throwable's type and stack trace are dropped.
        DispatcherManager.getInstance().onError(callback, new Exception(tr.getMessage()));
    }
}
