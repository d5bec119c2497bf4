/*
 * Callback that the Unity side implements (as an AndroidJavaProxy) and hands to GoatSDKWrapper's
 * static methods; every outcome of a bridge call comes back to Unity through one of these methods.
 */
package com.velsavik.snd.sdk;

public interface SDKCallback {
    /**
     * A log line from the bridge; type is one of the LogType constants.
     */
    void OnLog(int type, String log);

    /**
     * The channel switched account; user is the new union user as JSON.
     */
    void OnChangeAccount(String user);

    void OnLogoutSuccess();

    void OnExitGame();

    /**
     * code is ErrCode.Success with the user as JSON in data, or the SDK's failure code (or
     * ErrCode.Exception) with an empty data.
     */
    void OnLoginResult(int code, String msg, String data);

    void OnGetURL(String url);

    void OnOpenURL();

    void OnGenericCallback(int code, String msg, String data);

    /**
     * json is the SDK's recharge result as JSON text.
     */
    void OnRechargeSuccess(String json);

    void OnRechargeFailure(int code, String msg);

    void OnRechargeError(String error);

    void OnGetSDKInfoCallback(int code, String data, String ext);
}
