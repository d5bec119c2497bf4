package com.dalrevex.event;

import android.content.Context;

import com.dalrevex.base.phone.Device;
import com.dalrevex.bean.UnionUser;
import com.dalrevex.network.storage.AccessUserStorage;

/**
 * Fields common to every log sent to the server: device, app and signed-in user, read when the
 * object is made. Gson serialises it, so the field names are the JSON keys; subclasses must not
 * declare a field with one of these names. Device values are null until Device has collected
 * them.
 */
public class LogValue {
    protected String packageName;
    private String app_name;
    private String version_name;

    private String device_id;
    private String android_id;
    private String oaid;
    private String imei;
    private String device_name;
    private String os_version;
    private String os_type;
    private String language;
    private String ip;

    /**
     * Both stay null when no user is signed in.
     */
    private String user_id;
    private String user_type;

    /**
     * Creation time in seconds.
     */
    private long ts;

    public LogValue(Context context) {
        packageName = context.getPackageName();
        app_name = Device.get(Device.Info.APP_NAME);
        version_name = Device.get(Device.Info.VERSION_NAME);

        device_id = Device.get(Device.Info.DEVICE_ID);
        android_id = Device.get(Device.Info.ANDROID_ID);
        oaid = Device.get(Device.Info.OAID);
        imei = Device.get(Device.Info.IMEI);
        device_name = Device.get(Device.Info.DEVICE_NAME);
        os_version = Device.get(Device.Info.DEVICE_OS_VERSION);
        os_type = Device.get(Device.Info.OS_TYPE);
        language = Device.get(Device.Info.LANGUAGE);
        ip = Device.get(Device.Info.IP);

        if (AccessUserStorage.exist(context)) {
            UnionUser user = AccessUserStorage.getAuthUser(context);
            user_id = user.getUserId();
            user_type = user.getUserType();
        }

        ts = System.currentTimeMillis() / 1000;
    }
}
