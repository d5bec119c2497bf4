/*
 * Holds one static configuration object fetched from the server on first demand. initCfg starts a
 * fetch when none is held and returns whatever is held at that moment. That value may still be
 * null if the success callback has not run yet.
 */
package com.dalrevex.network.storage;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalrevex.bean.Cfg;
import com.dalrevex.interfaces.DispatcherCallback;
import com.dalrevex.network.UnionHttpApi;

public class ConfigStorage {

    private static Cfg cfg;
    private static int maxRetryTimes = 3;
    private static int curRetryTimes = 0;

    public static Cfg getCfg() {
        return cfg;
    }

    public static Cfg initCfg(Context context, String gameKey) {
        if (cfg == null) {
            fetchConfig(context, gameKey);
        }

        return cfg;
    }

    private static void fetchConfig(final Context context, final String gameKey) {
        // The counter is never reset. After three failed attempts in total, the next call stores
        // an empty Cfg, so later initCfg calls stop fetching.
        if (++curRetryTimes > maxRetryTimes) {
            cfg = new Cfg();
            return;
        }

        UnionHttpApi.config(context, gameKey, new DispatcherCallback<JsonObject>() {
            @Override
            public void onSuccess(String msg, JsonObject data) {
                cfg = new Gson().fromJson(data, Cfg.class);
            }

            @Override
            public void onFailure(int errno, String msg) {
                fetchConfig(context, gameKey);
            }

            @Override
            public void onError(Exception e) {
                fetchConfig(context, gameKey);
            }
        });
    }
}
