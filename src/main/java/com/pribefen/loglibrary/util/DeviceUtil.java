/*
 * Gathers device identifiers and hardware descriptions as strings for logging. getDVCode joins a
 * MAC address to one further identifier. For the MAC it tries eth0 first, read by running cat on
 * its sysfs address file, then the Wi-Fi MAC; for the second part it tries the build serial, then
 * the Android ID, then the IMEI. Each lookup returns null instead of throwing on failure, so
 * getDVCode can fall through to the next source. getDVCode reads LogActivity.instance, which
 * MyPreferences.build fills in, so that field must be set before it runs.
 */
package com.pribefen.loglibrary.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.pribefen.loglibrary.LogActivity;

import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

public class DeviceUtil {

    /**
     * 获取eth0Mac(或无线Mac)+SerialNumber/AndroidID/IMEI的设备唯一标识
     */
    public static String getDVCode() {
        String macNum = getEth0MacAddress(LogActivity.instance);
        if (macNum == null) {
            macNum = getLocalMacAddress(LogActivity.instance);
        }
        String thirdCode = getSerialNumber();
        // Build.UNKNOWN is treated like a missing serial, so the Android ID is tried next.
        if (thirdCode == null || Build.UNKNOWN.equals(thirdCode)) {
            thirdCode = getAndroidID(LogActivity.instance);
        }
        if (thirdCode == null) {
            thirdCode = getDeviceId(LogActivity.instance);
        }
        // A null MAC ends up in the result as the text "null", since string concatenation renders
        // null that way; for example, no MAC and serial ABC give "null_ABC".
        return macNum + "_" + thirdCode;
    }

    /**
     * 获取厂商、型号和系统版本信息
     */
    public static String getDeviceInfo() {
        // Gives text of the form MANUFACTURER:<manufacturer in lower
        // case>;model:<model>;VERSION:<release>; only the manufacturer is lower-cased, using the
        // default locale.
        String mDvName = "MANUFACTURER:" + Build.MANUFACTURER.toLowerCase(Locale.getDefault()) + ";model:" + Build.MODEL + ";VERSION:" + Build.VERSION.RELEASE;
        return mDvName;
    }


    /**
     * 获取AndroidID
     */
    public static String getAndroidID(Context mContext) {
        ContentResolver cr = mContext.getContentResolver();
        return Settings.System.getString(cr, "android_id");
    }

    /**
     * 获取SerialNumber
     */
    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    /**
     * 获取IMEI
     */
    public static String getDeviceId(Context mContext) {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = null;
        try {
            // Any exception from getDeviceId, including a SecurityException when the permission is
            // not granted, is swallowed, so the method yields null.
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
        }
        return deviceId;
    }

    /**
     * 获取无线网卡的MAC地址
     */
    public static String getLocalMacAddress(Context mContext) {
        WifiInfo info = null;
        String mac = null;
        try {
            // Any failure in this chain, such as a null WifiManager or null connection info, lands
            // in the catch and returns null.
            WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            info = wifi.getConnectionInfo();
            mac = info.getMacAddress();  //获得Mac地址
            return mac;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * 获取有线网卡的MAC地址
     */
    public static String getLocalEthernetMacAddress() {
        String mac = null;
        try {
            // Scans interfaces by display name and stops at the first one called eth0; if none
            // matches, or the enumeration fails, the result stays null.
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                String name = networkInterface.getDisplayName();
                if (name != null && name.equals("eth0")) {
                    // getHardwareAddress may return null, in which case convertToMac throws and
                    // the catch below leaves mac null.
                    mac = convertToMac(networkInterface.getHardwareAddress());
                    if (mac != null && mac.startsWith("0:")) mac = "0" + mac;
                    return mac;
                }
            }
            return mac;
        } catch (Exception e) {
        }
        return mac;
    }

    /**
     * Formats bytes as lower-case two-digit hex pairs joined by colons. Java bytes are signed, so
     * negative values are shifted by 256: byte -1 becomes 255 and prints "ff", 5 prints "05"
     * through the zero pad, and 0x3c prints "3c".
     */
    private static String convertToMac(byte[] mac) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mac.length; i++) {
            if (i != 0) {
                sb.append(":");
            }
            //字节转换为整数
            int temp = mac[i];
            if (temp >= 0 && temp < 0x10) {
                sb.append("0" + Integer.toHexString(temp));
            } else if (temp >= 0x10) {
                sb.append(Integer.toHexString(temp));
            } else {
                sb.append(Integer.toHexString(256 + temp));
            }
        }
        return sb.toString();
    }

    /**
     * 获取eth0网卡地址
     */
    public static String getEth0MacAddress(Context mContext) {
        String str = "";
        String macSerial = null;
        Process pp = null;
        LineNumberReader input = null;
        try {
            // Reads the eth0 address from sysfs through a child process; only the first output
            // line is kept, trimmed, and a missing file or empty output leaves the result null.
            pp = Runtime.getRuntime().exec("cat /sys/class/net/eth0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);
            // readLine returns null at end of stream, which ends the loop; the first non-null line
            // breaks out at once.
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
        } catch (Exception ex) {
        } finally {
            // The reader is closed and the process destroyed whether or not reading succeeded, so
            // no child process is left running.
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                }
            }
            if (pp != null) {
                pp.destroy();
            }
        }
        return macSerial;
    }
}
