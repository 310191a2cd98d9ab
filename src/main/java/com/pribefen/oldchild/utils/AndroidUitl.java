/*
 * Static helpers that read facts about the app and device from the PackageManager, window metrics
 * and Build fields. Each method works only from the Context or Activity passed in and keeps no
 * state between calls. Lookups catch their own exceptions and signal failure through a fallback
 * value instead: a fixed failure string, an empty version, false or null. getLauncher relies on
 * getLauncherPackageName to find the home-screen package before reading its version. getDVCode
 * derives a device identifier from Build fields without a Context.
 */
package com.pribefen.oldchild.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.pribefen.oldchild.moldes.AppInfo;

import java.util.UUID;

public class AndroidUitl 
{
    /**
     * 获取application中的ApplicationInfo节点的metaData属性的值
     *
     * @param context
     * @param key     AndroidManifest.xml中配置 <meta-data android:name="iflytek_key" android:value="YOUR_APP_KEY" />
     * @return
     */
    public static String getMetaData(Context context, String key) {
        // A missing key and any exception return the same "getMetaData fail" text. The exception
        // case includes a null metaData bundle when the manifest declares no meta-data. Callers
        // therefore cannot tell these cases apart from a stored value with that exact text.
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Object object = appInfo.metaData.get(key);
            if (null != object) {
                return object.toString();
            }
        } catch (Exception e) {
            return "getMetaData fail";
        }

        return "getMetaData fail";
    }

    /**
     * 获得当前应用版本
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        // Starts empty so a failed lookup returns "" instead of null.
        String version = "";
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
        }

        return version;
    }

    public static boolean getMetaDataBoolean(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Object object = appInfo.metaData.get(key);
            if (null != object) {
                // The cast needs the manifest value to be a Boolean. Any other type throws
                // ClassCastException, which the catch turns into false, the same result as an
                // absent key.
                return (Boolean) object;
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * 获取 Launcher信息
     *
     * @param context
     * @return
     */
    public static AppInfo getLauncher(Context context) {
        try {

            // Any exception during the package lookup yields null instead of an AppInfo.
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    getLauncherPackageName(context), 0);
            String versionName = info.versionName;
            int versionCode = info.versionCode;
            String packageName = info.packageName;
            AppInfo app = new AppInfo();
            app.setPackageName(packageName);
            app.setVersionCode(versionCode);
            app.setVersionName(versionName);
            return app;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * 获取Launcher packageName
     *
     * @param context
     * @return
     */
    public static String getLauncherPackageName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo res = context.getPackageManager().resolveActivity(intent,
                0);
        if (res == null) {
            return null;
        } else {
            if (res.activityInfo == null) {
                // should not happen. A home is always installed, isn't it?
                return null;
            }
            // resolveActivity reports the system package "android" when no single default home app
            // is set and a chooser would appear, so that result is not treated as a launcher.
            if (res.activityInfo.packageName.equals("android")) {
                return null;
            } else {
                return res.activityInfo.packageName;
            }
        }

    }

    /**
     * 获取分辨率
     *
     * @param activity
     * @return
     */
    public static String getScreenSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        float density = dm.density;// 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
        int screenDensity = dm.densityDpi;// 屏幕密度（每寸像素：120/160/240/320）
// 将长宽换成英寸

        double x = Double.parseDouble(screenWidth + "") / Double.parseDouble(screenDensity + "");
        double y = Double.parseDouble(screenHeight + "") / Double.parseDouble(screenDensity + "");
        double screenInches = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));// 屏幕尺寸

        // Returns a multi-line readable summary rather than a parseable value, with the
        // DisplayMetrics toString appended last.
        return "height:" + screenHeight + "\nwidth:" + screenWidth + "\ndensity:" + density
                + "\nscreenInches:" + screenInches + " \ndm:" + dm;
    }


    /**
     * 得到设备的唯一标识号
     *
     * @return
     */
    public static String getDVCode() {

        String serial = null;

        // Seven single digits follow "35", each a Build field's length modulo 10. A BRAND of
        // "samsung" (length 7) adds 7 and a MODEL of length 12 adds 2, always giving nine
        // characters.
        String m_szDevIDShort = "35" + //we make this look like a valid IMEI
                Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 +
                Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10;

        try {
            // SERIAL is read by reflection. If the field is missing or the read throws, the catch
            // substitutes the literal "serial", so the ID then depends only on the Build-derived
            // digits.
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();

            //使用serial和m_szDevIDShort创建UUID
            UUID deviceUuid = new UUID(m_szDevIDShort.hashCode(), serial.hashCode());
            return deviceUuid.toString().replace("-", "");
        } catch (Exception exception) {
            serial = "serial";

            //使用serial和m_szDevIDShort创建UUID
            UUID deviceUuid = new UUID(m_szDevIDShort.hashCode(), serial.hashCode());
            return deviceUuid.toString().replace("-", "");
        }


    }


}
