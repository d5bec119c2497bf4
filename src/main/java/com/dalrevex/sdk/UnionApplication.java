/*
 * Application subclass that hands each process-level callback to the UnionApi singleton after the
 * framework's own handling.
 */
package com.dalrevex.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;

public class UnionApplication extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 使用分包
        MultiDex.install(this);
        // Runs after MultiDex.install, so classes in secondary dex files are loadable when the
        // channel hook executes.
        UnionApi.getInstance().channelAttachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Delegates to channelOnCreate, which in UnionApi also initialises the Oasis SDK with this
        // application.
        UnionApi.getInstance().channelOnCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        UnionApi.getInstance().channelOnConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        UnionApi.getInstance().channelOnTerminate();
    }
}
