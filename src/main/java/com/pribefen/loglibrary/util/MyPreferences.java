/*
 * Stores typed values in the private SharedPreferences file "m_SharedPreferences". build records
 * its Context in LogActivity.instance unless one is already set, and returns one shared instance.
 * Every static getter and setter then opens the file through LogActivity.instance, so build, or
 * another assignment of that field, must come first. Setters use commit, which writes
 * synchronously, and getters return the given default when a key is absent.
 */
package com.pribefen.loglibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribefen.loglibrary.LogActivity;

public class MyPreferences {

    static MyPreferences mMyPreferences;

    /**
     * The first Context wins: later calls never replace an existing LogActivity.instance.
     */
    public static MyPreferences build(Context mContext) {
        if (LogActivity.instance == null)
            LogActivity.instance = mContext;
        if (mMyPreferences == null)
            mMyPreferences = new MyPreferences();
        return mMyPreferences;
    }


    public static void setSharedPreferencesInt(String key, int value) {
        SharedPreferences pref = LogActivity.instance.getSharedPreferences("m_SharedPreferences", Context.MODE_PRIVATE);
        pref.edit().putInt(key, value).commit();
    }

    public static int getSharedPreferencesInt(String key, int defaultValue) {
        SharedPreferences pref = LogActivity.instance.getSharedPreferences("m_SharedPreferences", Context.MODE_PRIVATE);
        return pref.getInt(key, defaultValue);
    }

    public static void setSharedPreferencesBoolean(String key, boolean value) {
        SharedPreferences pref = LogActivity.instance.getSharedPreferences("m_SharedPreferences", Context.MODE_PRIVATE);
        pref.edit().putBoolean(key, value).commit();
    }

    public static boolean getSharedPreferencesBoolean(String key, boolean defaultValue) {
        SharedPreferences pref = LogActivity.instance.getSharedPreferences("m_SharedPreferences", Context.MODE_PRIVATE);
        return pref.getBoolean(key, defaultValue);
    }

    public static void setSharedPreferencesLong(String key, long value) {
        SharedPreferences pref = LogActivity.instance.getSharedPreferences("m_SharedPreferences", Context.MODE_PRIVATE);
        pref.edit().putLong(key, value).commit();
    }

    public static long getSharedPreferencesLong(String key, long defaultValue) {
        SharedPreferences pref = LogActivity.instance.getSharedPreferences("m_SharedPreferences", Context.MODE_PRIVATE);
        return pref.getLong(key, defaultValue);
    }
}
