package com.pribefen.loglibrary.util;

import android.content.Context;
import android.os.Build;

/**
 * The app's and the device's names for log and dump file names; getDeviceId comes from DeviceUtil.
 */
public class AppUtil extends DeviceUtil {
    public static String getMODEL() {
        return Build.MODEL;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The installed version name, or "" when it cannot be read. */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
