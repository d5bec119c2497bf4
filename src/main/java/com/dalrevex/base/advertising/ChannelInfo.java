package com.dalrevex.base.advertising;

import android.content.Context;
import android.util.Log;

import com.dalrevex.base.reflection.Clazz;

import java.lang.reflect.Method;

/**
 * The package's channel, written into the APK by the channel packer and read through its reader
 * class (ChannelReaderUtil.getChannel(Context)) when that class is packaged; otherwise "".
 */
public class ChannelInfo {
    private static final String TAG = "sdk-base-channel";
    private static String channel = "";

    public static void init(Context context) {
        channel = "";
        if (Clazz.isDependency(Clazz.Name.JAR_CHANNEL_READER)) {
            try {
                Class<?> reader = Thread.currentThread().getContextClassLoader().loadClass(Clazz.Name.JAR_CHANNEL_READER);
                Method getChannel = reader.getMethod("getChannel", Context.class);
                String value = (String) getChannel.invoke(null, context);
                // The reader gives null when the APK carries no channel.
                if (value != null) {
                    channel = value;
                }
            } catch (Exception e) {
                Log.e(TAG, "read channel failed: " + e);
            }
        }
        Log.d(TAG, "channel: " + channel);
    }
}
