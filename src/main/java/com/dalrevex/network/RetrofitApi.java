package com.dalrevex.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalrevex.base.utils.MetaData;
import com.dalrevex.network.http.BaseReq;
import com.dalrevex.network.utils.ParameterUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit instance the services are built from. Its base URL is Domain.CONFIG for
 * the env given to init, and every request gets the BaseReq headers and a sign header.
 */
public class RetrofitApi {
    /**
     * Manifest meta-data that, when set, points every Domain at one server (e.g. a local one).
     */
    private static final String UNION_SERVER_URL = "UNION_SERVER_URL";

    private static Retrofit retrofit;
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    /**
     * @param domain the env name, e.g. "SANDBOX"
     */
    public static void init(Context context, String domain) {
        final Context appContext = context.getApplicationContext();
        // ParameterUtils compares the env in lower case.
        final String env = domain.toLowerCase();
        Domain.setServerUrl(MetaData.getInstance(context).getValue(UNION_SERVER_URL));

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        BaseReq baseReq = new BaseReq(appContext);
                        Map<String, String> headers = new LinkedHashMap<>();
                        headers.put("Authorization", baseReq.getAuthorization());
                        headers.put("h-device-id", baseReq.getDeviceId());
                        headers.put("h-timestamp", baseReq.getTimestamp());
                        headers.put("h-api-version", baseReq.getApiVersion());
                        headers.put("h-game-id", baseReq.getGameId());
                        headers.put("h-app-id", baseReq.getAppId());
                        headers.put("h-advertising-id", baseReq.getAdvertisingId());
                        headers.put("sign", ParameterUtils.generateSign(env, request, baseReq));
                        ParameterUtils.sandboxLog(env, request, headers);

                        Request.Builder builder = request.newBuilder();
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            // OkHttp refuses a null header value, so a value not collected
                            // yet (e.g. the OAID) is left out.
                            if (header.getValue() != null) {
                                builder.header(header.getKey(), header.getValue());
                            }
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(Domain.CONFIG.getURL(domain))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                // Results reach the dispatchers on the main thread, as Retrofit does on a device.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        services.clear();
    }

    /**
     * Each service interface is created once per init and then reused.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        Object instance = services.get(service);
        if (instance == null) {
            instance = retrofit.create(service);
            services.put(service, instance);
        }
        return (T) instance;
    }
}
