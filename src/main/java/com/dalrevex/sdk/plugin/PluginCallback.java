/*
 * Routes SDK lifecycle and analytics calls to the ad-attribution and push plugins that are present
 * as dependencies and enabled for the given context. Every call re-runs the private enable helpers
 * rather than caching a choice. Where several ad plugins are listed, they sit in an if-else chain,
 * so only the first enabled one receives the call. Push initialisation for AliCloudPush, JPush and
 * TPNS runs outside those chains. initApplication and initActivity do setup, the track and submit
 * methods report events, and onResume, onPause and onDestroy forward activity lifecycle.
 */
package com.dalrevex.sdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dalrevex.base.reflection.Clazz;
import com.dalrevex.base.utils.MetaData;
import com.dalrevex.bean.QueryOrderByMedia;
import com.dalrevex.bean.UnionRole;
import com.dalrevex.bean.UnionUser;
import com.dalrevex.lib.alicloudpush.AliCloudPushAPI;
import com.dalrevex.lib.jpush.JPushAPI;
import com.dalrevex.lib.tpns.TPNSAPI;
import com.dalrevex.open.UnionActivityLifecycleCallbacks;
import com.dalrevex.open.UnionEnv;
import com.dalrevex.plugin.CPluginIDispatcher;
import com.dalrevex.plugin.baidu.UnionBaidu;
import com.dalrevex.plugin.bytedance.UnionByteDance;
import com.dalrevex.plugin.gdt.UnionGDT;
import com.dalrevex.plugin.gism.UnionGism;
import com.dalrevex.plugin.kuaishou.UnionKuaiShou;
import com.dalrevex.plugin.tracking.UnionTracking;
import com.dalrevex.sdk.UnionApi;

import java.util.HashMap;

public class PluginCallback implements CPluginIDispatcher {
    /**
     * One log tag is shared by every track method and by submitGameRole, so all reported events
     * can be filtered together.
     */
    private static final String TAG = "trackEvent";

    @Override
    public void initApplication(Application application, UnionEnv env, UnionActivityLifecycleCallbacks callback) {
        // At this stage plugins are checked against the application context, not an activity.
        Context context = application.getApplicationContext();
        // Only the first enabled plugin in this order is initialised: UnionByteDance, UnionBaidu,
        // UnionGism, UnionTracking. UnionGDT and UnionKuaiShou get no application-level setup;
        // initActivity handles them.
        if (enableByteDance(context)) {
            UnionByteDance.initApplication();
        } else if (enableBaidu(context)) {
            // The debug flag is true only for SANDBOX and FEATURE, and any other env passes false.
            UnionBaidu.init(context, env == UnionEnv.SANDBOX || env == UnionEnv.FEATURE);
        } else if (enableGism(context)) {
            UnionGism.init(application, env == UnionEnv.SANDBOX || env == UnionEnv.FEATURE);
        } else if (enableTracking(context)) {
            UnionTracking.init(application, env == UnionEnv.SANDBOX || env == UnionEnv.FEATURE);
        }

        // Push setup sits outside the chain above, so it can run alongside whichever ad plugin was
        // chosen.
        if (enableAliCloudPush(application)) {
            // This is the same debug rule, derived from the enum name ignoring case, so SANDBOX
            // gives true.
            boolean isDebug = env.name().equalsIgnoreCase("sandbox") || env.name().equalsIgnoreCase("feature");
            AliCloudPushAPI.getInstance().init(application, isDebug);
        }
    }

