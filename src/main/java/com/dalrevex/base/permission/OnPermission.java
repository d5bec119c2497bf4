package com.dalrevex.base.permission;

import java.util.List;

/**
 * Answer to a permission request made through UnionPermissions.
 */
public interface OnPermission {
    /**
     * @param granted the requested permissions that are granted
     * @param isAll   true when every requested permission is granted
     */
    void hasPermission(List<String> granted, boolean isAll);

    /**
     * @param denied the requested permissions that are denied
     * @param quick  true when at least one of them is denied for good ("don't ask again"), so
     *               the system no longer shows its dialog for it
     */
    void noPermission(List<String> denied, boolean quick);
}
