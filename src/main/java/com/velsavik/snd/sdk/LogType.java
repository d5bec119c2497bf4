/*
 * Log levels passed to SDKCallback.OnLog; the values match Unity's UnityEngine.LogType, so the
 * Unity side can cast the int directly.
 */
package com.velsavik.snd.sdk;

public class LogType {
    public static final int Error = 0;
    public static final int Log = 3;
}
