/*
 * Typed key-value store over one private preferences file, opened on each call through
 * MyApplication's context. setParam picks the editor method from the runtime type of the value,
 * and getParam picks the getter from the type of the default, so a key must be read with a default
 * of the type it was written with; a mismatch makes SharedPreferences throw ClassCastException.
 * ClearData wipes the whole file.
 */
package com.yu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Values of the "appinfo" preferences file; the type follows the value (or the default value). */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "appinfo";

    private static SharedPreferences preferences() {
        return MyApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Stores a String, Integer, Boolean, Float or Long; null removes the key. */
    public static void setParam(String key, Object object) {
        SharedPreferences.Editor editor = preferences().edit();
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Every other type, Double included, is stored as its toString text, e.g. 1.5 as
            // "1.5", and must be read back with a String or null default.
            editor.putString(key, object.toString());
        }
        // apply updates memory at once and writes to disk in the background, so a getParam right
        // after already sees the new value.
        editor.apply();
    }

    /** Reads the key as the type of {@code defaultObject}, which is returned when the key is absent. */
    public static Object getParam(String key, Object defaultObject) {
        SharedPreferences sp = preferences();
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null or String default reads the key as a String; a default of any other unlisted type
        // also lands here and is turned into its text.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    /** Removes every value (logout). */
    public static void ClearData() {
        preferences().edit().clear().apply();
    }
}
