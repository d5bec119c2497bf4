/*
 * Thread helper for the Unity bridge.
 */
package com.velsavik.snd.sdk;

import com.unity3d.player.UnityPlayer;

public class SDKHelper {
    /**
     * Posts func to the UI thread of Unity's current activity; runOnUiThread runs it at once when
     * called from that thread already.
     */
    public static void RunFuncInUnityUIThread(Runnable func) {
        UnityPlayer.currentActivity.runOnUiThread(func);
    }
}
