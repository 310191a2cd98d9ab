/*
 * Keeps the preferred consultation type, video or audio, with one value for Wi-Fi and one for
 * every other network state, stored in private SharedPreferences. The constructor loads the stored
 * values. getType and setType ask NetStatus for the current network on each call to pick the slot,
 * and setType saves both values at once.
 */
package com.welvidex.ftconsulttv.model;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsultConfig {
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_AUDIO = 1;

    private final static String SP_PATH =
            "com.welvidex.ftconsulttv.ui.consult.ConsultConfig";

    private final NetStatus netStatus;
    private final Context context;
    /**
     * Both default to 1 (TYPE_AUDIO) until a value is stored, because load passes the current
     * field as its fallback.
     */
    private int wifiType = 1;
    private int mobileType = 1;

    public ConsultConfig(Context context, NetStatus netStatus) {
        this.context = context;
        this.netStatus = netStatus;
        load();
    }

    private void load() {
        SharedPreferences sp = context.getSharedPreferences(SP_PATH, Context.MODE_PRIVATE);

        wifiType = sp.getInt("wifiType", wifiType);
        mobileType = sp.getInt("mobileType", mobileType);
    }

    private void save() {
        SharedPreferences sp = context.getSharedPreferences(SP_PATH, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putInt("wifiType", wifiType);
        editor.putInt("mobileType", mobileType);
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }

    /**
     * 得到当前网络环境的问诊类型,返回值TYPE_VIDEO或TYPE_AUDIO
     */
    public int getType() {
        return netStatus.getNetType() == NetStatus.NET_WIFI ? wifiType : mobileType;
    }

    /**
     * 设置到当前网络环境的问诊类型,参数为TYPE_VIDEO或TYPE_AUDIO
     */
    public void setType(int type) {
        // Any state other than NET_WIFI, including NET_NONE, updates mobileType.
        if (netStatus.getNetType() == NetStatus.NET_WIFI) {
            wifiType = type;
        } else {
            mobileType = type;
        }
        save();
    }
}
