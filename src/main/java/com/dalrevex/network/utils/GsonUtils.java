/*
 * Converts any object into a map by serializing it through one shared Gson instance. One method
 * keeps Gson's own value types and the other turns every value into a string.
 */
package com.dalrevex.network.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GsonUtils {
    /**
     * Shared by both converters and open to other callers; Gson instances can be reused across
     * calls.
     */
    public static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static Map<String, Object> Object2Map(Object object) {
        if (object == null) {
            return Collections.emptyMap();
        } else {
            // Serializes to JSON, then parses it back as a raw Map, so values take Gson's default
            // types; numbers come back as Double, e.g. an int field 3 becomes 3.0. Null input
            // gives an immutable empty map.
            return GSON.fromJson(GSON.toJson(object), Map.class);
        }
    }

    public static Map<String, String> Object2MapString(Object object) {
        if (object == null) {
            return Collections.emptyMap();
        } else {
            // Numbers and booleans keep their JSON text, and nested objects and arrays become
            // their JSON, so every value is a String.
            Map<String, String> map = new HashMap<>();
            // getAsJsonObject throws if the object serializes to an array or a primitive rather
            // than a JSON object.
            for (Map.Entry<String, JsonElement> entry : GSON.toJsonTree(object).getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            return map;
        }
    }
}
