/*
 * Stand-in for the Pangle (TTAdSdk) ad module's ad-position store: there are no positions to load.
 */
package com.dalrevex.lib.TTAdSdk.storage;

import android.content.Context;

public class TTAdStorage {
    public static void getAdPositions(Context context) {
    }
}
