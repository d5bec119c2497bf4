/*
 * Stand-in for the optional TopOn ad module: never enabled for this app, so it loads and shows
 * no ads.
 */
package com.dalrevex.lib.topon;

import android.app.Activity;
import android.content.Context;

import com.dalrevex.bean.UnionRole;
import com.dalrevex.interfaces.AdDisplayListener;
import com.dalrevex.interfaces.AdLoadListener;

public class TopOnAPI {
    private static final TopOnAPI INSTANCE = new TopOnAPI();

    public static TopOnAPI getInstance() {
        return INSTANCE;
    }

    public boolean enable(Context context) {
        return false;
    }

    public void init(Activity activity, boolean sandbox) {
    }

    public void loadAd(Activity activity, String adPosition, UnionRole unionRole, AdLoadListener listener) {
    }

    public void showAd(Activity activity, String adPosition, UnionRole unionRole, AdDisplayListener listener) {
    }
}
