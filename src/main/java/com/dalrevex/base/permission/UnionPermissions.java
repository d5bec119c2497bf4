package com.dalrevex.base.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Checks and requests runtime permissions. The request runs through a headless PermissionFragment
 * added to the activity, so the answer reaches the OnPermission without the activity forwarding
 * onRequestPermissionsResult.
 */
public class UnionPermissions {
    private final Activity activity;
    private String[] permissions = new String[0];

    private UnionPermissions(Activity activity) {
        this.activity = activity;
    }

    public static UnionPermissions with(Activity activity) {
        return new UnionPermissions(activity);
    }

    /**
     * True only when every given permission is granted; an empty list counts as granted.
     */
    public static boolean isHasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!Permission.checkPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public UnionPermissions permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * With nothing to ask, or below Android M, every permission is reported granted at once.
     * Otherwise the system is asked and the answer arrives later on the main thread.
     */
    public void request(OnPermission callback) {
        if (permissions.length == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.hasPermission(new ArrayList<>(Arrays.asList(permissions)), true);
            return;
        }
        PermissionFragment.request(activity, permissions, callback);
    }
}
