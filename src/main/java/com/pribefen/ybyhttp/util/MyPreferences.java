package com.pribefen.ybyhttp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribefen.ybyhttp.config.HttpConfig;

/**
 * The app's shared preferences ("m_SharedPreferences"), reached through HttpConfig.mContext.
 */
public class MyPreferences {
    public static void setSharedPreferencesString(String key, String value) {
        SharedPreferences pref = HttpConfig.mContext.getSharedPreferences("m_SharedPreferences", Context.MODE_PRIVATE);
        pref.edit().putString(key, value).commit();
    }
}
