/*
 * Enum singleton over the private "clean_us" SharedPreferences file, with typed getters and
 * setters. Every call reaches the file through App.getInstance, so it works only after
 * App.onCreate has run. Every write uses apply, which updates memory at once and saves to disk in
 * the background.
 */
package apps.arcapps.cleaner.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import apps.arcapps.cleaner.App;

/**
 * The "clean_us" preferences file, the one the settings screen writes.
 */
public enum GlobalPreferences {
    INSTANCE;

    private SharedPreferences prefs() {
        // Looked up on each call rather than cached. Android returns the same SharedPreferences
        // object for the same name within a process, so the lookup is cheap.
        return App.getInstance().getSharedPreferences("clean_us", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
