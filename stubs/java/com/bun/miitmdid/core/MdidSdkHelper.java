/*
 * Stand-in for the MIIT device-id SDK (com.bun.miitmdid): this device has no OAID support, so
 * InitSdk answers the listener at once (isSupport false, OAID "") and returns the SDK's
 * "device not supported" code.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        listener.OnSupport(false, new IdSupplier() {
            @Override
            public String getOAID() {
                return "";
            }
        });
        // INIT_ERROR_DEVICE_NOSUPPORT
        return 1008612;
    }
}
