/*
 * Declares what a second tracking plugin must accept. Unlike CPluginIDispatcher, it reports
 * revenue from a UnionPay bean, adds an asynchronous login that answers through a
 * DispatcherSuccess<JsonObject> callback, links a third-party id, and has no onDestroy hook.
 * PluginManager holds one implementation next to the C dispatcher.
 */
package com.dalrevex.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalrevex.bean.UnionPay;
import com.dalrevex.bean.UnionUser;
import com.dalrevex.interfaces.DispatcherSuccess;
import com.dalrevex.open.UnionActivityLifecycleCallbacks;
import com.dalrevex.open.UnionEnv;

import java.util.HashMap;

public interface GPluginIDispatcher{

    /**
     * 统计注册事件
     * @param context
     * @param entity
     */
    void trackRegisterEvent(Context context, UnionUser entity);

    /**
     * 统计打点事件
     * @param context
     * @param eventName
     * @param params
     */
    void trackEvent(Context context, String eventName, HashMap<String, String> params);

    /**
     * 统计打点事件
     * @param context
     * @param eventName
     */
    void trackEvent(Context context, String eventName);

    /**
     * 付费事件
     * @param context
     * @param entity
     */
    void trackRevenueEvent(Context context, UnionPay entity);

    /**
     * 登录
     * @param activity
     * @param inputParam
     * @param cb
     */
    void login(Activity activity, String inputParam, DispatcherSuccess<JsonObject> cb);

    void initApplication(Application application, UnionEnv unionEnv, UnionActivityLifecycleCallbacks callbacks);

    void initActivity(Activity activity);

    public void onResume(Activity activity);

    public void onPause(Activity activity);

    /**
     * Receives the host activity's request code, result code and Intent.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Passes a third-party identifier together with the current activity.
     */
    void relationThirdId(Activity activity, String thirdId);
}
