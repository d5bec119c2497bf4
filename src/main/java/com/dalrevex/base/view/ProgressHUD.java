/*
 * Keeps one shared loading dialog in a static field and shows it on the UI thread of the given
 * activity, or of the current one when none is given. While the dialog is showing it is reused, so
 * repeated show calls update its text instead of stacking dialogs. Five seconds after each show it
 * becomes cancelable. Dismiss closes it and clears the field, so the next show builds a new
 * dialog.
 */
package com.dalrevex.base.view;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.dalrevex.open.UnionActivityLifecycleCallbacks;

public class ProgressHUD {
    public static LoadingDialog hud = null;

    public static void show(Activity activity) {
        if (activity == null) {
            activity = UnionActivityLifecycleCallbacks.CREATE.getCurrentActivity();
        }
        if (activity == null) {
            return;
        }
        final Activity finalActivity = activity;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                show(finalActivity, "");
            }
        });
    }

    public static void show(Activity activity, String label) {
        if (activity == null) {
            activity = UnionActivityLifecycleCallbacks.CREATE.getCurrentActivity();
        }
        if (activity == null) {
            return;
        }
        final Activity finalActivity = activity;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // When a dialog is already showing it is kept, even if it belongs to another
                // activity, and only its text changes.
                if ((hud != null) && hud.isShowing()) {
                    Log.i("Union", "Loading had exit");
                } else {
                    hud = new LoadingDialog(finalActivity);
                }
                hud.showTips(label);

                // The delayed task reads the static field when it fires, so it affects whichever
                // dialog is current then, or nothing if it was dismissed.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (hud != null) {
                            hud.setCancelable(true);
                        }
                    }
                }, 5000);
            }
        });
    }

    public static void dismiss(Activity activity) {
        if ((hud == null) || (activity == null)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    hud.dismiss();
                    hud = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("ProgressHUD", "hud dismiss error");
                }
            }
        });
    }
}
