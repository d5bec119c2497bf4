/*
 * Stand-in for the Oasis channel SDK's entry point (com.oasissdk.common.OasisSDK): init, login,
 * payment, exit, role reports and lifecycle hooks. There is no channel here: init checks the app
 * id and key, login always gives the one channel account of this app, payment is never completed,
 * exit is confirmed. Every listener is called synchronously on the calling thread.
 * Test hooks: fireLogout() sends a channel logout to the kept user listener; lastExtData holds
 * the last role report.
 */
package com.oasissdk.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.oasissdk.model.LoginMessageinfo;
import com.oasissdk.model.PaymentInfo;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class OasisSDK {
    private static UserApiListenerInfo userListener;

    /**
     * The values of the last setExtData call, by name in call order; null before the first one.
     */
    public static Map<String, String> lastExtData;

    /**
     * The last order handed to payment; null before the first one.
     */
    public static PaymentInfo lastPayment;

    public static void applicationInit(Application application) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onNewIntent(Intent intent) {
    }

    /**
     * Fails for an app id <= 0 or an empty key, otherwise succeeds.
     */
    public static void initInterface(Activity activity, int appId, String appKey, InitListener listener) {
        if (appId <= 0 || TextUtils.isEmpty(appKey)) {
            listener.fail("invalid app id or app key");
        } else {
            listener.Success("init success, app id " + appId);
        }
    }

    /**
     * The user listener is kept until replaced; fireLogout calls it.
     */
    public static void setUserListener(UserApiListenerInfo listener) {
        userListener = listener;
    }

    /**
     * Test hook: logs the account out on the channel side, as the channel does when the player
     * logs out in its own UI. Does nothing when no user listener is set.
     */
    public static void fireLogout() {
        if (userListener != null) {
            userListener.onLogout("logout");
        }
    }

    /**
     * Logs in the channel account of this app on this device: the uid is derived from the app id
     * and package name, so it is the same on every login; token and session are new each time.
     */
    public static void login(Activity activity, int appId, String appKey, ApiListenerInfo listener) {
        String seed = "oasis:" + appId + ":" + activity.getPackageName();
        String uid = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 16);
        String gameToken = UUID.randomUUID().toString().replace("-", "");
        String sessId = UUID.randomUUID().toString().replace("-", "");
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        listener.onSuccess(new LoginMessageinfo("success", "login success", uid, gameToken, sessId, time));
    }

    /**
     * There is no billing here: the payment page is closed without paying, so the listener gets
     * status "unpaid" with the bill number.
     */
    public static void payment(Activity activity, PaymentInfo info, ApiListenerInfo listener) {
        lastPayment = info;
        // The channel's payment page, as the player would see it.
        System.out.println("[Oasis payment page] " + info + ": closed unpaid");
        Map<String, String> result = new LinkedHashMap<>();
        result.put("status", "unpaid");
        result.put("billno", info.getBillno());
        listener.onSuccess(result);
    }

    public static void exit(Activity activity, ExitListener listener) {
        listener.ExitSuccess("exit");
    }

    /**
     * Records a role report (type is enterServer, createRole or levelUp) in lastExtData.
     */
    public static void setExtData(Activity activity, String type, String roleId, String roleName, String roleLevel,
                                  String serverId, String serverName, String balance, String vipLevel,
                                  String partyName, String createTime, String levelUpTime) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("type", type);
        data.put("roleId", roleId);
        data.put("roleName", roleName);
        data.put("roleLevel", roleLevel);
        data.put("serverId", serverId);
        data.put("serverName", serverName);
        data.put("balance", balance);
        data.put("vipLevel", vipLevel);
        data.put("partyName", partyName);
        data.put("createTime", createTime);
        data.put("levelUpTime", levelUpTime);
        lastExtData = data;
    }
}
