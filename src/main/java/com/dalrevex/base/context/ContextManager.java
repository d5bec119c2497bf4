package com.dalrevex.base.context;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Process-wide holder of the application context and of the last Activity handed in. The Activity
 * is held weakly so a finished one can be collected.
 */
public class ContextManager {
    private static Context applicationContext;
    private static WeakReference<Activity> activity;

    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void set(Activity act) {
        activity = new WeakReference<>(act);
    }
}
