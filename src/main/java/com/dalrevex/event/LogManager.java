package com.dalrevex.event;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.dalrevex.base.cache.Cache;
import com.dalrevex.base.cache.SharePreferenceOperator;
import com.dalrevex.bean.None;
import com.dalrevex.interfaces.Dispatcher;
import com.dalrevex.interfaces.DispatcherSuccess;
import com.dalrevex.network.UnionHttpApi;

import java.util.HashMap;

/**
 * Sends SDK events to the server's common log. Each log is a JSON array holding one object: the
 * LogValue fields plus "event" and, when given, "values".
 */
public class LogManager {
    private static final String INSTALL_EVENT = "install";
    /**
     * Set to "1" in the file cache once the install event was accepted by the server.
     */
    private static final String INSTALL_UPLOADED_KEY = "union_install_uploaded";

    private static final LogManager INSTANCE = new LogManager();

    private final Gson gson = new Gson();

    private LogManager() {
    }

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void sdkLog(Context context, String event) {
        sdkLog(context, event, null, null);
    }

    public void sdkLog(Context context, String event, HashMap<String, String> values) {
        sdkLog(context, event, values, null);
    }

    /**
     * Reports the install once per install: nothing is sent after a successful upload, and a
     * failed one is tried again on the next call.
     */
    public void uploadInstalls(Activity activity) {
        final SharePreferenceOperator cache = Cache.getInstance().getFileCache(activity);
        if ("1".equals(cache.readString(INSTALL_UPLOADED_KEY))) {
            return;
        }
        sdkLog(activity, INSTALL_EVENT, null, new DispatcherSuccess<None>() {
            @Override
            public void onSuccess(String message, None data) {
                cache.writeString(INSTALL_UPLOADED_KEY, "1");
            }
        });
    }

    private void sdkLog(Context context, String event, HashMap<String, String> values, Dispatcher<None> dispatcher) {
        JsonArray logs = new JsonArray();
        logs.add(gson.toJsonTree(new EventLogValue(context, event, values)));
        UnionHttpApi.commonLog(context, logs.toString(), dispatcher);
    }

    private static class EventLogValue extends LogValue {
        private String event;
        private HashMap<String, String> values;

        EventLogValue(Context context, String event, HashMap<String, String> values) {
            super(context);
            this.event = event;
            this.values = values;
        }
    }
}
