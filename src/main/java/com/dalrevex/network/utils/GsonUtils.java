package com.dalrevex.network.utils;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.Map;

/**
 * Static helpers that turn objects into maps by writing them to JSON with one shared Gson
 * instance.
 */
public class GsonUtils {
    public static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static Map<String, Object> Object2Map(Object object) {
        // A null object gives an empty, immutable map rather than null.
        if (object == null) {
            return Collections.emptyMap();
        } else {
            // This round-trips through JSON, so nested objects come back as maps and every number
            // comes back as a Double.
            return GSON.fromJson(GSON.toJson(object), Map.class);
        }
    }

    public static Map<String, String> Object2MapString(Object object) {
        if (object == null) {
            return Collections.emptyMap();
        } else {
            return GSON.fromJson(GSON.toJson(object), Map.class);
        }
    }
}
