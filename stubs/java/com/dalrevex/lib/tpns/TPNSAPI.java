/*
 * Stand-in for the optional Tencent TPNS push module: callers use it whenever the class is
 * present, so every call is harmless: nothing starts and the registration id is empty.
 */
package com.dalrevex.lib.tpns;

import android.app.Activity;
import android.content.Context;

public class TPNSAPI {
    private static final TPNSAPI INSTANCE = new TPNSAPI();

    public static TPNSAPI getInstance() {
        return INSTANCE;
    }

    public void enableAutoStart(Context context, boolean enable) {
    }

    public void init(Activity activity, boolean debug) {
    }

    public String getRegistrationID(Context context) {
        return "";
    }
}
