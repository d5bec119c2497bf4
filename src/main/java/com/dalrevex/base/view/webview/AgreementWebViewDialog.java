/*
 * Shows a web page in a dialog sized to the screen, with the page title copied into a header and
 * two buttons that report to a listener and then close the dialog. Through the script bridge the
 * page can close the dialog, step back in its history, or open a further link in a new web view
 * dialog. Bridge calls arrive off the UI thread, so each one is posted to a main-looper handler
 * before it touches views. Dismissing the dialog also destroys the web view.
 */
package com.dalrevex.base.view.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrevex.base.reflection.Resource;
import com.dalrevex.base.utils.Utils;

public class AgreementWebViewDialog extends AlertDialog {

    private String url;
    private WebView webview;
    private Context mContext;
    private String negativeText;
    private String positiveText;
    private TextView titleTv;

    /**
     * cancelable controls whether back and outside touch may cancel the dialog.
     */
    public AgreementWebViewDialog(Context context, String url, String positiveText, String negativeText, boolean cancelable, AlertDialogBtnClickListener alertDialogBtnClickListener) {
        super(context, Resource.getStyle(context, "union_confirm_dialog"));
        mContext = context;
        this.url = url;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.alertDialogBtnClickListener = alertDialogBtnClickListener;
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Resource.getLayout(getContext(), "union_view_webview"));
        titleTv = findViewById(Resource.getId(getContext(), "tv_title"));
        RelativeLayout wvContainer = findViewById(Resource.getId(getContext(), "wv_content"));
        webview = createWebView(mContext);
        webview.setWebChromeClient(webChromeClient);
        webview.loadUrl(url);
        wvContainer.addView(webview);
        TextView btnPositive = findViewById(Resource.getId(getContext(), "btn_positive"));
        TextView btnNegative = findViewById(Resource.getId(getContext(), "btn_negative"));
        btnPositive.setText(positiveText);
        btnNegative.setText(negativeText);
        // With no listener, neither button gets a click handler, so the buttons do nothing and
        // only back or outside touch, if cancelable, can close the dialog.
        if (alertDialogBtnClickListener != null) {
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialogBtnClickListener.clickPositive();
                    dismiss();
                }
            });

            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialogBtnClickListener.clickNegative();
                    dismiss();
                }
            });
        }

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width;
        int height;
        // Landscape uses 40% of the width and 80% of the height, and portrait the reverse; for
        // example, a 1080 x 2340 portrait screen gives 864 x 936 pixels.
        if (Utils.isScreenLandscape(getContext())) {
            width = (int) (windowManager.getDefaultDisplay().getWidth() * 0.4);
            height = (int) (windowManager.getDefaultDisplay().getHeight() * 0.8);
        } else {
            width = (int) (windowManager.getDefaultDisplay().getWidth() * 0.8);
            height = (int) (windowManager.getDefaultDisplay().getHeight() * 0.4);
        }
        getWindow().setLayout(width, height);
        

    }

    /**
     * A title can arrive for each loaded page; empty titles are ignored, so the header keeps the
     * last non-empty one.
     */
    private DefaultWebChromeClient webChromeClient = new DefaultWebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, final String title) {
            super.onReceivedTitle(view, title);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(title)) {
                        titleTv.setText(title);

                    }
                }
            });
        }
    };

    private AlertDialogBtnClickListener alertDialogBtnClickListener;

    private WebView createWebView(Context context) {
        return new DefaultWebView(context) {
            @Override
            @JavascriptInterface
            public void close() {
                // JavascriptInterface methods run on a WebView background thread, so dismissal is
                // posted to the main looper.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AgreementWebViewDialog.this.dismiss();
                    }
                });
            }

            @Override
            @JavascriptInterface
            public void jsAskBack(String info) {
                mGoBack();
            }

            @Override
            @JavascriptInterface
            public void jsAskUserAgrAndStatement(final String url) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The nested dialog uses the same context and opens on top of this one,
                        // which stays open.
                        DefaultWebViewDialog agreementWebView = new DefaultWebViewDialog(mContext, url);
                        agreementWebView.show();
                    }
                });
            }

            @Override
            @JavascriptInterface
            public String jsAskInfo(String event) {
                // Info requests always return null to the page; the remaining bridge calls below
                // are accepted and ignored.
                return null;
            }

            @Override
            @JavascriptInterface
            public void jsAskConsume(String orderIdsStr) {

            }

            @Override
            @JavascriptInterface
            public void rechargeResult(String jsonStr) {

            }

            @Override
            @JavascriptInterface
            public void gtEvent(String info) {

            }
        };
    }

    /**
     * Called from the bridge thread. The check and navigation run on the main thread, going back
     * one page when history exists and otherwise closing the dialog.
     */
    private void mGoBack() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (webview != null && webview.canGoBack()) {
                    webview.goBack();
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Bound to the main looper explicitly so that posts from bridge threads land on the UI thread;
     * as a field initializer it exists before onCreate runs.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    @Override
    public void dismiss() {
        // The web view is destroyed after the window is gone; it is still null if the dialog is
        // dismissed before onCreate has run.
        super.dismiss();
        if (webview != null) {
            webview.destroy();
        }
    }

    public interface AlertDialogBtnClickListener {
        void clickPositive();

        void clickNegative();
    }

}
