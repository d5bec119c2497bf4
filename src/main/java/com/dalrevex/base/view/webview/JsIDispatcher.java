/*
 * Adds four page-callable methods to WebDispatcher's, for closing, going back, fetching info and a
 * user-agreement request.
 */
package com.dalrevex.base.view.webview;

public interface JsIDispatcher extends WebDispatcher{

    @android.webkit.JavascriptInterface
    public void close();

    @android.webkit.JavascriptInterface
    public void jsAskBack(String params);

    @android.webkit.JavascriptInterface
    public String jsAskInfo(String params);

    @android.webkit.JavascriptInterface
    public void jsAskUserAgrAndStatement(String params);

}
