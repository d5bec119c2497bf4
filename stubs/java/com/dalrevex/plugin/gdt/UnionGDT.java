/*
 * Stand-in for the optional Tencent GDT media-tracking plugin: never enabled for this app;
 * reports nothing.
 */
package com.dalrevex.plugin.gdt;

import android.app.Activity;
import android.content.Context;

public class UnionGDT {
    public static boolean enable(Context context) {
        return false;
    }

    public static void init(Activity activity) {
    }

    public static void setUniqueId(String id) {
    }

    public static void trackRegisterEvent(Context context, String userType) {
    }

    public static void trackRevenueEvent(Context context, String amount, String skuDesc) {
    }

    public static void trackCreateRoleEvent(Context context, String roleName) {
    }

    public static void onResume(Activity activity) {
    }
}
