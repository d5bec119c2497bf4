package com.dalrevex.base.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String store backed by one SharedPreferences file, so values survive restarts.
 */
public class SharePreferenceOperator {
    private final SharedPreferences sp;

    public SharePreferenceOperator(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key holds nothing.
     */
    public String readString(String key) {
        return readString(key, "");
    }

    public String readString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void writeString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