    @Override
    public void initActivity(Activity activity) {
        // Here the environment is read as a string from MetaData under UNION_ENV instead of the
        // UnionEnv enum. Because the match ignores case, a value such as "Sandbox" makes isDebug
        // true.
        String env = MetaData.getInstance(activity).getValue("UNION_ENV");
        boolean isDebug = env.equalsIgnoreCase("sandbox") || env.equalsIgnoreCase("feature");
        // The precedence here is UnionByteDance, UnionGDT, UnionBaidu, UnionKuaiShou, UnionGism,
        // UnionTracking. The chosen plugin also sets its media platform label on UnionApi.
        if (enableByteDance(activity)) {//启用字节跳动
            UnionByteDance.init(activity, isDebug);
            UnionApi.getInstance().setMediaPlatform("toutiao");
        } else if (enableGDT(activity)) {//启用广点通
            UnionGDT.init(activity);
            UnionApi.getInstance().setMediaPlatform("gdt");
        } else if (enableBaidu(activity)) {//启用百度
            // UnionBaidu is initialised only in initApplication, so this branch just sets the
            // label, and the UnionTracking branch below does the same.
            UnionApi.getInstance().setMediaPlatform("baidu");
        } else if (enableKuaiShou(activity)) {//启用快手
            UnionKuaiShou.init(activity, isDebug);
            UnionKuaiShou.onAppActive(activity);
            UnionApi.getInstance().setMediaPlatform("kuaishou");
        } else if (enableGism(activity)) {//启用UC游戏
            // UnionGism gets its init in initApplication and only an app-active signal here.
            UnionGism.onAppActive(activity);
            UnionApi.getInstance().setMediaPlatform("uc");
        } else if (enableTracking(activity)) {//启用云触(UnionTracking)
            UnionApi.getInstance().setMediaPlatform("cloud");
        }

        // JPush and TPNS are independent of the ad chain and of each other, so both may
        // initialise.
        if (enableJPush(activity)) {
            JPushAPI.getInstance().init(activity, isDebug);
        }

        // TPNS is gated on dependency presence alone, with no per-context enable check.
        if (enableTPNS()) {
            TPNSAPI.getInstance().init(activity, isDebug);
        }
    }

    @Override
    public void setUniqueId(Activity activity, String id) {
        // Only UnionByteDance and UnionGDT accept a unique id. With neither enabled, the id is
        // dropped.
        if (enableByteDance(activity)) {//启用字节跳动
            UnionByteDance.setUniqueId(id);
        } else if (enableGDT(activity)) {//启用广点通
            UnionGDT.setUniqueId(id);
        }
    }

    @Override
    public void trackEvent(Context context, String event) {
        // This delegates with an empty extras map, so both overloads share one path.
        trackEvent(context, event, new HashMap<String, String>(1));
    }

    @Override
    public void trackEvent(Context context, String event, HashMap<String, String> extras) {
        Log.d(TAG, event);
        // Only UnionByteDance receives generic events, and it is passed the event name alone.
        if (enableByteDance(context)) {//启用字节跳动
            UnionByteDance.trackEvent(context, event);
        }
    }

    @Override
    public void trackRegisterEvent(Context context, UnionUser unionUser) {
        Log.d(TAG, "trackRegisterEvent");
        if (enableByteDance(context)) {//启用字节跳动
            // Most plugins receive the user type, while UnionTracking receives the user id
            // instead.
            UnionByteDance.trackRegisterEvent(context, unionUser.getUserType());
        } else if (enableGDT(context)) {//启用广点通
            UnionGDT.trackRegisterEvent(context, unionUser.getUserType());
        } else if (enableBaidu(context)) {//启用百度
            UnionBaidu.trackRegisterEvent(context);
        } else if (enableKuaiShou(context)) {//启用快手
            UnionKuaiShou.trackRegisterEvent(context);
        } else if (enableGism(context)) {//启用UC游戏
            UnionGism.trackRegisterEvent(context, unionUser.getUserType());
        } else if (enableTracking(context)) {//启用云触(UnionTracking)
            UnionTracking.trackRegisterWithAccountIDEvent(context, unionUser.getUserId());
        }
    }

    @Override
    public void trackLoginEvent(Context context, UnionUser unionUser) {
        Log.d(TAG, "trackLoginEvent");
        // Login is reported to UnionTracking only, and every other plugin skips it.
        if (enableTracking(context)) {//启用云触(UnionTracking)
            UnionTracking.trackLoginEvent(context, unionUser.getUserId());
        }
    }

    @Override
    public void trackCreateOrderEvent(Context context, String orderId, String skuId, String channel) {
        Log.d(TAG, "trackCreateOrderEvent");
        // Order creation is also reported only to UnionTracking, which receives orderId, skuId and
        // channel as given.
        if (enableTracking(context)) {//启用云触(UnionTracking)
            UnionTracking.trackCreateOrderEvent(context, orderId, skuId, channel);
        }
    }

