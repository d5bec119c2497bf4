/*
 * Stand-in for the optional UC Gism media-tracking plugin: never enabled for this app; reports
 * nothing.
 */
package com.dalrevex.plugin.gism;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class UnionGism {
    public static boolean enable(Context context) {
        return false;
    }

    public static void init(Application application, boolean debug) {
    }

    public static void onAppActive(Activity activity) {
    }

    public static void trackRegisterEvent(Context context, String userType) {
    }

    public static void trackRevenueEvent(Context context, String amount, String skuDesc, String payWay, String currency) {
    }

    public static void trackCreateRoleEvent(Context context) {
    }

    public static void onExit() {
    }
}
