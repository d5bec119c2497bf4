/*
 * Provides one device UUID that persists across launches in a private SharedPreferences file and
 * is held in a static field after the first load. A stored value wins; otherwise an ID-based UUID
 * is derived from the Android ID, or a random one is made when that ID is empty. Device.reInit()
 * calls init() first and then reads the UUID through getUuid().
 */
package com.dalrevex.base.phone;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class UnionUUID {
    private static final String PREFS_FILE = "union.device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    private static UUID uuid;

    /**
     * Uses double-checked locking so only one thread loads or creates the UUID. The chosen value
     * is written back to preferences, so later launches read the same one.
     */
    protected static void init(Context context) {
        if (uuid == null) {
            synchronized (UnionUUID.class) {
                if (uuid == null) {
                    SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);

                    String deviceUuid = prefs.getString(PREFS_DEVICE_ID, null);
                    if (deviceUuid != null) {
                        uuid = UUID.fromString(deviceUuid);
                    } else {
                        String androidId = Device.getAndroidId(context);
                        if (!TextUtils.isEmpty(androidId)) {
                            // nameUUIDFromBytes builds a name-based UUID, so the same Android ID
                            // always gives the same UUID, even after the preferences are cleared.
                            uuid = UUID.nameUUIDFromBytes(androidId.getBytes());
                        } else {
                            uuid = UUID.randomUUID();
                        }
                    }
                    prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
                }
            }
        }
    }

    /**
     * Initialises lazily if needed, so callers need not call init() first.
     */
    protected static String getUuid(Context context) {
        if (uuid == null) {
            UnionUUID.init(context);
        }
        return uuid.toString();
    }
}
