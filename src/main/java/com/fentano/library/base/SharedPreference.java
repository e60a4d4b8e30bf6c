package com.fentano.library.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String store over one named SharedPreferences file. Puts are kept until commit().
 */
public class SharedPreference {

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    private SharedPreference(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static SharedPreference getInstance(Context context, String name) {
        return new SharedPreference(context, name);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
    }

    /**
     * The stored value, or "" when the key is missing.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void commit() {
        editor.commit();
    }
}
