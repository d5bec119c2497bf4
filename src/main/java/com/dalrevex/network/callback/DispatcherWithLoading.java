/*
 * Wraps a Dispatcher so a progress HUD appears as soon as the wrapper is built, and is dismissed
 * by whichever of the three callbacks arrives. The result is then forwarded through the
 * DispatcherManager singleton. Build it right before starting the request, because the constructor
 * itself shows the HUD on the given Activity.
 */
package com.dalrevex.network.callback;

import android.app.Activity;
import android.text.TextUtils;

import com.dalrevex.base.utils.Utils;
import com.dalrevex.base.view.ProgressHUD;
import com.dalrevex.interfaces.Dispatcher;
import com.dalrevex.interfaces.DispatcherCallback;
import com.dalrevex.interfaces.DispatcherManager;

public class DispatcherWithLoading<T> implements DispatcherCallback<T> {
    private Dispatcher<T> dispatcher;
    private Activity activity;
    private boolean showToast;

    public DispatcherWithLoading(Activity act, boolean showToast, Dispatcher<T> dispatcher) {
        this.dispatcher = dispatcher;
        this.activity = act;
        this.showToast = showToast;
        ProgressHUD.show(act);
    }

    /**
     * Same as the other constructor, with showToast fixed to true.
     */
    public DispatcherWithLoading(Activity act, Dispatcher<T> dispatcher) {
        this.dispatcher = dispatcher;
        this.activity = act;
        this.showToast = true;
        ProgressHUD.show(act);
    }

    @Override
    public void onSuccess(String message, T data) {
        ProgressHUD.dismiss(activity);
        DispatcherManager.getInstance().onSuccess(dispatcher, message, data);
    }

    @Override
    public void onFailure(int code, String message) {
        ProgressHUD.dismiss(activity);
        // Code 1041 is never toasted, even when showToast is true; the failure is still forwarded.
        if (showToast && code != 1041)
            Utils.toast(activity, message);
        DispatcherManager.getInstance().onFailure(dispatcher, code, message);
    }

    @Override
    public void onError(Exception err) {
        ProgressHUD.dismiss(activity);
        // Error messages are toasted whenever they are non-empty, whatever showToast says; a null
        // err skips the toast but is still forwarded.
        if (null != err && !TextUtils.isEmpty(err.getMessage())) {
            Utils.toast(activity, err.getMessage());
        }
        DispatcherManager.getInstance().onError(dispatcher, err);
    }
}
