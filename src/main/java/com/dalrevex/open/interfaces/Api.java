package com.dalrevex.open.interfaces;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.dalrevex.bean.None;
import com.dalrevex.bean.UnionPay;
import com.dalrevex.bean.UnionRole;
import com.dalrevex.bean.UnionUser;
import com.dalrevex.interfaces.Dispatcher;
import com.dalrevex.open.UnionActivityLifecycleCallbacks;
import com.dalrevex.open.UnionEnv;

import java.util.HashMap;
import java.util.Map;

/**
 * Package-private; callers use it through CnApi.
 */
@SuppressWarnings({"unused", "WeakerAccess", "EmptyMethod"})
interface Api {
    /**
     * 初始化Application
     *
     * @param application            The ("UnionApplication") instance of
     *                               the application class for your app.
     * @param env                    什么环境
     *                               {@link UnionEnv#RELEASE}正式环境,
     *                               {@link UnionEnv#SANDBOX} 沙盒环境,
     *                               {@link UnionEnv#PREPARE} 预发布环境,
     *                               {@link UnionEnv#FEATURE} 需求开发环境
     * @param lifecycleCallbacks     "UnionActivityLifecycleCallbacks"用与自定义获取生命周期相关的变量
     * @see UnionActivityLifecycleCallbacks{@link UnionActivityLifecycleCallbacks#CREATE}
     */
    void initApplication(@NonNull Application application,
                         @NonNull UnionEnv env,
                         @NonNull UnionActivityLifecycleCallbacks lifecycleCallbacks);

    /**
     * 初始化Activity
     *
     * @param activity The activity calling the method
     * @param callback 结果回调
     */
    void initActivity(@NonNull Activity activity, @Nullable Dispatcher<None> callback);

    // params may be null or empty; CnApiImpl reads only its UI_VERSION entry and sends ""
    // otherwise.
    void gameRole(@NonNull Activity activity, @NonNull UnionRole unionRole, HashMap<String, String> params);

    /**
     * 快速登录
     *
     * @param activity The activity calling the method
     * @param callback 结果回调
     */
    void quickLogin(@NonNull Activity activity, @Nullable Dispatcher<UnionUser> callback);

    /**
     * 注销
     *
     * @param activity The activity calling the method
     * @param callback 结果回调
     */
    void logout(@NonNull Activity activity, @Nullable Dispatcher<None> callback);

    /**
     * 支付
     *
     * @param activity The activity calling the method
     * @param unionPay 用于创建订单的参数
     * @param callback 结果回调
     */
    void pay(@NonNull Activity activity, @NonNull UnionPay unionPay, @Nullable Dispatcher<JsonObject> callback);

    /**
     * 事件统计
     *
     * @param context   当前上下文
     * @param eventName 事件名称
     */
    void trackEvent(@NonNull Context context, @NonNull String eventName);

    /**
     * 事件统计
     *
     * @param context   当前上下文
     * @param eventName 事件名称
     * @param values    附加值
     */
    void trackEvent(@NonNull Context context, @NonNull String eventName, HashMap<String, String> values);

    /**
     * 隐藏悬浮窗
     */
    void dismissFloatWindow(@NonNull Activity activity);

    /**
     * 显示悬浮窗
     */
    void showFloatWindow(@NonNull Activity activity);

    /**
     * 退出游戏
     *
     * @param callback 是否退出游戏
     */
    void exitGame(@NonNull Activity activity, @Nullable Dispatcher<None> callback);

    // Also called, with a null callback, when the customer-service page asks to consume;
    // CnApiImpl's default does nothing.
    void apiConsumeOrders(@NonNull Activity activity, @Nullable Dispatcher<None> callback);

    //#########################
    // 用于实现UnionSdk自己内置的事件
    void setUnionListener(UnionListener unionListener);

    // CnApiImpl opens the dialog through runOnUiThread, so it may be called from any thread.
    void showCs(@NonNull Activity activity, UnionRole role);

    /**
     * 分享
     */
    void share(@NonNull Activity activity, @NonNull Map<String, Object> shareInfo);
}
