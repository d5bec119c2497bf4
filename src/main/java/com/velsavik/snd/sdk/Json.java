/*
 * JSON helper for values handed to Unity.
 */
package com.velsavik.snd.sdk;

import com.dalrevex.network.utils.GsonUtils;

public class Json {
    /**
     * Serialises obj with the SDK's shared Gson instance; null gives "null".
     */
    public static String ToJson(Object obj) {
        return GsonUtils.GSON.toJson(obj);
    }
}
