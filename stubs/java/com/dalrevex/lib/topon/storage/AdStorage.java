/*
 * Stand-in for the TopOn ad module's ad-position store: there are no positions to load.
 */
package com.dalrevex.lib.topon.storage;

import android.content.Context;

public class AdStorage {
    public static void getAdPositions(Context context) {
    }
}
