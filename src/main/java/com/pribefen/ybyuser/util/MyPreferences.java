/*
 * Typed getters and setters over one private SharedPreferences file, "m_SharedPreferences", plus
 * the key names stored in it. The overloads without a Context reach it through
 * MyApplication.instance, so they need the application object to exist already. The Context
 * overloads open the same file from any context. Setters call commit(), which writes to disk on
 * the calling thread before it returns. Getters return the passed value when the key is absent.
 */
package com.pribefen.ybyuser.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.pribefen.ybyuser.MyApplication;

public class MyPreferences {
	/**
	 * These keys are public static but not final, so any code can reassign one, and later reads
	 * and writes will then use the new name.
	 */
	public static String zx_tel = "zx_tel";
	public static String wwz_account_List = "wwz_account_List";
	public static String xuetang_Introduce = "xuetang_Introduce";
	public static String xuya_Introduce = "xuya_Introduce";
	public static String IS_AFFIRM = "isaffirm";
	public static String home_viewdata = "home_view";
	public static String homeViewdate = "homeViewdate";
	/**
	 * The constant named home_viewdata holds "home_view", while the text "home_viewdata" is the
	 * key of home_button, so choose keys by constant name, not by their text.
	 */
	public static String home_button = "home_viewdata";
	public static String IS_FIRST_IN = "isFirst";
	public static String IMAGE_ = "image_";

	public static void setSharedPreferencesString(String keyString, String value) {
		SharedPreferences preferences = MyApplication.instance.getSharedPreferences("m_SharedPreferences", Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(keyString, value).commit();
	}

	public static void setSharedPreferencesfloat(String keyString, float value) {
		SharedPreferences preferences = MyApplication.instance.getSharedPreferences("m_SharedPreferences", Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putFloat(keyString, value).commit();

	}

	public static void setSharedPreferencesInt(String keyString, int value) {
		SharedPreferences preferences = MyApplication.instance.getSharedPreferences("m_SharedPreferences", Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putInt(keyString, value).commit();

	}

	public static void setSharedPreferencesBoolean(String keyString, boolean value) {
		SharedPreferences preferences = MyApplication.instance.getSharedPreferences("m_SharedPreferences", Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putBoolean(keyString, value).commit();
	}

	public static String getSharedPreferencesString(String keyString, String value) {
		SharedPreferences preferences = MyApplication.instance.getSharedPreferences("m_SharedPreferences", Context.MODE_PRIVATE);
		// Android throws ClassCastException if the key was stored with another type, for example a
		// value saved by setSharedPreferencesInt and read here as a String.
		return preferences.getString(keyString, value);
	}

	public static int getSharedPreferencesInt(String keyString, int value) {
		SharedPreferences preferences = MyApplication.instance.getSharedPreferences("m_SharedPreferences", Context.MODE_PRIVATE);
		return preferences.getInt(keyString, value);
	}

	public static float getSharedPreferencesfloat(String keyString, float value) {
		SharedPreferences preferences = MyApplication.instance.getSharedPreferences("m_SharedPreferences", Context.MODE_PRIVATE);
		return preferences.getFloat(keyString, value);
	}

	public static boolean getSharedPreferencesBoolean(String keyString, boolean value) {
		SharedPreferences preferences = MyApplication.instance.getSharedPreferences("m_SharedPreferences", Context.MODE_PRIVATE);
		return preferences.getBoolean(keyString, value);
	}

	public static void setSharedPreferencesString(Context context, String keyString, String value) {
		// Same file as the MyApplication-based overloads, so both sets of methods see the same
		// values.
		context.getSharedPreferences("m_SharedPreferences", Context.MODE_PRIVATE).edit().putString(keyString, value).commit();
	}

	public static String getSharedPreferencesString(Context context, String keyString, String value) {
		return context.getSharedPreferences("m_SharedPreferences", Context.MODE_PRIVATE).getString(keyString, value);
	}

	/** A number kept per id, e.g. a doctor's remaining consultation time. */
	public static void setSharedPreferencesLong(Context context, int id, long value) {
		// The id itself becomes the key, so id 42 is stored under "42" in the same file as the
		// named keys.
		context.getSharedPreferences("m_SharedPreferences", Context.MODE_PRIVATE).edit().putLong(String.valueOf(id), value).commit();
	}

	public static long getSharedPreferencesLong(Context context, int id, long value) {
		return context.getSharedPreferences("m_SharedPreferences", Context.MODE_PRIVATE).getLong(String.valueOf(id), value);
	}

	public static String STYLE_BG = "stylebg";
	public static String STYLE_BG_TWO = "style_bg_two";
	public static String TIP_NAME = "tipname";
	public static String TIP_NAME_TWO = "tip_name_two";
	public static String CHANNEL_NAME="channelName";
	public static String WWZ_POPUP="wwzpopup";
	public static String play_last_url="play_last_url";
}
