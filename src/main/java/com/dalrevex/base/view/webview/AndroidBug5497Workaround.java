/*
 * Adjusts a web view's layout height whenever the bottom of the window's visible frame changes. If
 * the visible area has shrunk by more than a quarter of the root view's height, the view is cut to
 * the visible bottom; otherwise its height from the first layout is restored.
 */
package com.dalrevex.base.view.webview;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

public class AndroidBug5497Workaround {

    public static void assistWebView(WebView content) {
        // The instance is kept alive only by the layout listener it registers.
        new AndroidBug5497Workaround(content);
    }

    private View mChildOfContent;
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams frameLayoutParams;
    private int contentHeight;
    private boolean isfirst = true;

    private AndroidBug5497Workaround(WebView content) {
        mChildOfContent = content;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Captured on the first layout pass, before any resize, as the height to restore
                // later.
                if (isfirst) {
                    contentHeight = mChildOfContent.getHeight();
                    isfirst = false;
                }
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // The previous height starts at 0, so the first layout always passes this check.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;

            // With a root height of 2000 and a visible bottom of 1200, the difference of 800
            // exceeds 500, so the height becomes 1200; a bottom of 1900 restores the first height.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                frameLayoutParams.height = contentHeight;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom);
    }

}
