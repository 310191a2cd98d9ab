package com.pribefen.ybyuser.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribefen.ybyuser.model.MainAD;

/*
主页广告，数据实际保存
 */
public class MainADSP {
    public static final String sp_name = "sp_mainAD";
    SharedPreferences preferences;

    public MainADSP(Context c) {
        preferences = c.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
    }

    public MainAD get() {
        MainAD ad = new MainAD();
        ad.setId(preferences.getInt(WelcomeADSP.key_id, 0));
        ad.setUrl(preferences.getString(WelcomeADSP.key_url, ""));
        ad.setVersion(preferences.getInt(WelcomeADSP.key_version, 0));
        return ad;
    }
}
