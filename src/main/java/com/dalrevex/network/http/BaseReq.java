package com.dalrevex.network.http;

import android.content.Context;
import android.text.TextUtils;

import com.dalrevex.base.phone.Device;
import com.dalrevex.base.utils.MetaData;
import com.dalrevex.network.storage.AccessUserStorage;

/**
 * The common values every request carries as headers, read once when the object is built. The
 * fields are plain strings, so Gson turns the object into the JSON the web pages receive.
 */
public class BaseReq {
    private static final String API_VERSION = "1";

    /**
     * "gt " followed by the stored user's token, or "" when no user is signed in.
     */
    private String authorization;
    private String deviceId;
    /**
     * Seconds since the epoch.
     */
    private String timestamp;
    private String apiVersion;
    private String gameId;
    private String appId;
    /**
     * The OAID, or null while it has not been collected.
     */
    private String advertisingId;

    public BaseReq(Context context) {
        String token = AccessUserStorage.getAuthUser(context).getToken();
        authorization = TextUtils.isEmpty(token) ? "" : "gt " + token;
        deviceId = Device.get(Device.Info.DEVICE_ID);
        timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        apiVersion = API_VERSION;
        MetaData metaData = MetaData.getInstance(context);
        gameId = metaData.getValue(MetaData.MetaDataKey.UNION_GAME_ID);
        appId = metaData.getValue(MetaData.MetaDataKey.UNION_APP_ID);
        advertisingId = Device.get(Device.Info.OAID);
    }

    public String getAuthorization() {
        return authorization;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public String getGameId() {
        return gameId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }
}
