package com.dalrevex.base.cache;

import android.content.Context;

/**
 * Entry point to the SDK's persistent store.
 */
public class Cache {
    private static final String FILE_NAME = "dalrevex_union_cache";
    private static final Cache INSTANCE = new Cache();

    private SharePreferenceOperator fileCache;

    private Cache() {
    }

    public static Cache getInstance() {
        return INSTANCE;
    }

    /**
     * The store kept across restarts. It is made on first use from the application context, and
     * the same one is returned afterwards.
     */
    public synchronized SharePreferenceOperator getFileCache(Context context) {
        if (fileCache == null) {
            fileCache = new SharePreferenceOperator(context.getApplicationContext(), FILE_NAME);
        }
        return fileCache;
    }
}
