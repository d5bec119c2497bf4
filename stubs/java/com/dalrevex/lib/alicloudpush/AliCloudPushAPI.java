/*
 * Stand-in for the optional Alibaba Cloud push module: never enabled for this app and has no
 * registration id.
 */
package com.dalrevex.lib.alicloudpush;

import android.app.Application;
import android.content.Context;

public class AliCloudPushAPI {
    private static final AliCloudPushAPI INSTANCE = new AliCloudPushAPI();

    public static AliCloudPushAPI getInstance() {
        return INSTANCE;
    }

    public boolean enable(Context context) {
        return false;
    }

    public void init(Application application, boolean debug) {
    }

    public String getRegistrationID(Context context) {
        return "";
    }
}
