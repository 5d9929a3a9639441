/*
 * Reads and writes strings in the app's default shared preferences.
 */
package com.albelix.botostar.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesUtils {

    public static String getString(Context context, String key) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns null when the key was never stored.
        return settings.getString(key, null);
    }

    public static boolean putString(Context context, String key, String value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously and returns whether the change reached storage.
        return settings.edit().putString(key, value).commit();
    }
}
