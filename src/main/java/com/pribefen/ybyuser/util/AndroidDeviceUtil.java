package com.pribefen.ybyuser.util;

import android.content.Context;

import com.pribefen.loglibrary.util.DeviceUtil;
import com.pribefen.ybyuser.MyApplication;

/**
 * The TV's identifiers (DeviceUtil's), read through the app's own context.
 */
public class AndroidDeviceUtil extends DeviceUtil {

    /** eth0 (else Wi-Fi) MAC + "_" + serial number (else Android ID, else IMEI). */
    public static String getDVCode() {
        Context context = MyApplication.instance;
        String mac = getEth0MacAddress(context);
        if (mac == null) {
            mac = getLocalMacAddress(context);
        }
        String third = getSerialNumber();
        if (third == null) {
            third = getAndroidID(context);
        }
        if (third == null) {
            third = getDeviceId(context);
        }
        return mac + "_" + third;
    }
}
