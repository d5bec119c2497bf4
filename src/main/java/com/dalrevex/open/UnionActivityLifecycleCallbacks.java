/*
 * Tracks the activity most recently created, started or resumed, held through a weak reference so
 * it can still be garbage-collected. It also counts started minus stopped activities to tell
 * whether the app is in the background. The application context is static, so every instance
 * shares it, and each of those three events refreshes it from the activity. The framework drives
 * these callbacks once an instance, or a wrapper forwarding to one, is registered on the
 * Application.
 */
package com.dalrevex.open;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * 用于得到当前Activity的生命周期回调
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class UnionActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    // CnApiImpl.initApplication feeds lifecycle events to this instance, but the implicit public
    // constructor still allows other instances to be made.
    public static final UnionActivityLifecycleCallbacks CREATE = new UnionActivityLifecycleCallbacks();

    private static Context applicationContext;

    private WeakReference<Activity> currentActivity;
    private int activityCount;

    /**
     * 获得当前Activity
     *
     * @return 当前Activity
     */
    public Activity getCurrentActivity() {
        Activity activity = null;
        if (currentActivity != null) {
            activity = currentActivity.get();
        }
        // A finishing or destroyed activity counts as none, so callers get null rather than an
        // activity that is going away.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            activity = null;
        }
        return activity;
    }

    /**
     * 获得全局ApplicationContext
     */
    public Context getApplicationContext() {
        // The current activity's application context is used only while no context is stored; when
        // there is neither, null is returned.
        if (applicationContext == null) {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                return activity.getApplicationContext();
            }
        }
        return applicationContext;
    }

    public void setApplicationContext(Context context) {
        UnionActivityLifecycleCallbacks.applicationContext = context;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = new WeakReference<>(activity);
        applicationContext = activity.getApplicationContext();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Started and stopped events move the count up and down, so two activities started and one
        // stopped leave 1, and appIsBackground stays false until the second one stops.
        activityCount++;
        currentActivity = new WeakReference<>(activity);
        applicationContext = activity.getApplicationContext();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        applicationContext = activity.getApplicationContext();
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
    }

    public boolean appIsBackground() {
        return activityCount == 0;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
