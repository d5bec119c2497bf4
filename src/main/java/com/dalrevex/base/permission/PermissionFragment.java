package com.dalrevex.base.permission;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Headless fragment that asks the system for permissions and receives the answer itself, then
 * removes itself from the activity and reports to the OnPermission.
 */
public class PermissionFragment extends Fragment {
    public static final String TAG = "UnionPermissionFragment";
    private static final String KEY_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 0x5A;

    private OnPermission callback;

    static void request(Activity activity, String[] permissions, OnPermission callback) {
        PermissionFragment fragment = new PermissionFragment();
        Bundle args = new Bundle();
        args.putStringArray(KEY_PERMISSIONS, permissions);
        fragment.setArguments(args);
        fragment.callback = callback;
        // Added at once (commitNow needs API 24, minSdk is 21); the request itself starts in
        // onCreate, once the fragment is attached.
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        activity.getFragmentManager().executePendingTransactions();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept across a configuration change so the pending answer still finds the callback.
        setRetainInstance(true);
        requestPermissions(getArguments().getStringArray(KEY_PERMISSIONS), REQUEST_CODE);
    }

    /**
     * This fragment makes a single request, so any answer it receives is that one. Each requested
     * permission is judged by its grant state after the answer, so an interrupted request (empty
     * arrays) is reported as what is granted now.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Activity activity = getActivity();
        String[] requested = getArguments().getStringArray(KEY_PERMISSIONS);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean quick = false;
        for (String permission : requested) {
            if (Permission.checkPermission(activity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                // No rationale after a denial means the user chose "don't ask again".
                if (!activity.shouldShowRequestPermissionRationale(permission)) {
                    quick = true;
                }
            }
        }
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();

        if (!granted.isEmpty()) {
            callback.hasPermission(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.noPermission(denied, quick);
        }
    }
}
