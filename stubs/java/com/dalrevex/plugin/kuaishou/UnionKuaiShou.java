/*
 * Stand-in for the optional Kuaishou media-tracking plugin: never enabled for this app; reports
 * nothing.
 */
package com.dalrevex.plugin.kuaishou;

import android.app.Activity;
import android.content.Context;

public class UnionKuaiShou {
    public static boolean enable(Context context) {
        return false;
    }

    public static void init(Activity activity, boolean debug) {
    }

    public static void onAppActive(Activity activity) {
    }

    public static void trackRegisterEvent(Context context) {
    }

    public static void trackRevenueEvent(Context context, String amount) {
    }

    public static void trackCreateRoleEvent(Context context, String roleName) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
