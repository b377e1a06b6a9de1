/*
 * Wraps one SharedPreferences chosen in the constructor. Writes use apply, so they are visible in
 * memory at once and saved to disk later.
 */
package cn.com.library.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Key-value settings. With isDefault the app-wide default preferences are used, so every helper
 * made that way reads what another put; otherwise a file private to the given context's class.
 */
public class SharedPreferencesUtils {

    private final SharedPreferences preferences;

    public SharedPreferencesUtils(Context context, boolean isDefault) {
        // The private file is named after the context's class, so two different activities get
        // separate stores.
        preferences = isDefault ? PreferenceManager.getDefaultSharedPreferences(context)
                : context.getSharedPreferences(context.getClass().getName(), Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * A key written with put holds a string, and reading it here throws ClassCastException.
     */
    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
