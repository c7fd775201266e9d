/*
 * Thin wrapper over a private SharedPreferences file: each getter returns defValue when the key is
 * absent, and each save commits one value.
 */
package com.jalsator.texttospeechyuanli.tool.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file, named by the caller (callers use the key's name as the file name).
 */
public class BaseSharedPreference {

    private final SharedPreferences preferences;

    public BaseSharedPreference(Context context, String name) {
        // MODE_PRIVATE keeps the file readable by this app only.
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void saveBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a get right
        // afterwards already sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
