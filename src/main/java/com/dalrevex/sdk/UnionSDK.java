/*
 * Implements CnApi as one process-wide singleton that the game drives directly, and forwards most
 * calls to UnionApi and to the plugin dispatcher installed during application setup. Startup has
 * two stages. initApplication picks the UnionEnv, stores it in MetaData and starts the optional
 * push, H5 and ad modules found on the classpath. initActivity then polls ConfigStorage for a Cfg,
 * may show an agreement dialog and request permissions, and finally runs doInitActivity. Shared
 * state is the static retry counters, which onDestroy resets, and two SharedPreferences flags that
 * keep the agreement and permission prompts from repeating after they are answered.
 */
package com.dalrevex.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.dalrevex.base.permission.OnPermission;
import com.dalrevex.base.permission.UnionPermissions;
import com.dalrevex.base.phone.Device;
import com.dalrevex.base.reflection.Clazz;
import com.dalrevex.base.utils.HeartBeatCDTManager;
import com.dalrevex.base.utils.MetaData;
import com.dalrevex.base.utils.Utils;
import com.dalrevex.base.view.webview.AgreementWebViewDialog;
import com.dalrevex.bean.Cfg;
import com.dalrevex.bean.None;
import com.dalrevex.bean.UnionPay;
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
import com.dalrevex.lib.TTAdSdk.TTAdSdkAPI;
import com.dalrevex.lib.TTAdSdk.storage.TTAdStorage;
import com.dalrevex.lib.alicloudpush.AliCloudPushAPI;
import com.dalrevex.lib.jpush.JPushAPI;
import com.dalrevex.lib.topon.TopOnAPI;
import com.dalrevex.lib.topon.storage.AdStorage;
import com.dalrevex.lib.tpns.TPNSAPI;
import com.dalrevex.network.UnionHttpApi;
import com.dalrevex.network.UnionWsApi;
import com.dalrevex.network.storage.AccessUserStorage;
import com.dalrevex.network.storage.ConfigStorage;
import com.dalrevex.network.utils.netdiagnosis.NetDiag;
import com.dalrevex.open.UnionActivityLifecycleCallbacks;
import com.dalrevex.open.UnionEnv;
import com.dalrevex.open.interfaces.CnApi;
import com.dalrevex.open.interfaces.UnionListener;
import com.dalrevex.plugin.PluginManager;
import com.dalrevex.sdk.h5.H5SDKApi;
import com.dalrevex.sdk.plugin.PluginCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏侧仅需集成本类作为sdk对接
 * <p>
 * 接入步骤：
 * 1、AndroidManifest中的Application下添加配置：<meta-data android:name="UNION_ENV" android:value="${UNION_ENV}"/>
 * 2、在Application的onCreate方法中调用UnionSDK.getInstance().initApplication(this);
 * 3、在主游戏Activity的onCreate方法中调用UnionSDK.getInstance().initActivity(Activity activity, new Dispatcher<None>(){...});
 */

public class UnionSDK implements CnApi {
    private final static String TAG = "MiddleUnionSDK";

    /**
     * Created lazily by getInstance and never replaced, so every caller shares the same instance.
     */
    private static UnionSDK INSTANCE;

