/*
 * Keeps one process-wide manager that owns two lazily built WebViewDialog instances. One dialog
 * shows the customer-service page and the other shows any other web URL. openCs checks that a user
 * token and a loaded config exist, then appends language, SDK version, app id and target as a
 * query string to the config's cs URL. openUrl only opens strings that match Patterns.WEB_URL.
 * Each dialog is built on first use and reused after that; onActivityResult forwards results to
 * whichever dialogs exist, and destroy drops both so the next open builds new dialogs.
 */
package com.dalrevex.base.view.webview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;

import com.dalrevex.base.phone.Device;
import com.dalrevex.base.utils.MetaData;
import com.dalrevex.base.utils.Utils;
import com.dalrevex.bean.UnionRole;
import com.dalrevex.interfaces.DispatcherSuccess;
import com.dalrevex.network.storage.AccessUserStorage;
import com.dalrevex.network.storage.ConfigStorage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WebViewDialogManager {
    private WebViewDialog csDialog, urlDialog;
    private static WebViewDialogManager INSTANCE;

    private WebViewDialogManager() {

    }

    /**
     * The check inside the lock stops a thread that waited on the lock from building a second
     * instance after another thread already built one.
     */
    public static WebViewDialogManager getInstance() {
        if (INSTANCE == null) {
            synchronized (WebViewDialogManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new WebViewDialogManager();
                }
            }
        }
        return INSTANCE;
    }

    /*打开客服*/
    public void openCs(Activity activity, UnionRole unionRole, WebDispatcher webDispatcher) {
        openCs(activity, unionRole, webDispatcher, null);
    }

    /*打开客服*/
    public void openCs(Activity activity, UnionRole unionRole, WebDispatcher webDispatcher, DispatcherSuccess success) {
        if (TextUtils.isEmpty(AccessUserStorage.getAuthUser(activity).getToken())) {
            Utils.toast(activity, "请先登录!");
            return;
        }
        if (ConfigStorage.getCfg() == null) {
            Utils.toast(activity, "Url is invalid, Please restart your game");
            return;
        }
        // Built once with the first caller's activity, dispatcher and callback; later calls reuse
        // it and ignore those arguments until destroy clears the field.
        if (csDialog == null) {
            csDialog = new WebViewDialog(activity, webDispatcher, success);
        }
        // A null role leaves any role set by an earlier call in place.
        if (unionRole != null) {
            csDialog.setUnionRole(unionRole);
        }
        HashMap<String, String> params = new HashMap<>(8);
        params.put("language", Device.get(Device.Info.LANGUAGE));
        params.put("sdkVersion", "3.3.6");
        params.put("appId", MetaData.getInstance(activity).getValue("UNION_APP_ID"));
        params.put("target", MetaData.getInstance(activity).getValue("UNION_TARGET"));
        String cs = ConfigStorage.getCfg().getCsUrl() + "?" + mapToString(params);
        csDialog.openUrl(cs);
    }

    public void openUrl(Activity activity, String url, UnionRole unionRole) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!(Patterns.WEB_URL.matcher(url).matches())) {
            return;
        }
        if (urlDialog == null) {
            urlDialog = new WebViewDialog(activity, null, null);
        }
        if (unionRole != null) {
            urlDialog.setUnionRole(unionRole);
        }
        urlDialog.openUrl(url);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (csDialog != null) {
            csDialog.onActivityResult(requestCode, resultCode, data);
        }
        if (urlDialog != null) {
            urlDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void destroy() {
        csDialog = null;
        urlDialog = null;
    }

    /**
     * Joins entries as "&key=value" in HashMap iteration order, then drops the leading "&", so
     * {language=en, appId=7} yields "language=en&appId=7" with the pairs in either order. openCs
     * always passes four entries, so the builder is never empty when substring(1) runs.
     */
    private String mapToString(HashMap<String, String> map) {
        StringBuilder params = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        Map.Entry<String, String> next;
        while (iterator.hasNext()) {
            next = iterator.next();
            params.append("&")
                    .append(next.getKey())
                    .append("=")
                    .append(next.getValue());
        }
        return params.substring(1);
    }
}
