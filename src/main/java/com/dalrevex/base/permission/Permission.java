package com.dalrevex.base.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Reads the current grant state of a single permission.
 */
public class Permission {

    /**
     * Below Android M permissions are granted at install time, so this is always true there.
     */
    public static boolean checkPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
