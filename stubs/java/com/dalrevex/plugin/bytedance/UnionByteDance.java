/*
 * Stand-in for the optional ByteDance (Ocean Engine) media-tracking plugin: never enabled for this
 * app; reports nothing.
 */
package com.dalrevex.plugin.bytedance;

import android.app.Activity;
import android.content.Context;

public class UnionByteDance {
    public static boolean enable(Context context) {
        return false;
    }

    public static void initApplication() {
    }

    public static void init(Activity activity, boolean debug) {
    }

    public static void setUniqueId(String id) {
    }

    public static void trackEvent(Context context, String event) {
    }

    public static void trackRegisterEvent(Context context, String userType) {
    }

    public static void trackRevenueEvent(Context context, String skuId, String skuDesc, String payWay, String amount, String currency) {
    }

    public static void trackCreateRoleEvent(Context context, String roleId) {
    }
}
