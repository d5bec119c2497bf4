package com.dalrevex.base.advertising;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.IdSupplier;
import com.bun.miitmdid.core.MdidSdkHelper;

/**
 * Asks the MIIT device-id SDK for the OAID and hands it to the AppIdsUpdater. Nothing is handed
 * over when the device does not support OAID.
 */
public class OaIdClient {
    private static final String TAG = "sdk-base-oaid";
    private final AppIdsUpdater appIdsUpdater;

    public OaIdClient(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    /**
     * The answer may come on the SDK's own thread, before or after this returns.
     */
    public void getDeviceIds(Context context) {
        int code = MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier supplier) {
                if (!isSupport || supplier == null) {
                    Log.d(TAG, "OAID not supported");
                    return;
                }
                appIdsUpdater.onIdsAvalid(supplier.getOAID());
            }
        });
        Log.d(TAG, "InitSdk: " + code);
    }

    /**
     * Receives the ids read from the SDK; the first one is the OAID.
     */
    public interface AppIdsUpdater {
        void onIdsAvalid(String... ids);
    }
}
