/*
 * Sets up a WebView subclass with JavaScript, DOM storage and databases on, caching off and
 * cross-access from file URLs off, then installs its own clients. The instance itself is
 * registered as the "SDK" JavaScript interface, so the JsIDispatcher methods a subclass supplies
 * become callable from page script. Its WebViewClient keeps http and https navigation inside the
 * view and hands other schemes to whichever installed app can open them.
 */
package com.dalrevex.base.view.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class DefaultWebView extends WebView implements JsIDispatcher {
    protected Context mContext;

    /**
     * Reflective handle to WebView.addJavascriptInterface, shared by all instances and looked up
     * on first use.
     */
    static Method addJsMethod;

    public DefaultWebView(Context context) {
        super(context);
        this.mContext = context;
        // All setup happens in the constructor, so each instance has its clients and script
        // interface before any URL is loaded.
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        try {
            getSettings().setJavaScriptEnabled(true);
            getSettings().setSavePassword(false);
            setHorizontalScrollBarEnabled(false);
            setVerticalScrollBarEnabled(false);
            getSettings().setUseWideViewPort(true);
            getSettings().setDomStorageEnabled(true);
            // LOAD_NO_CACHE sends every load to the network instead of the HTTP cache.
            getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            getSettings().setDatabaseEnabled(true);
            getSettings().setAllowFileAccess(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getSettings().setAllowFileAccessFromFileURLs(false);
                getSettings().setAllowUniversalAccessFromFileURLs(false);
            }
            getSettings().setAllowContentAccess(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            setWebViewClient(createWebViewClient());
            setWebChromeClient(createWebChromeClient());
            // Removes any interface named "searchBoxJavaBridge_" so page script cannot reach an
            // object under that name.
            removeJavascriptInterface("searchBoxJavaBridge_");

            // Before API 17 page script could reach every public method of the object, so the
            // interface is only added where just its @JavascriptInterface methods are exposed
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                addJsInterfaceInner(this);
            }

        } catch (Exception e) {
            // A failure here is logged and swallowed, leaving the view with whatever settings were
            // applied before the failing call.
            e.printStackTrace();
            Log.e("DefaultWebView", "init settings error");
        }
    }

    private WebChromeClient createWebChromeClient() {
        return new DefaultWebChromeClient();
    }

    // Registers the given object as the "SDK" JavaScript interface through reflection
    private void addJsInterfaceInner(Object jsobject) {
        try {
            findAddJsMethod();
            // Page script then reaches this view's interface methods as SDK.close() and the like;
            // each reflection failure is only printed, and the view keeps working without the
            // interface.
            addJsMethod.invoke(this, jsobject, "SDK");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    private void findAddJsMethod() throws NoSuchMethodException {
        // The lookup runs only while the static cache is empty; later calls reuse the cached
        // Method.
        if (addJsMethod == null) {
            addJsMethod = WebView.class.getDeclaredMethod(
                    "addJavascriptInterface", new Class[]{Object.class, String.class});
        }
    }

    private WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loading http and https here and returning true below keeps the page in this view
                // without the WebView loading the URL a second time.
                if (httpRequest(url)) {
                    view.loadUrl(url);
                } else {
                    // Non-http(s) links are handed to an external app
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // An Activity context can start the intent in its own task; any other context
                    // needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                    if (mContext instanceof Activity) {
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // The intent starts only when an installed app resolves it, so an unknown
                    // scheme is dropped instead of raising ActivityNotFoundException.
                    if (mContext != null && intent.resolveActivity(mContext.getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                }
                return true;
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Routes the API 21+ request form into the string overload so both forms follow
                // one rule.
                return shouldOverrideUrlLoading(view, url);
            }
        };
    }

    private boolean httpRequest(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String schema = uri.getScheme();
        if (TextUtils.isEmpty(schema)) {
            return false;
        }
        return "http".compareToIgnoreCase(schema) == 0 || "https".compareToIgnoreCase(schema) == 0;
    }
}
