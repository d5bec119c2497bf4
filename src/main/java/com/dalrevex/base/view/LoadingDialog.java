/*
 * Shows a transparent, titleless modal dialog with an optional text line in the loading layout.
 * Back and outside touch cannot dismiss it, so the caller must dismiss it.
 */
package com.dalrevex.base.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalrevex.base.reflection.Resource;
import com.dalrevex.base.view.webview.DefaultDialog;

public class LoadingDialog extends DefaultDialog implements DialogInterface.OnCancelListener{
    private final TextView tips;

    public LoadingDialog(Context context) {
        super(context, Resource.getStyle(context, "union_confirm_dialog"));
        // The no-title feature must be requested before setContentView, or the window throws once
        // content has been added.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.setContentView(Resource.getLayout(context, "union_loading"));
        this.tips = findViewById(Resource.getId(context, "union_loading_txt"));
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.setOnCancelListener(this);
    }

    /**
     * The int goes to TextView.setText(int), so it must be a string resource id, not a number to
     * display.
     */
    public void showTips(int tip) {
        this.tips.setText(tip);
        show();
    }

    public void show() {
        super.show();
    }

    protected void onStop() {
        super.onStop();
    }

    public void showTips(String tip) {
        // An empty or null tip hides the text line entirely, leaving only the loading layout
        // visible.
        tips.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(tip))
            this.tips.setText(tip);
        show();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

    }
}
