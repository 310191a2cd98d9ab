/*
 * Reads an Android system property by reflection through android.os.SystemProperties.get(String),
 * loaded with the context's class loader. Any failure in loading, lookup or invocation yields
 * null.
 */
package com.pribefen.ybyuser.util;

import android.content.Context;

import java.lang.reflect.Method;

public class SysUtil {

    public static String getSystemProperties(Context context, String keyValue) {
        String temp;
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //反射方法
            Method get = SystemProperties.getMethod("get", String.class);
            //传递参数
            temp = (String) get.invoke(SystemProperties, keyValue);

        } catch (Exception e) {
            // Every reflective failure ends up here, so a null result means the lookup itself
            // failed.
            temp = null;
        }

        return temp;
    }
    /**
     * 智能卡的系统属性键
     */
    public static final String SYSKEY_HB_SMART_CARD = "persist.sys.mmcp.smartcard";
}
