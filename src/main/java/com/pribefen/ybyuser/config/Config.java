package com.pribefen.ybyuser.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored flags and numbers (login state, recommended-doctor marks), one preferences file.
 * A missing int reads as -1, a missing flag as false.
 */
public class Config {
    public static final String sp_name = "sp_config";
    private final SharedPreferences preferences;

    public Config(Context context) {
        preferences = context.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
    }

    public void setPro(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public void setPro(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public void setPro(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public int getIntPro(String key) {
        return preferences.getInt(key, -1);
    }

    public boolean getBooleanPro(String key) {
        return preferences.getBoolean(key, false);
    }

    public void deletePro(String key) {
        preferences.edit().remove(key).commit();
    }
}
