package com.dalrevex.network.utils.netdiagnosis.http;

import android.util.Log;

import com.google.gson.JsonObject;
import com.dalrevex.interfaces.Dispatcher;
import com.dalrevex.interfaces.DispatcherManager;
import com.dalrevex.network.utils.netdiagnosis.Utils;
import com.dalrevex.network.utils.netdiagnosis.bean.HttpDiagResult;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Http诊断
 */
public final class HttpDiag {
    private final String TAG = "HttpDiag";
    private final String dest;//目标地址
    private final Dispatcher dispatcherCallback;//回调

    private HttpDiag(String dest, Dispatcher dispatcherCallback) {
        this.dest = dest;
        this.dispatcherCallback = dispatcherCallback;
    }

    public static void start(String dest, Dispatcher dispatcherCallback) {
        try {
            if (!dest.startsWith("http://") && !dest.startsWith("https://")) {
                dest = "http://" + dest;
            }
            HttpDiag diag = new HttpDiag(dest, dispatcherCallback);
            Utils.runInBack(new Runnable() {
                @Override
                public void run() {
                    diag.run();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void run() {
        final NetworkListener networkListener = new NetworkListener();
        try {
            Retrofit.Builder builder = new Retrofit.Builder();
            Retrofit retrofit = builder.baseUrl(dest)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(new OkHttpClient.Builder().eventListener(networkListener).build())
                    .build();
            Call<JsonObject> call = retrofit.create(DiagnosisService.class).netDiagnosis();
            // enqueue returns at once; the outcome arrives later in one of the two callbacks.
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        // Every status the server sent, 404 or 500 included, is posted as its own
                        // code.
                        postCallback(networkListener, response.code());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Retrofit also lands here when a 2xx body cannot be converted to a JSON
                    // object, so that case posts -1 too.
                    try {
                        postCallback(networkListener, -1);//-1表示请求失败
                        String msg = t != null ? "httpDiag run onFailure = " + t.getMessage() : "httpDiag run onFailure";
                        Log.e(TAG, msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            postCallback(networkListener, -2);//-2表示请求异常
            String msg = "httpDiag run error = " + e.getMessage();
            Log.e(TAG, msg);
        }
    }

    private void postCallback(NetworkListener networkListener, int httpCode) {
        // The listener's result object is filled in place, so the timings it recorded go out
        // together with dest and the code.
        HttpDiagResult diagResult= networkListener.getHttpDiagResult();
        diagResult.setDest(dest);
        diagResult.setHttpCode(httpCode);
        DispatcherManager.getInstance().onSuccess(dispatcherCallback, "completed", diagResult);
    }
}