    /**
     * Double-checked creation: the unlocked null check skips the lock once the instance exists,
     * and the second check inside the class lock stops two threads from both constructing one.
     */
    public static UnionSDK getInstance() {
        if (INSTANCE == null) {
            synchronized (UnionSDK.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UnionSDK();
                }
            }
        }
        return INSTANCE;
    }

    private UnionSDK() {
    }

    /**
     * Same as the three-argument form with no UnionEnv and no lifecycle callbacks, so the manifest
     * UNION_ENV entry must supply the environment.
     */
    public void initApplication(Application application) {
        initApplication(application, null);
    }

    /**
     * Same as the three-argument form with no lifecycle callbacks.
     */
    public void initApplication(Application application, UnionEnv env) {
        initApplication(application, env, null);
    }

    /**
     * Sets up the SDK once per process from Application.onCreate. The environment from manifest
     * metadata wins over the env argument, and if neither is present nothing after the toast is
     * initialized. Optional modules start only when Clazz.isDependency finds their class.
     */
    @Override
    public void initApplication(final Application application, UnionEnv env, UnionActivityLifecycleCallbacks callbacks) {
        Log.e(TAG, "initApplication: in");
        // From Android P on, WebView does not allow two processes to share one data directory, so
        // each secondary process gets its own suffix. The main process, whose name equals the
        // package name, keeps the default directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!application.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        Log.e(TAG, "initApplication: in1");
        // Auto-start is turned off for the TPNS push module whenever its class is present; no
        // enable check is made for this module.
        if (Clazz.isDependency("com.dalrevex.lib.tpns.TPNSAPI")) {
            TPNSAPI.getInstance().enableAutoStart(application, false);
        }
        Log.e(TAG, "initApplication: in2");

        Log.e(TAG, "initApplication: in3");
        // The plugin dispatcher must be installed before any getCnPluginIDispatcher call,
        // including the one a few lines below and every later forwarding method.
        PluginManager.getInstance().setCnPluginIDispatcher(new PluginCallback());
        MetaData metaData = MetaData.getInstance(application.getApplicationContext());
        // A non-null manifest value always takes priority, so the env argument is ignored whenever
        // the manifest declares one.
        UnionEnv metaEnv = metaData.getEnv();
        UnionEnv finalEnv;
        if (metaEnv != null) {
            finalEnv = metaEnv;
        } else {
            // With no manifest value and no argument, the method returns before UnionApi, the
            // plugins and the optional modules are set up.
            if (env == null) {
                Utils.toast(application.getApplicationContext(), "UnionEnv不能为null");
                Log.e(TAG, "UnionEnv不能为null");
                return;
            }
            finalEnv = env;
            // Writes the chosen env under UNION_ENV so later readers, such as the TopOn sandbox
            // check in doInitActivity, see the same value.
            metaData.setValue("UNION_ENV", env.toString());
        }
        // UnionApi and the plugin dispatcher both receive the resolved env and the caller's
        // callbacks, in that order.
        UnionApi.getInstance().initApplication(application, finalEnv, callbacks);
        PluginManager.getInstance().getCnPluginIDispatcher().initApplication(application, finalEnv, callbacks);


        if (Clazz.isDependency("com.dalrevex.sdk.h5.H5SDKApi")) {
            H5SDKApi.getInstance().initSDK(application.getApplicationContext());
        }

        // TTAd starts in its sandbox/test mode for SANDBOX and FEATURE; for example, an env of
        // FEATURE passes true and any other env passes false.
        if (Clazz.isDependency("com.dalrevex.lib.TTAdSdk.TTAdSdkAPI") && TTAdSdkAPI.getInstance().enable(application
                .getApplicationContext())) {
            TTAdSdkAPI.getInstance().init(application, finalEnv == UnionEnv.SANDBOX || finalEnv == UnionEnv.FEATURE);
        }
    }

    /**
     * A missing network only triggers a toast. Initialization still continues, and doInit's config
     * polling gives the config time to arrive.
     */
    @Override
    public void initActivity(final Activity activity, final Dispatcher<None> dispatcherCallback) {
        if (!Utils.isNetAvailable(activity)) {
            Utils.toast(activity, "网络不可用，请检查网络");
        }
        doInit(activity, dispatcherCallback);
    }

    /**
     * Static, so the count survives across calls until onDestroy sets it back to 0.
     */
    private static int curRetryTimes = 0;
    /**
     * With a 250 ms delay between attempts, up to 16 polls find no config. The 17th call, about 16
     * × 250 = 4000 ms later, continues with whatever getCfg returns, which may still be null.
     */
    private static int maxRetryTimes = 16;

    /**
     * Polls for the remote config and then picks the next step. With isShowPrivacy 0 it goes
     * straight to permissions; with any other value it shows the agreement on the UI thread; with
     * no config it schedules itself again. Every call, including each retry, uses up one of the
     * retry counts.
     */
    private void doInit(final Activity activity, final Dispatcher<None> dispatcherCallback) {
        curRetryTimes++;
        // Once the retry budget is used up, the check on the config is skipped. doPermissions
        // accepts a null cfg and then requests no permissions.
        if (curRetryTimes > maxRetryTimes) {
            Log.d(TAG, "getCfg=null,curRetryTimes>maxRetryTimes");
            doPermissions(activity, ConfigStorage.getCfg(), dispatcherCallback);
        } else {
            final Cfg cfg = ConfigStorage.getCfg();
            if (cfg != null) {
                if (cfg.getIsShowPrivacy() == 0) {
                    doPermissions(activity, cfg, dispatcherCallback);
                } else {
                    // The agreement dialog needs the UI thread, because doInit may be running in a
                    // retry posted from a Handler.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alertUserAgreement(activity, cfg, dispatcherCallback);
                        }
                    });
                }
            } else {
                Log.d(TAG, "getCfg=null,curRetryTimes=" + curRetryTimes);
                // new Handler() binds to the calling thread's Looper, so each retry runs on the
                // same thread as the first call.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doInit(activity, dispatcherCallback);
                    }
                }, 250);
            }
        }

    }

    /**
     * Shows the agreement page at cfg.getAgreementTermsUrl() only until the user accepts it once.
     * The acceptance is stored in the "userAgreementResult" preferences file, so later launches go
     * straight to permissions.
     */
    private void alertUserAgreement(final Activity activity, final Cfg cfg, final Dispatcher<None> dispatcherCallback) {
        final SharedPreferences sp = activity.getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE);
        boolean result = sp.getBoolean("userAgreementResult", false);
        if (result) {
            doPermissions(activity, cfg, dispatcherCallback);
        } else {
            final AgreementWebViewDialog agreementWebViewDialog = new AgreementWebViewDialog(activity,
                    cfg.getAgreementTermsUrl(),
                    "同意",
                    "不同意",
                    false,
                    new AgreementWebViewDialog.AlertDialogBtnClickListener() {
                        @Override
                        public void clickPositive() {
                            // Startup continues first, and then the acceptance is saved with
                            // apply(), which writes asynchronously.
                            doPermissions(activity, cfg, dispatcherCallback);
                            SharedPreferences.Editor sharedPreferencesEditor = sp.edit();
                            sharedPreferencesEditor.putBoolean("userAgreementResult", true);
                            sharedPreferencesEditor.apply();
                        }

                        @Override
                        public void clickNegative() {
                            // Declining gives the game's listener, if one was set through
                            // setUnionListener, a chance to react, and then ends the whole
                            // process. No dispatcher callback is sent.
                            UnionListener unionListener = DispatcherManager.getInstance().getUnionListener();
                            if (unionListener != null) {
                                unionListener.exitGame();
                            }
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    });
            // The dialog is shown 250 ms after it is built, through a Handler on the current
            // thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    agreementWebViewDialog.show();
                }
            }, 250);
        }
    }

    /**
     * The request code passed to the plugin dispatcher together with the permission results that
     * doInitActivity builds itself.
     */
    private static final int REQUEST_CODE = 0x3d8;

    /**
     * Chooses how activity setup runs for each platform string. XiaoMi, shark and mmy skip
     * permissions entirely, and xingyou runs UnionApi.initActivity here itself. Every other
     * platform builds a permission list from the config and may ask for it once before
     * doInitActivity.
     */
    private void doPermissions(final Activity activity, final Cfg cfg, final Dispatcher<None> dispatcherCallback) {
        String platform = getInstance().getPlatform(activity);
        // Passing null permissions means doInitActivity reports no permission results to the
        // plugins.
        if (platform.equals("XiaoMi") || platform.equals("shark") || platform.equals("mmy")) {
            doInitActivity(activity, dispatcherCallback, null);
        } else if (platform.equals("xingyou")) {
            // For xingyou, UnionApi.initActivity is called here with a wrapper instead of in
            // doInitActivity, which skips it for this platform. Each outcome still runs
            // doInitActivity first and then reports to the game's dispatcher, with -1 and a fixed
            // message on failure or error.
            UnionApi.getInstance().initActivity(activity, new DispatcherCallback<None>() {
                @Override
                public void onSuccess(String msg, None data) {
                    doInitActivity(activity, dispatcherCallback, null);
                    DispatcherManager.getInstance().onSuccess(dispatcherCallback, "初始化成功", null);
                }

                @Override
                public void onFailure(int code, String msg) {
                    doInitActivity(activity, dispatcherCallback, null);
                    DispatcherManager.getInstance().onFailure(dispatcherCallback, -1, "初始化失败");
                }

                @Override
                public void onError(Exception e) {
                    doInitActivity(activity, dispatcherCallback, null);
                    DispatcherManager.getInstance().onFailure(dispatcherCallback, -1, "初始化失败");
                }
            });
        } else {
            // The list grows from cfg flags equal to 1. For example, phone flag 1 and storage flag
            // 0 give just READ_PHONE_STATE, both flags at 1 give three entries, and a null cfg
            // gives an empty list.
            final List<String> permissionFilter = new ArrayList<>();
            if (cfg != null) {
                if (cfg.getIsGetPhonePermission() == 1) {
                    permissionFilter.add(Manifest.permission.READ_PHONE_STATE);
                }
                if (cfg.getIsGetStoragePermission() == 1) {
                    permissionFilter.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    permissionFilter.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
            final String[] permissions = permissionFilter.toArray(new String[0]);
            // Flag file that records whether the permission prompt has already been answered.
            final SharedPreferences sp = activity.getSharedPreferences("selectedPermissions", Context.MODE_PRIVATE);
            boolean selectedPermissionsResult = sp.getBoolean("selectedPermissionsResult", false);
            // The runtime prompt appears only if it was never answered before, the device runs
            // Android M or later, and the permissions are not all held. Otherwise setup continues
            // at once.
            if (!selectedPermissionsResult && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !UnionPermissions.isHasPermission(activity,
                    permissions)) {
                UnionPermissions.with(activity).permission(permissions).request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // In this callback, setup continues and the flag is saved only when all
                        // permissions were granted.
                        if (isAll) {
                            Log.d(TAG, "GetPermissions hasPermission");
                            doInitActivity(activity, dispatcherCallback, permissions);
                            saveSelectedPermissionsResult(sp);
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        Log.d(TAG, "GetPermissions noPermission");
                        // A denial still completes setup and saves the flag, so the user is not
                        // asked again on later launches.
                        doInitActivity(activity, dispatcherCallback, permissions);
                        saveSelectedPermissionsResult(sp);
                    }
                });
            } else {
                // No prompt was needed, so setup continues with the same list, and doInitActivity
                // reports the current grant state to the plugins.
                Log.d(TAG, "hasPermission");
                doInitActivity(activity, dispatcherCallback, permissions);
            }
        }
    }

    /**
     * Sets the flag that suppresses the permission prompt on future launches; apply() writes it
     * asynchronously.
     */
    private void saveSelectedPermissionsResult(SharedPreferences sp) {
        SharedPreferences.Editor sharedPreferencesEditor = sp.edit();
        sharedPreferencesEditor.putBoolean("selectedPermissionsResult", true);
        sharedPreferencesEditor.apply();
    }

    /**
     * Last stage of activity startup. It refreshes device data, starts the plugins and, except for
     * xingyou, UnionApi. It then schedules the install upload, starts the enabled ad modules and
     * loads their ad positions, reports permission state to plugins, and starts network diagnosis
     * and an optional heartbeat.
     */
    private void doInitActivity(final Activity activity, final Dispatcher<None> dispatcher, final String[] permissions) {
        Device.reInit(activity);
        PluginManager.getInstance().getCnPluginIDispatcher().initActivity(activity);

        String platform = UnionSDK.getInstance().getPlatform(activity);
        // xingyou already ran UnionApi.initActivity in doPermissions, so skipping it here keeps
        // that call from happening twice.
        if (!platform.equals("xingyou")) {
            UnionApi.getInstance().initActivity(activity, dispatcher);
        }

        // Installs are uploaded 2000 ms later through a Handler on the calling thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogManager.getInstance().uploadInstalls(activity);
            }
        }, 2000);
        if (Clazz.isDependency("com.dalrevex.lib.topon.TopOnAPI") && TopOnAPI.getInstance().enable(activity)) {
            String env = MetaData.getInstance(activity).getValue("UNION_ENV");
            // Reads the env that initApplication stored; case is ignored, so "Sandbox" and
            // "FEATURE" both turn sandbox on.
            boolean sandbox = env.equalsIgnoreCase("sandbox") || env.equalsIgnoreCase("feature");
            TopOnAPI.getInstance().init(activity, sandbox);
        }

        // Builds grant results as they stand now instead of from a system callback. For example,
        // if READ_PHONE_STATE is granted and the storage permissions are not, the plugins get
        // GRANTED, DENIED, DENIED in list order.
        if (permissions != null) {
            int[] grantResults = new int[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                grantResults[i] = UnionPermissions.isHasPermission(activity, permissions[i]) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
            PluginManager.getInstance().getCnPluginIDispatcher().onActivityResult(activity, REQUEST_CODE, permissions, grantResults);
        }

        // Ad positions are loaded only after TopOn has been initialized above; TTAd positions load
        // when TTAd is enabled.
        if (Clazz.isDependency("com.dalrevex.lib.topon.TopOnAPI") && TopOnAPI.getInstance().enable(activity)) {
            AdStorage.getAdPositions(activity);
        }
        if (Clazz.isDependency("com.dalrevex.lib.TTAdSdk.TTAdSdkAPI") && TTAdSdkAPI.getInstance().enable(activity)) {
            TTAdStorage.getAdPositions(activity);
        }
        NetDiag.getInstance().initNetDiagnosis(activity);
        // The heartbeat runs only when the manifest's HB_LOGS_ENABLE turns it on.
        if (Boolean.parseBoolean(MetaData.getInstance(activity).getValue(MetaData.MetaDataKey.HB_LOGS_ENABLE))) {
            HeartBeatCDTManager.getInstance().startCountDownTimer(activity);
        }
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        UnionApi.getInstance().onSaveInstanceState(activity, outState);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        UnionApi.getInstance().onWindowFocusChanged(activity, hasFocus);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        UnionApi.getInstance().onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                           int[] grantResults) {
        UnionApi.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * Wraps the dispatcher so that the login success path does extra work before the game hears
     * about it. Failure and error pass through unchanged.
     */
    @Override
    public void quickLogin(final Activity activity, final Dispatcher<UnionUser> dispatcherCallback) {
        UnionApi.getInstance().quickLogin(activity, new DispatcherCallback<UnionUser>() {
            @Override
            public void onSuccess(String msg, UnionUser data) {
                // The signed-in user is reported on the websocket once it is stored.
                UnionWsApi.wsLoginOut(activity);
                // On success, UnionWsApi.wsLoginOut runs with the activity before the game's
                // dispatcher receives the message and user.
                DispatcherManager.getInstance().onSuccess(dispatcherCallback, msg, data);
            }

            @Override
            public void onFailure(int code, String msg) {
                DispatcherManager.getInstance().onFailure(dispatcherCallback, code, msg);
            }

            @Override
            public void onError(Exception e) {
                DispatcherManager.getInstance().onError(dispatcherCallback, e);
            }
        });
    }

    @Override
    public void pay(Activity activity, UnionPay unionPay, Dispatcher<JsonObject> dispatcherCallback) {
        UnionApi.getInstance().pay(activity, unionPay, dispatcherCallback);
    }

    @Override
    public void apiConsumeOrders(Activity activity, Dispatcher<None> dispatcherCallback) {
        UnionApi.getInstance().apiConsumeOrders(activity, dispatcherCallback);
    }

    @Override
    public void logout(Activity activity, Dispatcher<None> dispatcherCallback) {
        UnionApi.getInstance().logout(activity, dispatcherCallback);
    }

    @Override
    public void exitGame(Activity activity, Dispatcher<None> dispatcherCallback) {
        UnionApi.getInstance().exitGame(activity, dispatcherCallback);
    }

    /**
     * Every role report goes to UnionApi and to the plugins. Only an enter-game report also sends
     * push registration IDs to the server, one report for each push module present.
     */
    @Override
    public void gameRole(Activity activity, UnionRole unionRole, HashMap<String, String> unionExtra) {
        UnionApi.getInstance().gameRole(activity, unionRole, unionExtra);
        PluginManager.getInstance().getCnPluginIDispatcher().submitGameRole(activity, unionRole);

        // A null role or any other enter type skips the push reporting.
        if (unionRole != null && unionRole.getUnionEnterType() == UnionRole.TYPE_ENTER_GAME) {
            Log.d(TAG, "report:TYPE_ENTER_GAME");
            // JPush, TPNS and AliCloudPush each pass their own fixed type number (3, 5 and 8)
            // along with their registration ID; TPNS needs only its class to be present, while the
            // other two also need enable to return true.
            if (Clazz.isDependency("com.dalrevex.lib.jpush.JPushAPI") && JPushAPI.getInstance().enable(activity)) {
                reportRegistrationID(activity, JPushAPI.getInstance().getRegistrationID(activity),
                        3
                        , unionRole);
                Log.d(TAG, "reportRegistrationID:JPUSH");
            }
            if (Clazz.isDependency("com.dalrevex.lib.tpns.TPNSAPI")) {
                reportRegistrationID(activity, TPNSAPI.getInstance().getRegistrationID(activity),
                        5, unionRole);
                Log.d(TAG, "reportRegistrationID:TPNS");
            }

            if (Clazz.isDependency("com.dalrevex.lib.alicloudpush.AliCloudPushAPI") && AliCloudPushAPI.getInstance().enable(activity)) {
                reportRegistrationID(activity, AliCloudPushAPI.getInstance().getRegistrationID(activity),
                        8, unionRole);
                Log.d(TAG, "reportRegistrationID:AliCloudPush");
            }
        }
    }

    /**
     * Sends one registration ID tied to the logged-in user and the role's id and server. Without a
     * stored auth user nothing is sent. Only success is logged, and the caller is never notified.
     */
    private void reportRegistrationID(Activity activity, String registrationID, int gameType, UnionRole unionRole) {
        UnionUser unionUser = AccessUserStorage.getAuthUser(activity);
        if (unionUser != null) {
            UnionHttpApi.reportRegistrationID(activity, unionUser.getUserId(), registrationID, gameType, unionRole
                            .getUnionRoleId(),
                    unionRole.getUnionServerId(),
                    new DispatcherSuccess<None>() {
                        @Override
                        public void onSuccess(String msg, None data) {
                            Log.d(TAG, "reportRegistrationID success");
                        }
                    });
        }

    }

    /**
     * The plugins receive each event before UnionApi does; the map overload below keeps the same
     * order.
     */
    @Override
    public void trackEvent(Context context, String eventId) {
        PluginManager.getInstance().getCnPluginIDispatcher().trackEvent(context, eventId);
        UnionApi.getInstance().trackEvent(context, eventId);
    }

    @Override
    public void trackEvent(Context context, String eventId, HashMap<String, String> extraMap) {
        PluginManager.getInstance().getCnPluginIDispatcher().trackEvent(context, eventId, extraMap);
        UnionApi.getInstance().trackEvent(context, eventId, extraMap);
    }

    @Override
    public void showChangeAccount(Activity activity, Dispatcher<UnionUser> dispatcherCallback) {
        UnionApi.getInstance().showChangeAccount(activity, dispatcherCallback);
    }

    @Override
    public void showPlayMustRealNameAuth(Activity activity, Dispatcher<UnionUser> dispatcherCallback) {
        UnionApi.getInstance().showPlayMustRealNameAuth(activity, dispatcherCallback);
    }

    @Override
    public void showFloatWindow(Activity activity) {
        UnionApi.getInstance().showFloatWindow(activity);
    }

    @Override
    public void dismissFloatWindow(Activity activity) {
        UnionApi.getInstance().dismissFloatWindow(activity);
    }

    @Override
    public void showCs(Activity activity, UnionRole unionRole) {
        UnionApi.getInstance().showCs(activity, unionRole);
    }

    @Override
    public void showBBS(Activity activity) {
        UnionApi.getInstance().showBBS(activity);
    }

    @Override
    public void share(Activity activity, Map<String, Object> shareMap) {
        UnionApi.getInstance().share(activity, shareMap);
    }

    /**
     * The listener is stored in two places: DispatcherManager, which the agreement-decline path
     * reads, and UnionApi.
     */
    @Override
    public void setUnionListener(UnionListener unionListener) {
        DispatcherManager.getInstance().setUnionListener(unionListener);
        UnionApi.getInstance().setUnionListener(unionListener);
    }

    @Override
    public void showUserCenter(Activity activity, UnionRole unionRole) {
        UnionApi.getInstance().showUserCenter(activity, unionRole);
    }

    @Override
    public void getUserInfo(Activity activity, Dispatcher<UserInfo> dispatcherCallback) {
        UnionApi.getInstance().getUserInfo(activity, dispatcherCallback);
    }

    @Override
    public void sendSms(Activity activity, String phone, Dispatcher<None> dispatcherCallback) {
        UnionApi.getInstance().sendSms(activity, phone, dispatcherCallback);
    }

    @Override
    public void bindPhone(Activity activity, String phone, String smsCode, Dispatcher<UnionUser> dispatcherCallback) {
        UnionApi.getInstance().bindPhone(activity, phone, smsCode, dispatcherCallback);
    }

    /**
     * The returned string controls the branching in doPermissions and doInitActivity; it is
     * compared with equals, so it must not be null.
     */
    @Override
    public String getPlatform(Context context) {
        return UnionApi.getInstance().getPlatform(context);
    }

    /**************************************************接入方可以忽略不关心的接口************************************************/

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        UnionApi.getInstance().onCreate(activity, savedInstanceState);
    }

    @Override
    public void onStart(Activity activity) {
        UnionApi.getInstance().onStart(activity);
    }

    /**
     * Resumes the heartbeat timer along with the plugins and UnionApi; onPause below pauses it in
     * the same order.
     */
    @Override
    public void onResume(Activity activity) {
        PluginManager.getInstance().getCnPluginIDispatcher().onResume(activity);
        UnionApi.getInstance().onResume(activity);
        HeartBeatCDTManager.getInstance().resume();
    }

    @Override
    public void onPause(Activity activity) {
        PluginManager.getInstance().getCnPluginIDispatcher().onPause(activity);
        UnionApi.getInstance().onPause(activity);
        HeartBeatCDTManager.getInstance().pause();
    }

    @Override
    public void onStop(Activity activity) {
        UnionApi.getInstance().onStop(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        UnionApi.getInstance().onRestart(activity);
    }

    /**
     * Resets the retry budget so that the next initActivity, for example in a recreated activity,
     * again gets 16 polls. It then stops diagnosis and the heartbeat before the plugins and
     * UnionApi tear down.
     */
    @Override
    public void onDestroy(Activity activity) {
        curRetryTimes = 0;
        maxRetryTimes = 16;
        NetDiag.getInstance().stopNetDiagnosis();
        HeartBeatCDTManager.getInstance().stop();
        PluginManager.getInstance().getCnPluginIDispatcher().onDestroy(activity);
        UnionApi.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        UnionApi.getInstance().onNewIntent(activity, intent);
    }

    @Override
    public void onBackPressed(Activity activity) {
        UnionApi.getInstance().onBackPressed(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Activity results go to the plugins first, then to UnionApi.
        PluginManager.getInstance().getCnPluginIDispatcher().onActivityResult(activity, requestCode, resultCode, data);
        UnionApi.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        return UnionApi.getInstance().onKeyDown(activity, keyCode, event);
    }

    /**
     * The same listener is handed to TopOn and TTAd when each is present and enabled, and then
     * always to UnionApi.
     */
    @Override
    public void loadAd(Activity activity, String adPosition, UnionRole unionRole, AdLoadListener adLoadListener) {
        if (Clazz.isDependency("com.dalrevex.lib.topon.TopOnAPI") && TopOnAPI.getInstance().enable(activity)) {
            TopOnAPI.getInstance().loadAd(activity, adPosition, unionRole, adLoadListener);
        }
        if (Clazz.isDependency("com.dalrevex.lib.TTAdSdk.TTAdSdkAPI") && TTAdSdkAPI.getInstance().enable(activity)) {
            TTAdSdkAPI.getInstance().loadAd(activity, adPosition, unionRole, adLoadListener);
        }
        UnionApi.getInstance().loadAd(activity, adPosition, unionRole, adLoadListener);
    }

    /**
     * Display works like loadAd: each enabled ad module gets the request first, then UnionApi, all
     * with the same listener.
     */
    @Override
    public void showAd(Activity activity, String adPosition, UnionRole unionRole, AdDisplayListener adDisplayListener) {
        if (Clazz.isDependency("com.dalrevex.lib.topon.TopOnAPI") && TopOnAPI.getInstance().enable(activity)) {
            TopOnAPI.getInstance().showAd(activity, adPosition, unionRole, adDisplayListener);
        }
        if (Clazz.isDependency("com.dalrevex.lib.TTAdSdk.TTAdSdkAPI") && TTAdSdkAPI.getInstance().enable(activity)) {
            TTAdSdkAPI.getInstance().showAd(activity, adPosition, unionRole, adDisplayListener);
        }
        UnionApi.getInstance().showAd(activity, adPosition, unionRole, adDisplayListener);

    }

    @Override
    public void frozenAccount(Context context, String userId, Dispatcher<None> dispatcherCallback) {
        UnionApi.getInstance().frozenAccount(context, userId, dispatcherCallback);
    }

    @Override
    public void openUrl(Activity activity, String url, UnionRole unionRole) {
        UnionApi.getInstance().openUrl(activity, url, unionRole);
    }

    @Override
    public String getSystemInfo(Context context, String key) {
        return UnionApi.getInstance().getSystemInfo(context, key);
    }

    @Override
    public String getSdkInfo(Context context, String key) {
        return UnionApi.getInstance().getSdkInfo(context, key);
    }
}
