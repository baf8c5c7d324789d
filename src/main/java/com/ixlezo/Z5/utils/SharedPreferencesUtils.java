/*
 * setParam and getParam pick a typed call from the runtime type of the value, or of the default,
 * among String, Boolean, Float and Integer. Any other type, null included, throws
 * IllegalArgumentException.
 */
package com.ixlezo.Z5.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings in one preferences file. A value is read back in the type of the default given.
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "share_data";

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else {
            throw new IllegalArgumentException("unsupported type for " + key);
        }
        // apply writes to disk in the background without reporting failure, but the new value is
        // visible to getParam at once.
        editor.apply();
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            // If the key was stored with another type, the typed getter throws ClassCastException;
            // an Integer read with a String default is one example.
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Integer) {
            // The result comes back boxed as Object, so callers cast it to their default's type.
            return sp.getInt(key, (Integer) defaultObject);
        }
        throw new IllegalArgumentException("unsupported type for " + key);
    }
}
