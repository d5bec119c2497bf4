/*
 * Runs periodic network diagnostics as a process-wide singleton. initNetDiagnosis clears stored
 * results and, if the cached config has a report URL, fetches a NetDiagResult over Retrofit. That
 * result names a dest and flags that choose which ping, TCP and HTTP probes run. startNetDiagnosis
 * posts a runnable on the main looper that starts the enabled probes, with each callback saving
 * its result to NetDiagStorage under a fixed key, then reposts itself. mHandler and runnable are
 * shared between the start and stop methods, so stopNetDiagnosis can cancel the pending run.
 */
package com.dalrevex.network.utils.netdiagnosis;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.dalrevex.bean.Cfg;
import com.dalrevex.interfaces.DispatcherSuccess;
import com.dalrevex.network.storage.ConfigStorage;
import com.dalrevex.network.utils.netdiagnosis.bean.HttpDiagResult;
import com.dalrevex.network.utils.netdiagnosis.bean.NetDiagResult;
import com.dalrevex.network.utils.netdiagnosis.bean.PingDiagResult;
import com.dalrevex.network.utils.netdiagnosis.bean.TcpDiagResult;
import com.dalrevex.network.utils.netdiagnosis.http.DiagnosisService;
import com.dalrevex.network.utils.netdiagnosis.http.HttpDiag;
import com.dalrevex.network.utils.netdiagnosis.ping.PingDiag;
import com.dalrevex.network.utils.netdiagnosis.storage.NetDiagStorage;
import com.dalrevex.network.utils.netdiagnosis.tcp.TcpDiag;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Description: 入口类
 */
public class NetDiag {
    private final String TAG = "NetDiag";
    private static NetDiag INSTANCE;
    /**
     * Delay between rounds in milliseconds, as postDelayed expects: 60 * 1000 = 60000, one minute.
     */
    private static final int netDiagnosisTime = 60 * 1000;
    /**
     * Both stay null until the first usable config response arrives, and until then
     * stopNetDiagnosis does nothing.
     */
    private Handler mHandler;
    private Runnable runnable;

    private NetDiag() {
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from creating separate instances.
     */
    public static NetDiag getInstance() {
        if (INSTANCE == null) {
            synchronized (NetDiag.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NetDiag();
                }
            }
        }
        return INSTANCE;
    }

    public void initNetDiagnosis(final Context context) {
        // Stored results are wiped on every call, even when no report URL is configured and no
        // probe will run.
        NetDiagStorage.getInstance(context).clear();
        Cfg cfg = ConfigStorage.getCfg();
        if (null != cfg && !TextUtils.isEmpty(cfg.getNetworkReportUrl())) {
            try {
                // Retrofit's builder requires a base URL; the configured report URL is passed to
                // getDiagConfig as its argument instead.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("http://www")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                DiagnosisService client = retrofit.create(DiagnosisService.class);
                //发起请求
                client.getDiagConfig(cfg.getNetworkReportUrl()).enqueue(new Callback<NetDiagResult>() {
                    @Override
                    public void onResponse(Call<NetDiagResult> call, Response<NetDiagResult> response) {
                        try {
                            // Retrofit gives a null body for non-2xx responses, so those end here
                            // without starting any diagnosis.
                            if (null != response.body()) {
                                startNetDiagnosis(context, response.body());
                            } else {
                                Log.e(TAG, "initNetDiagnosis response.body is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<NetDiagResult> call, Throwable t) {
                        Log.e(TAG, "initNetDiagnosis onFailure");
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "startNetDiagnosis error = " + e.getMessage());
            }
        } else {
            Log.d(TAG, "no need to startNetDiagnosis");
        }
    }

    private void startNetDiagnosis(final Context context, final NetDiagResult netDiagResult) {
        // Cancels the loop from an earlier response so that repeated inits do not stack up
        // parallel loops.
        if (null != mHandler && null != runnable) {
            mHandler.removeCallbacks(runnable);
        }
        mHandler = new Handler(Looper.getMainLooper());
        runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (netDiagResult.isPingEnable()) {
                        PingDiag.start(netDiagResult.getDest(), 10, new DispatcherSuccess() {
                            @Override
                            public void onSuccess(String name, Object entry) {
                                // Each probe writes to its own key, overwriting the last value, so
                                // storage holds only the latest result per probe.
                                NetDiagStorage.getInstance(context).setNetDiagResult("PING_DIAG_RESULT_KEY", (PingDiagResult) entry);
                                Log.d(TAG, entry.toString());
                            }
                        });
                    }
                    if (netDiagResult.isTcpEnable()) {
                        TcpDiag.start(netDiagResult.getDest(), 80, 10, new DispatcherSuccess() {
                            @Override
                            public void onSuccess(String name, Object entry) {
                                NetDiagStorage.getInstance(context).setNetDiagResult("TCP_DIAG_RESULT_KEY", (TcpDiagResult) entry);
                                Log.d(TAG, entry.toString());
                            }
                        });
                    }
                    if (netDiagResult.isHttpEnable()) {
                        HttpDiag.start(netDiagResult.getDest(), new DispatcherSuccess() {
                            @Override
                            public void onSuccess(String name, Object entry) {
                                NetDiagStorage.getInstance(context).setNetDiagResult("HTTP_DIAG_RESULT_KEY", (HttpDiagResult) entry);
                                Log.d(TAG, entry.toString());
                            }
                        });
                    }
                    // Rescheduling comes after the probe calls, so an exception from any of them
                    // skips it and ends the loop.
                    mHandler.postDelayed(this, netDiagnosisTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The first round runs as soon as the main looper reaches it, and later rounds come every
        // 60 seconds.
        mHandler.post(runnable);
    }


    public void stopNetDiagnosis() {
        if (null != mHandler && null != runnable) {
            // The handler and runnable are kept, and only a new config response through
            // startNetDiagnosis restarts the loop.
            mHandler.removeCallbacks(runnable);
        }
    }
}
