/*
 * A lazily created singleton over one private preferences file. Every call fetches that file again
 * through YCoreManager's context, so the manager must be set up before any read or write.
 */
package com.drarara.kit.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarara.kit.manager.YCoreManager;

/**
 * The kit's own preferences file.
 */
public class SharedPrefsHelper {
    private static final String PREFS_NAME = "ycore_kit_prefs";
    private static SharedPrefsHelper instance;

    public static synchronized SharedPrefsHelper getInstance() {
        if (instance == null) {
            instance = new SharedPrefsHelper();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return YCoreManager.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, and getString sees the new value at once.
        prefs().edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
