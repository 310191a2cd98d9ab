/*
 * Persists one WelcomeAD record (id, url and version) in the private preferences file sp_welcomeAD
 * and rebuilds it on demand. set writes all three fields under the fixed keys below, and get reads
 * them back into a new WelcomeAD object.
 */
package com.pribefen.ybyuser.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribefen.ybyuser.model.WelcomeAD;

/*
数据实际保存
 */
public class WelcomeADSP {
    public static final String key_url = "key_url";
    public static final String key_id = "key_id";
    public static final String key_version = "key_version";
    public SharedPreferences.Editor editor;
    Context context;
    public SharedPreferences preferences;
    public static final String sp_name = "sp_welcomeAD";

    public WelcomeADSP(Context c) {
        context = c;
        // Opened with mode MODE_APPEND. Both set and get go through this one preferences instance.
        preferences = context.getSharedPreferences(sp_name, Context.MODE_APPEND);

    }

    public void set(WelcomeAD wAD) {
        editor = preferences.edit();
        editor.putInt(key_id, wAD.getId());
        editor.putString(key_url, wAD.getUrl());
        editor.putInt(key_version, wAD.getVersion());
        // commit writes synchronously, so a get that runs after set returns sets sees the new
        // values.
        editor.commit();
    }

    /**
     * A key that was never stored yields its default, 0 for id and version, so a fresh install
     * gives an object with id 0 and version 0.
     */
    public WelcomeAD get() {
        int id = preferences.getInt(key_id, 0);
        String url = preferences.getString(key_url, "");
        int version = preferences.getInt(key_version, 0);
        WelcomeAD wAD = new WelcomeAD();
        wAD.setId(id);
        wAD.setUrl(url);
        wAD.setVersion(version);
        return wAD;

    }

}
