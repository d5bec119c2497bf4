/*
 * Stores network-diagnosis results as JSON strings in the file cache obtained from Cache, and
 * reads them back as a class the caller names. getInstance lazily builds one shared instance with
 * double-checked locking and sets both the cache handle and Gson before publishing it. The other
 * methods dereference those fields, so callers must go through getInstance. Writes and clears
 * print and swallow exceptions. Reads return null when the entry is empty or cannot be parsed.
 */
package com.dalrevex.network.utils.netdiagnosis.storage;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalrevex.base.cache.Cache;
import com.dalrevex.base.cache.SharePreferenceOperator;

public class NetDiagStorage<T> {

    public static final String PING_DIAG_RESULT_KEY = "PING_DIAG_RESULT_KEY";
    public static final String TCP_DIAG_RESULT_KEY = "TCP_DIAG_RESULT_KEY";
    public static final String HTTP_DIAG_RESULT_KEY = "HTTP_DIAG_RESULT_KEY";

    private Gson gson;
    private SharePreferenceOperator sharePreferenceOperator;

    private NetDiagStorage() {
    }

    /**
     * Serializes result with Gson and writes the string under key. Any exception from serializing
     * or writing is only printed.
     */
    public void setNetDiagResult(String key, T result) {
        try {
            sharePreferenceOperator.writeString(key, gson.toJson(result));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method declares its own type parameter T, which hides the class's T, so the returned
     * type follows cls rather than the instance's type argument.
     */
    public <T> T getNetDiagResult(String type, Class<T> cls) {
        String json = sharePreferenceOperator.readString(type);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        T t;
        try {
            t = gson.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
        return t;
    }

    public void clear() {
        try {
            // Only these three fixed keys are removed; results saved under any other key stay in
            // the cache.
            sharePreferenceOperator.remove(PING_DIAG_RESULT_KEY);
            sharePreferenceOperator.remove(TCP_DIAG_RESULT_KEY);
            sharePreferenceOperator.remove(HTTP_DIAG_RESULT_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static volatile NetDiagStorage INSTANCE;

    @SuppressWarnings("unchecked")
    public static NetDiagStorage getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (NetDiagStorage.class) {
                if (INSTANCE == null) {
                    // Filled before it is published, so no other thread sees it half made.
                    NetDiagStorage storage = new NetDiagStorage();
                    storage.sharePreferenceOperator = Cache.getInstance().getFileCache(context);
                    storage.gson = new Gson();
                    INSTANCE = storage;
                }
            }
        }
        return INSTANCE;
    }
}
