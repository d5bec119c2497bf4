/*
 * Stand-in for the optional JPush push module: never enabled for this app and has no
 * registration id.
 */
package com.dalrevex.lib.jpush;

import android.app.Activity;
import android.content.Context;

public class JPushAPI {
    private static final JPushAPI INSTANCE = new JPushAPI();

    public static JPushAPI getInstance() {
        return INSTANCE;
    }

    public boolean enable(Context context) {
        return false;
    }

    public void init(Activity activity, boolean debug) {
    }

    public String getRegistrationID(Context context) {
        return "";
    }
}
