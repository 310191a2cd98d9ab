/*
 * Stores and reads single typed values in one private SharedPreferences file named by pre_name.
 * Each setter and getter gets the Context from the IMClient singleton and reopens the same file,
 * so that client must already hold its context before any call here. Nothing is cached between
 * calls.
 */
package com.pribefen.callcenter.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribefen.callcenter.im.IMClient;

public class PreferencesIM {
	/**
	 * Every method uses this one file name, so all callers share a single key namespace, and
	 * writing a key with a different type replaces the earlier value.
	 */
	public static final String pre_name = "m_SharedPreferences";

	public static void setSharedPreferencesString(String key, String value) {
		Context mContext = IMClient.getInstance().getmCtext();
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				pre_name, Context.MODE_PRIVATE);
		// commit() writes synchronously on the calling thread and its success flag is discarded; a
		// later getter in the same process sees the new value.
		mSharedPreferences.edit().putString(key, value).commit();
	}

	public static void setSharedPreferencesfloat(String key, float value) {
		Context mContext = IMClient.getInstance().getmCtext();
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				pre_name, Context.MODE_PRIVATE);
		mSharedPreferences.edit().putFloat(key, value).commit();
	}

	public static void setSharedPreferencesInt(String key, int value) {
		Context mContext = IMClient.getInstance().getmCtext();
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				pre_name, Context.MODE_PRIVATE);
		mSharedPreferences.edit().putInt(key, value).commit();
	}

	/**
	 * The boxed Long is unboxed for putLong, so passing null throws NullPointerException before
	 * anything is written.
	 */
	public static void setSharedPreferencesLong(String key, Long value) {
		Context mContext = IMClient.getInstance().getmCtext();
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				pre_name, Context.MODE_PRIVATE);
		mSharedPreferences.edit().putLong(key, value).commit();
	}

	public static void setSharedPreferencesBoolean(String key, boolean value) {
		Context mContext = IMClient.getInstance().getmCtext();
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				pre_name, Context.MODE_PRIVATE);
		mSharedPreferences.edit().putBoolean(key, value).commit();
	}

	/**
	 * The second parameter is the default returned when the key is absent; reading a key stored
	 * under another type throws ClassCastException, as with every getter below.
	 */
	public static String getSharedPreferencesString(String key, String value) {
		Context mContext = IMClient.getInstance().getmCtext();
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				pre_name, Context.MODE_PRIVATE);
		return mSharedPreferences.getString(key, value);
	}

	public static int getSharedPreferencesInt(String key, int value) {
		Context mContext = IMClient.getInstance().getmCtext();
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				pre_name, Context.MODE_PRIVATE);
		return mSharedPreferences.getInt(key, value);
	}

	public static long getSharedPreferencesLong(String key, long value) {
		Context mContext = IMClient.getInstance().getmCtext();
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				pre_name, Context.MODE_PRIVATE);
		return mSharedPreferences.getLong(key, value);
	}

	public static float getSharedPreferencesfloat(String key, float value) {
		Context mContext = IMClient.getInstance().getmCtext();
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				pre_name, Context.MODE_PRIVATE);
		return mSharedPreferences.getFloat(key, value);
	}

	public static boolean getSharedPreferencesBoolean(String key, boolean value) {
		Context mContext = IMClient.getInstance().getmCtext();
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				pre_name, Context.MODE_PRIVATE);
		return mSharedPreferences.getBoolean(key, value);
	}
}