    @Override
    public void trackRevenueEvent(Context context, QueryOrderByMedia order, HashMap<String, String> extendInfo) {
        Log.d(TAG, "trackRevenueEvent");
        // Each plugin takes a different subset of order fields. UnionByteDance gets five,
        // UnionBaidu and UnionKuaiShou only the amount, and UnionTracking the order id, pay way,
        // currency and amount.
        if (enableByteDance(context)) {//启用字节跳动
            UnionByteDance.trackRevenueEvent(context, order.getSkuId(), order.getSkuDesc(), order.getPayWay(), order.getAmount(), order.getCurrency());
        } else if (enableGDT(context)) {//启用广点通
            UnionGDT.trackRevenueEvent(context, order.getAmount(), order.getSkuDesc());
        } else if (enableBaidu(context)) {//启用百度
            UnionBaidu.trackRevenueEvent(context, order.getAmount());
        } else if (enableKuaiShou(context)) {//启用快手
            UnionKuaiShou.trackRevenueEvent(context, order.getAmount());
        } else if (enableGism(context)) {//启用UC游戏
            UnionGism.trackRevenueEvent(context, order.getAmount(), order.getSkuDesc(), order.getPayWay(), order.getCurrency());
        } else if (enableTracking(context)) {//启用云触(UnionTracking)
            UnionTracking.trackRevenueEvent(context, order.getOrderId(), order.getPayWay(), order.getCurrency(), order.getAmount());
        }
    }

    @Override
    public void submitGameRole(Context context, UnionRole role) {
        Log.d(TAG, "submitGameRole");
        // UnionByteDance is sent the role id, while UnionGDT and UnionKuaiShou get the role name.
        // UnionTracking is not in this chain, so if only it is enabled nothing is reported.
        if (enableByteDance(context)) {//启用字节跳动
            UnionByteDance.trackCreateRoleEvent(context, role.getUnionRoleId());
        } else if (enableGDT(context)) {//启用广点通
            UnionGDT.trackCreateRoleEvent(context, role.getUnionRoleName());
        } else if (enableBaidu(context)) {//启用百度
            UnionBaidu.trackCreateRoleEvent(context);
        } else if (enableKuaiShou(context)) {//启用快手
            UnionKuaiShou.trackCreateRoleEvent(context, role.getUnionRoleName());
        } else if (enableGism(context)) {//启用UC游戏
            UnionGism.trackCreateRoleEvent(context);
        }
    }

    /**
     * No plugin consumes activity results here. The permission-result overload near the end is the
     * one that forwards to UnionBaidu.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onResume(Activity activity) {
        // UnionGDT takes precedence over UnionKuaiShou on resume, whereas onPause forwards to
        // UnionKuaiShou whether or not UnionGDT is enabled.
        if (enableGDT(activity)) {
            UnionGDT.onResume(activity);
        } else if (enableKuaiShou(activity)) {
            UnionKuaiShou.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (enableKuaiShou(activity)) {
            UnionKuaiShou.onPause(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        // If UnionGism is enabled it exits; otherwise an enabled UnionTracking records an exit
        // event.
        if (enableGism(activity)) {
            UnionGism.onExit();
        } else if (enableTracking(activity)) {
            UnionTracking.trackExitSdkEvent(activity);
        }
    }

    /**
     * Because && short-circuits, UnionByteDance.enable runs only after Clazz.isDependency returns
     * true for the class name. The helpers below follow the same pattern, except enableTPNS, which
     * has no second check.
     */
    private boolean enableByteDance(Context context) {
        return Clazz.isDependency("com.dalrevex.plugin.bytedance.UnionByteDance") && UnionByteDance.enable(context);
    }

    private boolean enableKuaiShou(Context context) {
        return Clazz.isDependency("com.dalrevex.plugin.kuaishou.UnionKuaiShou") && UnionKuaiShou.enable(context);
    }

    private boolean enableGDT(Context context) {
        return Clazz.isDependency("com.dalrevex.plugin.gdt.UnionGDT") && UnionGDT.enable(context);
    }

    private boolean enableBaidu(Context context) {
        return Clazz.isDependency("com.dalrevex.plugin.baidu.UnionBaidu") && UnionBaidu.enable(context);
    }

    private boolean enableGism(Context context) {
        return Clazz.isDependency("com.dalrevex.plugin.gism.UnionGism") && UnionGism.enable(context);
    }

    private boolean enableTracking(Context context) {
        return Clazz.isDependency("com.dalrevex.plugin.tracking.UnionTracking") && UnionTracking.enable(context);
    }

    private boolean enableJPush(Context context) {
        return Clazz.isDependency("com.dalrevex.lib.jpush.JPushAPI") && JPushAPI.getInstance().enable(context);
    }

    private boolean enableAliCloudPush(Context context) {
        return Clazz.isDependency("com.dalrevex.lib.alicloudpush.AliCloudPushAPI") && AliCloudPushAPI.getInstance().enable(context);
    }

    private boolean enableTPNS() {
        return Clazz.isDependency("com.dalrevex.lib.tpns.TPNSAPI");
    }

    /**
     * This overload carries permission request results, and only UnionBaidu receives them.
     */
    @Override
    public void onActivityResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        if (enableBaidu(context)) {
            UnionBaidu.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
