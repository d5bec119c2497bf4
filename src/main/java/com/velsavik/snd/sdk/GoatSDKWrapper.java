/*
 * Static bridge through which the Unity side drives the union SDK: each method takes plain values,
 * builds the SDK's role or payment beans, posts the SDK call to the UI thread through SDKHelper,
 * and passes the outcome to an SDKCallback. State is shared through static fields: the init flag,
 * the log callback set by InitLog and the account-event callback set by InitCallback. InitLog
 * should come first, because it starts SDK initialisation and Log drops every message until it
 * runs. Account events reach Unity only after InitCallback has stored its callback.
 */
package com.velsavik.snd.sdk;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.JsonObject;
import com.dalrevex.base.view.webview.WebViewDialogManager;
import com.dalrevex.bean.None;
import com.dalrevex.bean.UnionPay;
import com.dalrevex.bean.UnionRole;
import com.dalrevex.bean.UnionUser;
import com.dalrevex.interfaces.DispatcherCallback;
import com.dalrevex.network.storage.ConfigStorage;
import com.dalrevex.open.interfaces.UnionListener;
import com.dalrevex.sdk.UnionSDK;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class GoatSDKWrapper {
    /**
     * Set only in the initActivity success callback, so it stays false if init fails or errors,
     * and a later CreateAndInitSdk call tries again.
     */
    public static boolean sdkInitCompleted = false;

    public static String SDKPlatform;
    public static String PackageName;
    public static String LaunchParam;
    /**
     * Read by CreateAndInitSdk and passed to the SDK's onCreate, so it must be set before
     * initialisation.
     */
    public static Bundle UnityBundleState;
    /**
     * When false, SDKWrapInit registers no listener, so account change, logout and exit events
     * never reach sdkCallback.
     */
    public static boolean addListener = true;
    public static String sdkInitCode = "-123";

    /**
     * Receives events from the listener registered in SetUnionListener; each handler checks it for
     * null because the listener can be registered before InitCallback runs.
     */
    private static SDKCallback sdkCallback;

    /**
     * Runs both after SDK init succeeds and from InitCallback, so it can register a listener more
     * than once, building a new listener each time.
     */
    public static void SDKWrapInit() {
        if (addListener) {
            SetUnionListener();
        }
    }

    public static void CreateAndInitSdk() {

        // Returns early only after init has succeeded; calls made while an earlier init is still
        // pending run onCreate and initActivity again.
        if (sdkInitCompleted) {
            return;
        }
        // onCreate runs before initActivity and receives the current Unity activity and the stored
        // bundle.
        UnionSDK.getInstance().onCreate(UnityPlayer.currentActivity, UnityBundleState);

        UnionSDK.getInstance().initActivity(UnityPlayer.currentActivity, new DispatcherCallback<None>() {
            @Override
            public void onSuccess(String data, None none) {
                // The listener is registered before the flag is set; failure or error does
                // neither.
                SDKWrapInit();
                sdkInitCompleted = true;
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * Forwards only when logCallback is set, so messages logged before InitLog are dropped without
     * error.
     */
    public static void Log(int type, String log) {
        if (logCallback != null) {
            logCallback.OnLog(type, log);
        }
    }


    private static SDKCallback logCallback;

    /**
     * 初始化SDK并设置日志回调
     *
     * @param callback 日志回调接口
     */
    public static void InitLog(final SDKCallback callback) {
        // SDK init starts before the callback is stored, so the next line's message is the first
        // one Unity receives; init itself finishes later in its success callback.
        CreateAndInitSdk();
        logCallback = callback;
        Log(LogType.Log, "Android InitApplication");
    }

    /**
     * 设置SDK回调并注册监听器
     *
     * @param callback 回调接口
     */
    public static void InitCallback(final SDKCallback callback) {

        // Stored before SDKWrapInit so that the new listener finds a callback for its first event.
        sdkCallback = callback;
        SDKWrapInit();
        Log(LogType.Log, "Android InitCallback");
    }

    /**
     * Android SDK初始化监听器
     */
    public static void SetUnionListener() {

        // Login and user-info events are left empty here; login results reach Unity through the
        // callbacks passed to QuickLogin and ShowChangeAccount.
        UnionSDK.getInstance().setUnionListener(new UnionListener() {
            @Override
            public void loginEvent(UnionUser user) {

            }

            @Override
            public void changeAccountEvent(UnionUser user) {

                if (sdkCallback != null) {
                    // The new account is converted to JSON through Json.ToJson before it is passed
                    // to Unity.
                    sdkCallback.OnChangeAccount(Json.ToJson(user));
                }
            }

            @Override
            public void updateUserInfo(UnionUser user) {

            }

            @Override
            public void logout() {
                if (sdkCallback != null) {
                    sdkCallback.OnLogoutSuccess();
                }
            }

            @Override
            public void exitGame() {
                if (sdkCallback != null) {
                    sdkCallback.OnExitGame();
                }
            }
        });
    }



    public static void QuickLogin(final SDKCallback callback) {
        Log(LogType.Log, "Android QuickLogin");
        // The callback object is built on the calling thread; only the SDK call itself is posted
        // to the UI thread.
        DispatcherCallback<UnionUser> loginCallback = new DispatcherCallback<UnionUser>() {
            @Override
            public void onSuccess(String ext, UnionUser goatUser) {
                Log(LogType.Log, "登录成功");
                Log(LogType.Log, goatUser.getAvatar());
                // On success ext becomes the message and the user JSON the payload; failures keep
                // the SDK's code and message with an empty payload, and exceptions map to
                // ErrCode.Exception with the exception text.
                callback.OnLoginResult(ErrCode.Success, ext, Json.ToJson(goatUser));
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.OnLoginResult(code, msg, "");
            }

            @Override
            public void onError(Exception e) {
                callback.OnLoginResult(ErrCode.Exception, e.toString(), "");
            }
        };
        SDKHelper.RunFuncInUnityUIThread(() -> UnionSDK.getInstance().quickLogin(UnityPlayer.currentActivity, loginCallback));
    }


    /**
     * Reports through OnLoginResult with the same code, message and payload rules as QuickLogin.
     */
    public static void ShowChangeAccount(final SDKCallback callback) {
        DispatcherCallback<UnionUser> loginCallback = new DispatcherCallback<UnionUser>() {
            @Override
            public void onSuccess(String ext, UnionUser user) {
                callback.OnLoginResult(ErrCode.Success, ext, Json.ToJson(user));
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.OnLoginResult(code, msg, "");
            }

            @Override
            public void onError(Exception e) {
                callback.OnLoginResult(ErrCode.Exception, e.toString(), "");
            }
        };

        SDKHelper.RunFuncInUnityUIThread(() -> UnionSDK.getInstance().showChangeAccount(UnityPlayer.currentActivity, loginCallback));
    }


    public static void GetPrivacyAgreementUrl( final SDKCallback callback) {
        SDKHelper.RunFuncInUnityUIThread(() -> {
            // Reads the URL from the SDK's config on the UI thread, then returns it through
            // OnGetURL on that same thread.
            String url = ConfigStorage.getCfg().getPrivacyAgreementUrl();
            Log(LogType.Log, "Android GetPrivacyAgreementUrl:" + url);
            callback.OnGetURL(url);
        });
    }

    public static void GetTeamOfServiceUrl( final SDKCallback callback) {
        SDKHelper.RunFuncInUnityUIThread(() -> {
            String url = ConfigStorage.getCfg().getTeamOfServiceUrl();
            Log(LogType.Log, "Android GetTeamOfServiceUrl:" + url);
            callback.OnGetURL(url);
        });
    }

    /**
     * The role bean is filled on the calling thread and captured by the posted lambda.
     */
    public static void OpenUrl(String url, String roleId, String roleName, int roleLevel, String serverId, String serverName, final SDKCallback callback) {
        UnionRole unionRole = new UnionRole();
        unionRole.setUnionRoleId(roleId);
        unionRole.setUnionRoleName(roleName);
        unionRole.setUnionRoleLevel(roleLevel);
        unionRole.setUnionServerId(serverId);
        unionRole.setUnionServerName(serverName);

        SDKHelper.RunFuncInUnityUIThread(() -> {
            Log(LogType.Log, "Android OpenUrl:" + url);
            WebViewDialogManager.getInstance().openUrl(UnityPlayer.currentActivity, url, unionRole);
            // OnOpenURL fires as soon as openUrl returns, not when the page is closed.
            callback.OnOpenURL();
        });
    }


    /**
     * Bytes available to this app on the filesystem holding path; File.getUsableSpace returns 0
     * when path names no partition.
     */
    public static long GetUsableSpace(String path) {
        File fileDir = new File(path);
        return fileDir.getUsableSpace();
    }

    /**
     * Total size in bytes of the partition behind Environment.getDataDirectory, not its free
     * space.
     */
    public static long GetStorageSize() {
        File fileDir = new File(Environment.getDataDirectory().getPath());
        return fileDir.getTotalSpace();
    }

    /**
     * The JSON string is logged, then passed on unparsed.
     */
    public static void TrackEvent(String jsonString) {
        Log(LogType.Log, "Android LogEvent:" + jsonString);
        SDKHelper.RunFuncInUnityUIThread(() -> UnionSDK.getInstance().trackEvent(UnityPlayer.currentActivity, jsonString));
    }

    public static void ExitGame(final SDKCallback callback) {
        Log(LogType.Log, "Android ExitGame ");
        // Success and error both report code 0, and failure reports the SDK code; the two strings
        // are always empty.
        DispatcherCallback<None> listener = new DispatcherCallback<None>() {
            @Override
            public void onSuccess(String message, None entity) {
                callback.OnGenericCallback(0, "", "");
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                callback.OnGenericCallback(errCode, "", "");
            }

            @Override
            public void onError(Exception e) {
                callback.OnGenericCallback(0, "", "");
            }
        };
        SDKHelper.RunFuncInUnityUIThread(() -> UnionSDK.getInstance().exitGame(UnityPlayer.currentActivity, listener));
    }

    /**
     * 上传角色信息
     *
     * @param enterType   游戏事件
     * @param roleId      角色Id
     * @param roleName    角色名称
     * @param roleLevel   角色等级
     * @param serverId    服务器id
     * @param serverName  服务器名称
     * @param vipLevel    VIP等级
     * @param createTime  创建时间
     * @param partyId     帮派id
     * @param partyName   帮派名称
     * @param currencyAmt 货币余额
     * @param ext         扩展信息
     * @param gender      性别
     * @param levelUpTime 升级时间
     */
    public static void GameRole(int enterType, String roleId, String roleName, int roleLevel,
                                String serverId, String serverName, int vipLevel,
                                long createTime, String partyId, String partyName,
                                String currencyAmt, String ext, int gender, long levelUpTime) {
        // Every argument is copied into a single UnionRole bean; enterType tells the SDK which
        // game event the upload is for.
        Log(LogType.Log, "Android TrackGameRole");
        UnionRole unionRole = new UnionRole();
        unionRole.setUnionServerId(serverId);
        unionRole.setUnionServerName(serverName);
        unionRole.setUnionRoleId(roleId);
        unionRole.setUnionRoleName(roleName);
        unionRole.setUnionRoleLevel(roleLevel);
        unionRole.setUnionCreateTime(createTime);
        unionRole.setUnionEnterType(enterType);
        unionRole.setUnionVipLevel(vipLevel);
        unionRole.setUnionPartyId(partyId);
        unionRole.setUnionPartyName(partyName);
        unionRole.setUnionExt(ext);
        unionRole.setUnionBalance(currencyAmt);
        unionRole.setUnionGender(gender);
        unionRole.setUnionLevelUpTime(levelUpTime);
        // A null callback is passed, so the caller receives no result for this upload.
        SDKHelper.RunFuncInUnityUIThread(() -> UnionSDK.getInstance().gameRole(UnityPlayer.currentActivity, unionRole, null));
    }

    public static void StartCustomService(String roleId, String roleName, int roleLevel, String serverId,
                                          String serverName) {
        Log(LogType.Log, "Android StartCustomService");
        UnionRole role = new UnionRole();
        role.setUnionRoleId(roleId);
        role.setUnionRoleName(roleName);
        role.setUnionRoleLevel(roleLevel);
        role.setUnionServerId(serverId);
        role.setUnionServerName(serverName);

        // Opens the SDK's customer service view for the given role; no result is reported back.
        SDKHelper.RunFuncInUnityUIThread(() -> UnionSDK.getInstance().showCs(UnityPlayer.currentActivity, role));
    }

    public static void Logout(final SDKCallback callback) {
        Log(LogType.Log, "Android Logout");
        // Only success is passed on, through OnLogoutSuccess; on failure or error the callback is
        // never called.
        SDKHelper.RunFuncInUnityUIThread(() -> UnionSDK.getInstance().logout(UnityPlayer.currentActivity, new DispatcherCallback<None>() {
            @Override
            public void onSuccess(String data, None none) {
                callback.OnLogoutSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onError(Exception e) {

            }
        }));
    }

    /**
     * @return /proc/cpuinfo中的Hardware行与Build.HARDWARE，以"&"连接；出错时返回空字符串
     */
    public static String GetCPUModel() {
        // Any exception, such as an unreadable /proc/cpuinfo, is logged as an error and yields an
        // empty string.
        try {
            String[] hw = {"", ""};
            //read  /proc/cpuinfo，get String
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr, 8192);
            String line;
            //read String name: Hardware
            while ((line = br.readLine()) != null) {
                //get string that contains CPU info
                if (line.toLowerCase().indexOf("hardware") != -1) {
                    hw[0] = line;
                    break;
                }
            }
            //get Build.HARDWARE
            hw[1] = android.os.Build.HARDWARE;
            br.close();
            // Example: a line "Hardware : X" and Build.HARDWARE "y" give "Hardware : X&y"; the
            // whole line is kept, label included.
            return hw[0] + "&" + hw[1];
        } catch (Exception e) {
            Log(LogType.Error, e.toString());
            return "";
        }
    }

    public static long GetPss() {
        // Debug.getPss returns kilobytes; multiplying by 1024L converts to bytes in long
        // arithmetic, so 250000 kB gives 256000000.
        return Debug.getPss() * 1024L;
    }

    /**
     * The string arguments are copied unchanged into a UnionPay bean, and each outcome goes to its
     * own callback method.
     */
    public static void Recharge(String skuId, String amount, String currency, String serverId,
                                String serverName, String roleId, String roleName, String cpOrderId, String ext, final SDKCallback callback) {
        Log(LogType.Log, "Android Recharge");
        UnionPay unionPay = new UnionPay();
        unionPay.setSkuId(skuId);
        unionPay.setAmount(amount);
        unionPay.setCurrency(currency);
        unionPay.setServerId(serverId);
        unionPay.setServerName(serverName);
        unionPay.setRoleId(roleId);
        unionPay.setRoleName(roleName);
        unionPay.setCpOrderId(cpOrderId);
        unionPay.setExt(ext);

        DispatcherCallback<JsonObject> dispatcherCallback = new DispatcherCallback<JsonObject>() {
            @Override
            public void onSuccess(String data, JsonObject jsonObject) {
                // The SDK's JsonObject result is passed on as its JSON text.
                String json = jsonObject.toString();
                Log(LogType.Log, "Android Recharge Success:" + json);
                callback.OnRechargeSuccess(json);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Each outcome is logged first: failure keeps the code and message, and error
                // passes only the exception text.
                Log(LogType.Error, String.format("Android Recharge Failure,ErrorCode:%d  Msg:%s", code, msg));
                callback.OnRechargeFailure(code, msg);
            }

            @Override
            public void onError(Exception e) {
                Log(LogType.Error, "Android Recharge Error:" + e.toString());
                callback.OnRechargeError(e.toString());
            }
        };

        SDKHelper.RunFuncInUnityUIThread(() -> UnionSDK.getInstance().pay(UnityPlayer.currentActivity, unionPay, dispatcherCallback));

    }

    public static float GetRefreshRate() {
        // Runs on the calling thread and reads the default display's current refresh rate in
        // hertz.
        Display display = ((WindowManager) UnityPlayer.currentActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        return display.getRefreshRate();
    }

    public static void SetFrameRate(int frameRate) {

        SDKHelper.RunFuncInUnityUIThread(() -> {
            // Activity.getDisplay needs API level 30, so older devices return without changing
            // anything or logging.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                return;
            }

            Display.Mode[] modes = UnityPlayer.currentActivity.getDisplay().getSupportedModes();
            Display.Mode mode = null;

            // The loop does not break, so the last matching mode wins; rates are truncated before
            // comparing, so 60.0 matches 60 but 59.94 becomes 59 and does not.
            for (int i = 0; i < modes.length; i++) {
                Display.Mode m = modes[i];
                if (frameRate == (int) m.getRefreshRate()) {
                    mode = m;
                }
            }

            if (mode != null) {
                Window window = UnityPlayer.currentActivity.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                // Setting preferredDisplayModeId asks the system to use that mode for this window;
                // applying the attributes is what takes effect.
                params.preferredDisplayModeId = mode.getModeId();
                window.setAttributes(params);
                Log(LogType.Log, "set frame success");
            } else {
                Log(LogType.Log, "set frame failed");
            }
        });
    }

    public static void OpenSurveyPage(String url, String serverId, String serverName, String roleId, String roleName,
                                      final SDKCallback callback) {
        Log(LogType.Log, String.format("Call OpenSurveyPage URL:%s", url));
        UnionRole unionRole = new UnionRole();
        unionRole.setUnionServerId(serverId);
        unionRole.setUnionServerName(serverName);
        unionRole.setUnionRoleId(roleId);
        unionRole.setUnionRoleName(roleName);

        // This goes through UnionSDK.openUrl rather than the web view manager, and OnOpenURL below
        // runs on the calling thread right after posting, possibly before the page opens.
        SDKHelper.RunFuncInUnityUIThread(() -> UnionSDK.getInstance().openUrl(UnityPlayer.currentActivity, url, unionRole));
        callback.OnOpenURL();
    }



    public static void GetSDKInfo(String key, final SDKCallback callback) {
        Log(LogType.Log, String.format("GetSDKInfo key:%s", key));
        SDKHelper.RunFuncInUnityUIThread(() -> {
            String data = UnionSDK.getInstance().getSdkInfo(UnityPlayer.currentActivity, key);
            // Code 0 is always reported, with the SDK's value as the data and an empty third
            // argument.
            callback.OnGetSDKInfoCallback(0, data, "");
        });
    }

}
