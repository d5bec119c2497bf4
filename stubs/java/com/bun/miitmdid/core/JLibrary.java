/*
 * Stand-in for the MIIT device-id SDK (com.bun.miitmdid): the entry point that the real SDK
 * 1.0.13 needs called once before MdidSdkHelper; here there is nothing to load.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
