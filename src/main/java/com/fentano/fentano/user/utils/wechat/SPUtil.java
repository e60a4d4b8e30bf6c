/*
 * Wraps the private fentano_config preferences. put chooses boolean or string storage by the
 * value's type, and the getters return an empty string or false for missing keys. Every write goes
 * through apply.
 */
package com.fentano.fentano.user.utils.wechat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings and cached config lists: noLoginFirst, Field, ContractConfig, CityCode, AskConfig,
 * IssueBody, WXcode.
 */
public class SPUtil {

    private static final String NAME = "fentano_config";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a Boolean as boolean, anything else as String.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Numbers and other objects are stored as their toString text, so put(ctx, k, 5) must
            // be read back as "5" with getString; a null value removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static boolean getBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void delete(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }
}
