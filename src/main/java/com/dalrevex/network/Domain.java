package com.dalrevex.network;

import android.text.TextUtils;

/**
 * The platform hosts for each UnionEnv. CONFIG is the HTTP API base URL; REPORT_WS is the
 * websocket root, to which UnionWsApi appends paths such as "/loginOut".
 */
public enum Domain {
    CONFIG("https://api-cn.feature.dalrevex-union.example/",
            "https://api-cn.sandbox.dalrevex-union.example/",
            "https://api-cn.prepare.dalrevex-union.example/",
            "https://api-cn.dalrevex-union.example/"),
    REPORT_WS("wss://ws-cn.feature.dalrevex-union.example",
            "wss://ws-cn.sandbox.dalrevex-union.example",
            "wss://ws-cn.prepare.dalrevex-union.example",
            "wss://ws-cn.dalrevex-union.example");

    /**
     * The manifest's UNION_SERVER_URL (e.g. "http://127.0.0.1:18731"), set by RetrofitApi.init.
     * When non-empty it replaces the hosts of every env.
     */
    private static String serverUrl;

    private final String feature;
    private final String sandbox;
    private final String prepare;
    private final String release;

    Domain(String feature, String sandbox, String prepare, String release) {
        this.feature = feature;
        this.sandbox = sandbox;
        this.prepare = prepare;
        this.release = release;
    }

    static void setServerUrl(String url) {
        serverUrl = url;
    }

    /**
     * The URL for the env name ("SANDBOX", case ignored); an unknown name gets the release URL.
     * With UNION_SERVER_URL set, CONFIG is that URL with a trailing "/" and REPORT_WS is its
     * ws:// (or wss://) form, e.g. "ws://127.0.0.1:18731".
     */
    public String getURL(String env) {
        if (!TextUtils.isEmpty(serverUrl)) {
            String url = serverUrl.endsWith("/") ? serverUrl.substring(0, serverUrl.length() - 1) : serverUrl;
            return this == CONFIG ? url + "/" : url.replaceFirst("^http", "ws");
        }
        switch (env.toUpperCase()) {
            case "FEATURE":
                return feature;
            case "SANDBOX":
                return sandbox;
            case "PREPARE":
                return prepare;
            default:
                return release;
        }
    }

    /**
     * The release URL, never replaced by UNION_SERVER_URL.
     */
    public String getRelease() {
        return release;
    }
}
