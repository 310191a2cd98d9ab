/*
 * Static helpers that read this app's manifest meta-data and log a package's signing-certificate
 * digests as colon-separated uppercase hex. The meta-data readers swallow every exception and fall
 * back to a fixed value, so callers cannot tell a missing key from a failed lookup. getSign hashes
 * the first signature with MD5 and then with SHA1, and formats both through toHexString, which
 * calls byte2hex once per byte.
 */
package com.pribefen.ybyuser.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import java.security.MessageDigest;

public class AndroidUitl {
    static String TAG="AndroidUitl";
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo appInfo =
                    context.getPackageManager().getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // A missing key, a null metaData bundle (its NullPointerException is caught below) or
            // a failed lookup all end in the "getMetaData fail" string, so a caller sees that text
            // rather than null.
            Object obj = appInfo.metaData.get(key);
            if (obj != null) {
                return obj.toString();
            }
        } catch (Exception e) {
        }
        return "getMetaData fail";
    }

    public static boolean getMetaDataBoolean(Context context, String key) {
        try {
            ApplicationInfo appInfo =
                    context.getPackageManager().getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Object obj = appInfo.metaData.get(key);
            if (obj != null) {
                // A value that is not a Boolean throws ClassCastException here, which is caught
                // and gives false; a missing key also gives false.
                return (Boolean) obj;
            }
        } catch (Exception e) {
        }
        return false;
    }



    public static void getSign(Context context, String packageName) {
        try {
            // 获取指定包的签名信息
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            // Only the first signature is hashed. An empty array throws here and the exception is
            // caught below, so nothing is logged.
            Signature sign = signs[0];
            String h16 = null;

            // 生成MD5摘要
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(sign.toByteArray());
            h16 = toHexString(messageDigest.digest());
            Log.e(TAG, "apk md5 = " + h16);

            // 生成signatrue的SHA1
            messageDigest = MessageDigest.getInstance("SHA1");
            messageDigest.update(sign.toByteArray());
            h16 = toHexString(messageDigest.digest());
            Log.e(TAG, "apk SHA1 = " + h16);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String toHexString(byte[] tag) {
        StringBuffer buf = new StringBuffer();
        int len = tag.length;
        // A separator is written only between bytes: {0x0A, 0xFF} gives "0A:FF", and an empty
        // array gives "".
        for (int i = 0; i < len; ++i) {
            byte2hex(tag[i], buf);
            if (i < len - 1)
                buf.append(":");
        }
        return buf.toString();
    }

    public static void byte2hex(byte b, StringBuffer buf) {
        char[] hexChars = new char[]{'0', '1', '2', '3', '4', '5', '6',
                '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        // Masking before shifting keeps both indices in 0..15 even for negative bytes. For
        // example, (byte) 0xAB is -85; (-85 & 0xf0) >> 4 is 10, giving 'A', and -85 & 0x0f is 11,
        // giving 'B'.
        int high = ((b & 0xf0) >> 4);
        int low = (b & 0x0f);
        buf.append(hexChars[high]);
        buf.append(hexChars[low]);
    }

}
