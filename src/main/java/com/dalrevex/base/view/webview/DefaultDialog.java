package com.dalrevex.base.view.webview;

import android.app.Dialog;
import android.content.Context;

/**
 * Common base of the SDK's dialogs (loading and web view dialogs); each one passes its own theme.
 */
public class DefaultDialog extends Dialog {

    public DefaultDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
