/*
 * Declares three page-callable callbacks, each receiving one string from script.
 */
package com.dalrevex.base.view.webview;

public interface WebDispatcher {
    @android.webkit.JavascriptInterface
    public void rechargeResult(String params);

    @android.webkit.JavascriptInterface
    public void gtEvent(String params);

    @android.webkit.JavascriptInterface
    public void jsAskConsume(String url);
}
