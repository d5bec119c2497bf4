/*
 * Stand-in for the optional UnionTracking (cloud tracking) plugin: never enabled for this app;
 * reports nothing.
 */
package com.dalrevex.plugin.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class UnionTracking {
    public static boolean enable(Context context) {
        return false;
    }

    public static void init(Application application, boolean debug) {
    }

    public static void trackRegisterWithAccountIDEvent(Context context, String userId) {
    }

    public static void trackLoginEvent(Context context, String userId) {
    }

    public static void trackCreateOrderEvent(Context context, String orderId, String skuId, String channel) {
    }

    public static void trackRevenueEvent(Context context, String orderId, String payWay, String currency, String amount) {
    }

    public static void trackExitSdkEvent(Activity activity) {
    }
}
