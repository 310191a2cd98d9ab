/*
 * Classifies the active network into one of the NET_* constants by asking ConnectivityManager on
 * every call, with nothing cached.
 */
package com.welvidex.ftconsulttv.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 用于获取网络环境
 */
public class NetStatus {
    public static final int NET_NONE = 0;
    public static final int NET_WIFI = 1;
    public static final int NET_GPRS = 2;
    public static final int NET_3G = 3;
    public static final int NET_4G = 4;

    final ConnectivityManager connectivityManager;

    public NetStatus(Context context) {
        this.connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public int getNetType() {
        NetworkInfo infoAll = connectivityManager.getActiveNetworkInfo();
        // No active network, for example in airplane mode, gives NET_NONE.
        if (infoAll == null) {
            return NET_NONE;
        }
        if (infoAll.getType() == ConnectivityManager.TYPE_WIFI) {
            return NET_WIFI;
        }
        // Mobile subtypes are mapped: UMTS, HSDPA, EVDO_A and TD_SCDMA to NET_3G, LTE to NET_4G
        // and GPRS to NET_GPRS. Any other subtype, such as EDGE or HSPA+, also falls back to
        // NET_3G.
        if (infoAll.getType() == ConnectivityManager.TYPE_MOBILE) {
            //3g
            if (infoAll.getSubtype() == TelephonyManager.NETWORK_TYPE_UMTS
                    || infoAll.getSubtype() == TelephonyManager.NETWORK_TYPE_HSDPA
                    || infoAll.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || infoAll.getSubtype() == TelephonyManager.NETWORK_TYPE_TD_SCDMA) {
                return NET_3G;
            } else if (infoAll.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE) {
                //lte
                return NET_4G;
            } else if (infoAll.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS) {
                //gprs
                return NET_GPRS;
            } else {
                return NET_3G;
            }
        }

        // Active networks that are neither Wi-Fi nor mobile, such as Ethernet, are reported as
        // NET_NONE.
        return NET_NONE;
    }
}
