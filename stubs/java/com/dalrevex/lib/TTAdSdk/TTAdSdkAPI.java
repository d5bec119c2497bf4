/*
 * Stand-in for the optional Pangle (TTAdSdk) ad module: never enabled for this app, so it loads
 * and shows no ads.
 */
package com.dalrevex.lib.TTAdSdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dalrevex.bean.UnionRole;
import com.dalrevex.interfaces.AdDisplayListener;
import com.dalrevex.interfaces.AdLoadListener;

public class TTAdSdkAPI {
    private static final TTAdSdkAPI INSTANCE = new TTAdSdkAPI();

    public static TTAdSdkAPI getInstance() {
        return INSTANCE;
    }

    public boolean enable(Context context) {
        return false;
    }

    public void init(Application application, boolean debug) {
    }

    public void loadAd(Activity activity, String adPosition, UnionRole unionRole, AdLoadListener listener) {
    }

    public void showAd(Activity activity, String adPosition, UnionRole unionRole, AdDisplayListener listener) {
    }
}
