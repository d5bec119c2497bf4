/*
 * Process-wide holder for one CPluginIDispatcher and one GPluginIDispatcher. A setter stores an
 * implementation and the matching getter returns it, so either getter yields null until its setter
 * has run.
 */
package com.dalrevex.plugin;

import android.util.Log;

public class PluginManager {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile PluginManager INSTANCE;

    private CPluginIDispatcher cPluginIDispatcher;
    private GPluginIDispatcher gPluginIDispatcher;

    private PluginManager(){

    }

    public static PluginManager getInstance() {
        if (INSTANCE == null) {
            synchronized (PluginManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PluginManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Logs the current value at error level on every call.
     */
    public CPluginIDispatcher getCnPluginIDispatcher() {
        Log.e("TAG", "getCnPluginIDispatcher: "+cPluginIDispatcher );
        return cPluginIDispatcher;
    }

    public void setCnPluginIDispatcher(CPluginIDispatcher pluginIDispatcher) {
        Log.e("TAG", "setCnPluginIDispatcher: "+pluginIDispatcher );
        this.cPluginIDispatcher = pluginIDispatcher;
    }

    public GPluginIDispatcher getGbPluginIDispatcher() {
        return gPluginIDispatcher;
    }

    public void setGbPluginIDispatcher(GPluginIDispatcher pluginIDispatcher) {
        this.gPluginIDispatcher = pluginIDispatcher;
    }
}
