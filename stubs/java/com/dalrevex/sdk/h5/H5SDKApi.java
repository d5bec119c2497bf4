/*
 * Stand-in for the optional H5 SDK module: initialised whenever the class is present, and does
 * nothing.
 */
package com.dalrevex.sdk.h5;

import android.content.Context;

public class H5SDKApi {
    private static final H5SDKApi INSTANCE = new H5SDKApi();

    public static H5SDKApi getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context) {
    }
}
