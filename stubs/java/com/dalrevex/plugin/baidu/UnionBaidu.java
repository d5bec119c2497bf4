/*
 * Stand-in for the optional Baidu media-tracking plugin: never enabled for this app; reports
 * nothing.
 */
package com.dalrevex.plugin.baidu;

import android.content.Context;

public class UnionBaidu {
    public static boolean enable(Context context) {
        return false;
    }

    public static void init(Context context, boolean debug) {
    }

    public static void trackRegisterEvent(Context context) {
    }

    public static void trackRevenueEvent(Context context, String amount) {
    }

    public static void trackCreateRoleEvent(Context context) {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
