package com.pribefen.ybyuser.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.pribefen.ybyuser.MyApplication;

/**
 * The app's settings and shared state. Every server address defaults to this machine: the app's
 * server (SOAP .asmx services, HTTP and images) at 127.0.0.1:8090 and the MQTT broker at
 * 127.0.0.1:1883. A system property "ybyuser.NAME" or a stored preference NAME in the
 * "settings" file (read by load at start) sets one, e.g. ybyuser.serverIP=http://127.0.0.2:8090.
 */
public class Constant {
    public static final String SETTINGS = "settings";
    private static final String SP_NAME = "sp_constant";

    // 服务器地址
    public static String serverIP = "http://127.0.0.1:8090";
    public static String serverIPserver = "http://127.0.0.1:8090/";
    public static String weiXinAddress = "http://127.0.0.1:8090";
    public static String WWZHost = "http://127.0.0.1:8090";
    public static String mqttServer = "tcp://127.0.0.1:1883";

    // 渠道 (flavour shaFa)
    public static int appID = 1000;
    public static int channelTag = 0;
    /** 1 WeChat QR, 3 wallet, 4 Alipay, 12 and 13 the TV stores' own billing. */
    public static int payType = 1;
    public static int weixinpayType = 1;
    /** 0: no Huawei video-call platform. */
    public static int HUAWEI = 0;
    public static int SDKType = 0;
    public static boolean ChuangWei = false;
    public static String MANUFACTURER = android.os.Build.MANUFACTURER;
    public static boolean DEBUG = false;
    public static int debug = 0;

    // 咨询状态: 1.开始咨询 2.正在排队 3.正在咨询
    public static final int ZX_STATE_FREE = 1;
    public static final int ZX_STATE_ALREADY_QUEUE = 2;
    public static final int ZX_STATE_IS_CONSULTING = 3;
    public static final String TEMPERATURE_DATA = "com.pribefen.ybyuser.TEMPERATURE_DATA";

    public static String weixinBindText = "微信扫码支付";
    public static String aliBindText = "支付宝扫码支付";
    public static String baoyue_id = "";
    public static String TJbaoyue_id = "";
    public static String huaweiTel = "";
    public static String huaweiPsw = "";
    public static int hosId = 1;
    public static int jtId;
    public static String Name = "";

    // 运行状态
    public static boolean popupWindowShow = false;
    public static boolean login = false;
    public static boolean avlogin = false;
    public static boolean iscalling = false;
    public static boolean isluqueue = false;
    public static boolean freeConsu = false;
    public static int videoNunber;
    public static Bitmap dybg;
    public static int widthPixels = 1920;
    public static int heightPixels = 1080;

    // 界面尺寸
    public static int size_variate = 0;
    public static int MainActivitynew_add_size = 0;
    public static int GuideBtnView_add_size = 0;
    public static int MainTextView_add_size = 0;
    public static int LongButton_add_size = 0;

    /** Takes the addresses and flavour values that a setting gives. */
    public static void load(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        serverIP = setting(sp, "serverIP", serverIP);
        serverIPserver = setting(sp, "serverIPserver", serverIPserver);
        weiXinAddress = setting(sp, "weiXinAddress", weiXinAddress);
        WWZHost = setting(sp, "WWZHost", WWZHost);
        mqttServer = setting(sp, "mqttServer", mqttServer);
        appID = Integer.parseInt(setting(sp, "appID", "" + appID));
        channelTag = Integer.parseInt(setting(sp, "channelTag", "" + channelTag));
        payType = Integer.parseInt(setting(sp, "payType", "" + payType));
        HUAWEI = Integer.parseInt(setting(sp, "HUAWEI", "" + HUAWEI));
    }

    private static String setting(SharedPreferences sp, String name, String def) {
        return System.getProperty("ybyuser." + name, sp.getString(name, def));
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static String getString(String key, String def) {
        return getString(MyApplication.instance, key, def);
    }

    public static void setString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).commit();
    }

    public static void setString(String key, String value) {
        setString(MyApplication.instance, key, value);
    }

    public static int getInt(Context context, String key, int def) {
        return (int) getInt(context, key, (long) def);
    }

    public static long getInt(Context context, String key, long def) {
        return sp(context).getLong(key, def);
    }

    public static long getInt(String key, long def) {
        return getInt(MyApplication.instance, key, def);
    }

    public static void setInt(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).commit();
    }

    public static void setInt(String key, long value) {
        setInt(MyApplication.instance, key, value);
    }

    /** Floats have a file of their own: screens keep a float and a number under one key. */
    private static SharedPreferences floats() {
        return MyApplication.instance.getSharedPreferences(SP_NAME + "_float", Context.MODE_PRIVATE);
    }

    public static float getFloat(String key, float def) {
        return floats().getFloat(key, def);
    }

    public static void setFloat(String key, float value) {
        floats().edit().putFloat(key, value).commit();
    }
}
