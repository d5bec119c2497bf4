/*
 * Abstract base for the SDK entry points, implementing every CnApi and CnApplicationApi operation
 * except quickLogin, pay and showChangeAccount, many of them as empty defaults for subclasses to
 * override. initApplication sets up the state that later calls use: the global context in
 * ContextManager, lifecycle tracking through UnionActivityLifecycleCallbacks.CREATE, device info,
 * the HTTP and websocket clients and the SDK config. Network operations call UnionHttpApi with a
 * DispatcherWithLoading and relay success, error and failure to the caller's Dispatcher through
 * DispatcherManager. gameRole stores the reported role in ConstData.unionRole, and logout clears
 * it.
 */
package com.dalrevex.open.interfaces;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.bugly.crashreport.CrashReport;
import com.dalrevex.base.advertising.ChannelInfo;
import com.dalrevex.base.cache.ConstData;
import com.dalrevex.base.context.ContextManager;
import com.dalrevex.base.phone.Device;
import com.dalrevex.base.reflection.Clazz;
import com.dalrevex.base.utils.ClickLocker;
import com.dalrevex.base.utils.MetaData;
import com.dalrevex.base.utils.Utils;
import com.dalrevex.base.view.webview.WebDispatcher;
import com.dalrevex.base.view.webview.WebViewDialogManager;
import com.dalrevex.bean.None;
import com.dalrevex.bean.UnionRole;
import com.dalrevex.bean.UnionUser;
import com.dalrevex.bean.UserInfo;
import com.dalrevex.event.LogManager;
import com.dalrevex.interfaces.AdDisplayListener;
import com.dalrevex.interfaces.AdLoadListener;
import com.dalrevex.interfaces.Dispatcher;
import com.dalrevex.interfaces.DispatcherCallback;
import com.dalrevex.interfaces.DispatcherManager;
import com.dalrevex.interfaces.DispatcherSuccess;
import com.dalrevex.network.Domain;
import com.dalrevex.network.UnionHttpApi;
import com.dalrevex.network.UnionWsApi;
import com.dalrevex.network.callback.DispatcherWithLoading;
import com.dalrevex.network.storage.AccessUserStorage;
import com.dalrevex.network.storage.ConfigStorage;
import com.dalrevex.open.UnionActivityLifecycleCallbacks;
import com.dalrevex.open.UnionEnv;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class CnApiImpl implements CnApi, CnApplicationApi {
    private final String TAG = CnApiImpl.class.getSimpleName();
    // One throttle is shared by every caller of this instance; it is built with an interval of 800
    // and queried by action name. It is protected so that subclasses can gate their own actions on
    // the same instance.
    protected final ClickLocker locker = new ClickLocker(800L);
    // This value is passed unchanged as the region argument of both sendSms and bindPhone.
    private final String cnRegion = "86";

    @Override
    public void initApplication(@NonNull Application application,
                                @NonNull UnionEnv env,
                                @NonNull UnionActivityLifecycleCallbacks lifecycleCallbacks) {

        Context context = application.getApplicationContext();

        // 系统注册全局Context
        ContextManager.setApplicationContext(context);

        // Bugly 异常捕获(如果有)
        String appId = MetaData.getInstance(context).getValue("BUGLY_APP_ID");
        // Bugly starts only when its class is present and MetaData holds a non-empty BUGLY_APP_ID.
        // The && short-circuits, so CrashReport is not called when the class check fails.
        if (Clazz.isDependency("com.tencent.bugly.crashreport.CrashReport") && !TextUtils.isEmpty(appId)) {
            // The context is read back through ContextManager, so the setApplicationContext call
            // above has to come first; the boolean argument is true only for SANDBOX and FEATURE.
            CrashReport.initCrashReport(ContextManager.getApplicationContext(), appId,
                    env == UnionEnv.SANDBOX || env == UnionEnv.FEATURE);
        }

        // 渠道号
        ChannelInfo.init(context);

        // 生命周期(使用全局单例, 而非传入的回调)
        final UnionActivityLifecycleCallbacks lifecycleCallback = UnionActivityLifecycleCallbacks.CREATE;
        // The shared static context is seeded before any activity event arrives, so
        // CREATE.getApplicationContext already has a value before the first activity is created.
        lifecycleCallback.setApplicationContext(application.getApplicationContext());
        // Created, started and resumed events are forwarded to CREATE, after which the activity's
        // application context is stored again. Stopped, save-state and destroyed events are
        // forwarded as they are, and paused events are dropped, which CREATE ignores anyway.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                lifecycleCallback.onActivityCreated(activity, savedInstanceState);
                lifecycleCallback.setApplicationContext(activity.getApplicationContext());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                lifecycleCallback.onActivityStarted(activity);
                lifecycleCallback.setApplicationContext(activity.getApplicationContext());
            }

            @Override
            public void onActivityResumed(Activity activity) {
                lifecycleCallback.onActivityResumed(activity);
                lifecycleCallback.setApplicationContext(activity.getApplicationContext());
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Forwarding stops keeps CREATE's started-minus-stopped count balanced, so
                // appIsBackground depends on it.
                lifecycleCallback.onActivityStopped(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                lifecycleCallback.onActivitySaveInstanceState(activity, outState);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                lifecycleCallback.onActivityDestroyed(activity);
            }
        });

        // 用于获取设备信息
        Device.init(application);

        // 初始化HTTPAPI
        UnionHttpApi.setTargetUnion();
        // Because UnionEnv does not override toString, this passes the constant's name, for
        // example "SANDBOX", as the environment string.
        UnionHttpApi.init(context, env.toString());
        // The websocket's base URL, after the API's so that it sees the same server setting.
        UnionWsApi.init(env.toString());

        // 初始化SDK配置信息
        ConfigStorage.initCfg(context, MetaData.getInstance(context).getGameKey(env));
    }


    @Override
    public void initActivity(Activity activity, Dispatcher<None> callback) {
        // Only the activity is recorded here; the callback is not invoked in this base
        // implementation.
        ContextManager.set(activity);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void gameRole(@NonNull final Activity activity, @NonNull UnionRole unionRole, HashMap<String, String> params) {
        // The value stays empty unless params holds a non-empty UI_VERSION entry. For example,
        // {UI_VERSION=2, x=1} sends "2", while {UI_VERSION=""} still sends "".
        String ui_version = "";
        if (params != null && params.size() > 0) {
            Log.d(TAG, params.toString());
            // Every key is visited, but only the exact, case-sensitive key UI_VERSION is read;
            // because map keys are unique, at most one entry can match.
            for (String key : params.keySet()) {
                if (key.equals("UI_VERSION")) {
                    if (!TextUtils.isEmpty(params.get(key))) {
                        ui_version = params.get(key);
                    }
                }
            }

        }
        // The reported role is the one the heartbeat carries until logout clears it.
        ConstData.unionRole = unionRole;
        // unionRole is dereferenced here, so a null role throws a NullPointerException after
        // ConstData.unionRole has already been set to null. The method takes no callback, and only
        // success is logged.
        UnionHttpApi.gameRole(
                activity,
                unionRole.getUnionServerId(),
                unionRole.getUnionServerName(),
                unionRole.getUnionRoleId(),
                unionRole.getUnionRoleName(),
                ui_version,
                new DispatcherSuccess<None>() {
                    @Override
                    public void onSuccess(String message, None data) {
                        Log.d(TAG, "Game Role success");
                    }
                });
    }


    @Override
    public void exitGame(Activity activity, Dispatcher<None> dispatcherCallback) {
        try {
            // Success is reported at once with a fresh None and no confirmation step. Any
            // exception thrown while delivering it is caught and printed, so it never reaches the
            // caller.
            DispatcherManager.getInstance().onSuccess(dispatcherCallback, "Exit Game", new None());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    // onResume and onPause both record the activity, so ContextManager holds whichever forwarded
    // activity most recently resumed or paused.
    @Override
    public void onResume(Activity activity) {
        ContextManager.set(activity);
    }

    @Override
    public void onPause(Activity activity) {
        ContextManager.set(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onBackPressed(Activity activity) {
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        // The result is always false, so this base never reports a key event as consumed.
        return false;
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    @Override
    public void channelOnCreate(Application application) {
    }

    @Override
    public void channelAttachBaseContext(Application application) {
    }

    @Override
    public void channelOnTerminate() {
    }

    @Override
    public void channelOnConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void setUnionListener(UnionListener unionListener) {
        // The listener is kept by the DispatcherManager singleton rather than in this object, and
        // bindPhone looks it up there later.
        DispatcherManager.getInstance().setUnionListener(unionListener);
    }

    @Override
    public void onActivityResult(@NonNull Activity activity, int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, goes to WebViewDialogManager, the same manager
        // that showCs and openUrl open their dialogs through.
        WebViewDialogManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void logout(@NonNull Activity activity, @Nullable Dispatcher<None> callback) {
        // The role is cleared as soon as the request is issued, not when it completes, so it is
        // null even when the logout later fails.
        UnionHttpApi.logout(activity,
                new DispatcherWithLoading<None>(activity, callback));

        ConstData.unionRole = null;
    }

    @Override
    public void trackEvent(Context context, String eventName) {
        LogManager.getInstance().sdkLog(context, eventName);
    }

    @Override
    public void trackEvent(Context context, String eventName, HashMap<String, String> values) {
        LogManager.getInstance().sdkLog(context, eventName, values);
    }

    // showUserCenter, showPlayMustRealNameAuth, both float-window methods, share, frozenAccount,
    // loadAd, showAd, apiConsumeOrders and showBBS are all empty here, so their dispatchers and
    // listeners are never called unless a subclass overrides them.
    @Override
    public void showUserCenter(Activity activity, UnionRole unionRole) {
    }

    @Override
    public void showPlayMustRealNameAuth(@NonNull Activity activity, @NonNull Dispatcher<UnionUser> dispatcherCallback) {
    }

    @Override
    public void showFloatWindow(@NonNull Activity activity) {

    }

    @Override
    public void dismissFloatWindow(@NonNull Activity activity) {

    }

    @Override
    public void showCs(final Activity activity, final UnionRole unionRole) {
        // runOnUiThread runs the work directly when already on the UI thread and posts it
        // otherwise, so showCs can be called from any thread. Of the three web callbacks, only
        // jsAskConsume acts: it calls apiConsumeOrders, which is empty here, with no callback.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                WebDispatcher webDispatcher = new WebDispatcher() {
                    @Override
                    public void gtEvent(String data) {
                    }

                    @Override
                    public void jsAskConsume(String data) {

                        apiConsumeOrders(activity, null);
                    }

                    @Override
                    public void rechargeResult(String data) {

                    }
                };
                WebViewDialogManager.getInstance()
                        .openCs(activity, unionRole, webDispatcher);
            }
        });
    }

    @Override
    public void share(@NonNull Activity activity, @NonNull Map<String, Object> shareInfo) {

    }


    /**
     * 获得用户最新信息
     *
     * @param activity         The activity calling the method
     * @param dispatcherCallback The callback listener
     */
    @Override
    public void getUserInfo(Activity activity, @Nullable final Dispatcher<UserInfo> dispatcherCallback) {
        // The first two request arguments are passed as empty strings. Each of the three outcomes
        // goes first through the loading wrapper bound to the activity and then unchanged to the
        // caller's nullable dispatcher through DispatcherManager, never by calling the dispatcher
        // directly.
        UnionHttpApi.getUserInfo(activity, "", "",
                new DispatcherWithLoading<UserInfo>(activity,
                        new DispatcherCallback<UserInfo>() {
                            @Override
                            public void onSuccess(String message, UserInfo data) {
                                DispatcherManager.getInstance().onSuccess(dispatcherCallback, message, data);
                            }

                            @Override
                            public void onError(Exception e) {
                                DispatcherManager.getInstance().onError(dispatcherCallback, e);
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                DispatcherManager.getInstance().onFailure(dispatcherCallback, code, message);
                            }
                        })

        );
    }

    /**
     * 发短信
     *
     * @param activity         The activity calling the method
     * @param phone              电话号码
     * @param dispatcherCallback 回调
     */
    @Override
    public void sendSms(Activity activity, String phone, @Nullable final Dispatcher<None> dispatcherCallback) {
        // This follows the same relay pattern as getUserInfo, with the fixed region, the given
        // phone and an empty fourth argument.
        UnionHttpApi.sendSms(activity, cnRegion, phone, "",
                new DispatcherWithLoading<None>(activity, new DispatcherCallback<None>() {
                    @Override
                    public void onSuccess(String message, None data) {
                        DispatcherManager.getInstance().onSuccess(dispatcherCallback, message, data);
                    }

                    @Override
                    public void onError(Exception e) {
                        DispatcherManager.getInstance().onError(dispatcherCallback, e);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        DispatcherManager.getInstance().onFailure(dispatcherCallback, code, message);

                    }
                }));
    }

    /**
     * 绑定手机号
     *
     * @param phone                电话号码
     * @param dispatcherCallback 回调
     */
    @Override
    public void bindPhone(Activity activity, String phone, String code, @Nullable final Dispatcher<UnionUser> dispatcherCallback) {
        UnionHttpApi.bindPhone(activity, cnRegion, phone, code,
                new DispatcherWithLoading<UnionUser>(activity, new DispatcherCallback<UnionUser>() {
                    @Override
                    public void onSuccess(String message, UnionUser data) {
                        // The caller's dispatcher is notified first, and then the UnionListener
                        // registered through setUnionListener, if one is set, receives the same
                        // user through updateUserInfo. Errors and failures reach only the
                        // dispatcher.
                        DispatcherManager.getInstance().onSuccess(dispatcherCallback, message, data);
                        UnionListener unionListener = DispatcherManager.getInstance().getUnionListener();
                        if (unionListener != null) {
                            unionListener.updateUserInfo(data);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        DispatcherManager.getInstance().onError(dispatcherCallback, e);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        DispatcherManager.getInstance().onFailure(dispatcherCallback, code, message);
                    }
                }));
    }

    /**
     * 冻结账号
     *
     * @param userToken 冻结哪一个用户
     */
    @Override
    public void frozenAccount(Context context, String userToken, @Nullable final Dispatcher<None> dispatcherCallback) {
    }

    /**
     * 获得渠道OR包类型
     */
    @Override
    public String getPlatform(Context context) {
        // This is the same MetaData value that getSdkInfo returns for the "platform" key.
        return MetaData.getInstance(context).getPlatform();
    }

    /**
     * 设置切量
     */
    public void setMediaPlatform(String file) {

    }

    @Override
    public void loadAd(Activity activity, String adId, UnionRole role, AdLoadListener listener) {

    }

    @Override
    public void showAd(Activity activity, String adId, UnionRole role, AdDisplayListener listener) {

    }

    @Override
    public void apiConsumeOrders(@NonNull Activity activity, @Nullable Dispatcher<None> callback) {
    }

    /**
     * 打开网址
     */
    @Override
    public void openUrl(Activity activity, String url, UnionRole unionRole) {

        // 如果没有登录就不让弹出
        UnionUser user = AccessUserStorage.getAuthUser(activity);
        // Login is checked before the throttle, so a call with no user or an empty token shows the
        // toast and returns without calling allowClick.
        if (user == null || TextUtils.isEmpty(user.getToken())) {
            Utils.toast(activity, "请先登录!");
            return;
        }


        // When allowClick refuses, the call returns silently, without a toast.
        if (!locker.allowClick("openUrl")) {
            return;
        }

        // 如果是问卷
        if (!TextUtils.isEmpty(url) && url.contains("questionnaire")) {
            try {
                // The user's source token and id, the role's server and role ids and names, and
                // open_source=sdk are appended, joined with '&' when the URL already contains '?'
                // and with '?' otherwise; for example, ".../questionnaire?id=3" gains
                // "&token=...". Only the two names are URL-encoded. A null unionRole or null name
                // throws inside the try, which ends the call with a toast of the exception
                // message. All other URLs, including an empty or null one, reach
                // WebViewDialogManager unchanged.
                url +=
                        (url.contains("?") ? "&" : "?") + "token=" + user.getSourceToken()
                                + "&user_id=" + user.getUserId()
                                + "&server_id=" + unionRole.getUnionServerId()
                                + "&role_id=" + unionRole.getUnionRoleId()
                                + "&server_name=" + URLEncoder.encode(unionRole.getUnionServerName(), "UTF-8")
                                + "&role_name=" + URLEncoder.encode(unionRole.getUnionRoleName(), "UTF-8")
                                + "&open_source=sdk";
            } catch (Exception e) {
                Utils.toast(activity, e.getMessage());
                return;
            }
        }


        Log.d(TAG, "openUrl: " + url);
        WebViewDialogManager.getInstance()
                .openUrl(activity, url, unionRole);
    }

    @Override
    public void showBBS(Activity activity) {

    }

    /**
     * 获得系统相关信息
     */
    @Override
    public String getSystemInfo(Context context, String key) {

        // A key matched by no case returns this empty string. A null key throws a
        // NullPointerException at the switch, because switching on a String calls its hashCode.
        String return_data = "";

        // Each key maps to one Device.Info value or a platform value.
        switch (key) {
            case "real_ratio":

                return_data = Device.get(Device.Info.PHONE_RESOLUTION);
                break;
            case "device_id":

                return_data = Device.get(Device.Info.DEVICE_ID);
                break;
            case "oaid":

                return_data = Device.get(Device.Info.OAID);
                break;
            case "imei":

                return_data = Device.get(Device.Info.IMEI);
                break;
            case "imsi":

                return_data = Device.get(Device.Info.IMSI);
                break;
            case "disk":
                return_data = Device.get(Device.Info.SYSTEM_ROM);
                break;
            // os_version, phone_brand, phone_model, manufacturer and board_model are read straight
            // from android.os.Build rather than through Device.
            case "os_version":
                return_data = android.os.Build.VERSION.RELEASE;
                break;
            case "os_type":

                return_data = Device.get(Device.Info.OS_TYPE);
                break;
            case "ram":

                return_data = Device.get(Device.Info.SYSTEM_RAM);
                break;
            case "android_id":

                return_data = Device.get(Device.Info.ANDROID_ID);
                break;
            case "timezone":

                return_data = Device.getTimeZone();
                break;
            case "last_open_phone_ts":
                return_data = Device.get(Device.Info.LAST_OPEN_PHONE_TIME);
                break;
            case "cpu_model":
                return_data = Device.get(Device.Info.CPU_NAME);
                break;
            case "cpu_core":
                return_data = Device.get(Device.Info.CPU_CORE);
                break;
            case "cpu_hz":
                return_data = Device.get(Device.Info.CPU_HZ);
                break;
            case "cpu_supported_abi":
                return_data = Device.get(Device.Info.CPU_SUPPORTED_ABI);
                break;
            case "net_op":
                return_data = Device.get(Device.Info.SIM_OPERATOR_NAME);
                break;
            // net_type and timezone use their own Device methods instead of Device.get, and
            // net_type is the only Device lookup that takes the context.
            case "net_type":
                return_data = Device.getNetworkType(context);
                break;
            case "phone_brand":
                return_data = android.os.Build.BRAND;
                break;
            case "phone_model":
                return_data = android.os.Build.MODEL;
                break;
            case "manufacturer":
                return_data = android.os.Build.MANUFACTURER;
                break;
            // Country and language both come from the default Locale, so a zh_CN locale gives "CN"
            // and "zh", and a locale with no country gives an empty country.
            case "client_country_code":
                return_data = Locale.getDefault().getCountry();
                break;
            case "client_language":
                return_data = Locale.getDefault().getLanguage();
                break;
            case "board_model":
                return_data = android.os.Build.BOARD;
                break;
            case "package_name":
                return_data = context.getPackageName();
                break;
            case "goat_app_id":
                String appId = MetaData.getInstance(context).getValue("UNION_APP_ID");
                // The package name is used when UNION_APP_ID is missing or empty, so with no such
                // value an app packaged as com.example.game reports com.example.game.
                return_data = TextUtils.isEmpty(appId) ? context.getPackageName() : appId;
                break;
        }
        return return_data;
    }

    @Override
    public String getSdkInfo(Context context, String key) {
        // As in getSystemInfo, unknown keys return this empty string and a null key throws at the
        // switch. privacy_url and terms_url also return "" while ConfigStorage.getCfg() is null.
        String return_data = "";

        switch (key) {
            case "platform":
                return_data = MetaData.getInstance(context).getPlatform();
                break;
            case "language":
                return_data = Device.getLanguage();
                break;
            case "privacy_url":
                return_data = ConfigStorage.getCfg() != null ? ConfigStorage.getCfg().getPrivacyAgreementUrl() : "";
                break;
            case "terms_url":
                return_data = ConfigStorage.getCfg() != null ? ConfigStorage.getCfg().getTeamOfServiceUrl() : "";
                break;
            case "domain":
                return_data = Domain.CONFIG.getRelease().replace("https://api-cn.", "");
                break;
            case "sdk_version":
                // The version is a string literal and is not read from metadata or config.
                return_data = "3.3.6";
                break;
        }

        return return_data;
    }
}
