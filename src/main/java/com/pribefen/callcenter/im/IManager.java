package com.pribefen.callcenter.im;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 即时通讯的全局设置：服务器地址（默认本机，可设置）、MUC服务名、上下文、线程池
 */
public class IManager {
    /** IM（XMPP）服务器地址，可带端口，如 "127.0.0.1:5222" */
    public static String IMServerip = "127.0.0.1";
    /** MUC 服务名，登录时由账号的域名得出："muc." + 域名 */
    public static String mucServerName;

    static Context context;
    static boolean logcat;
    static boolean userClass = true;
    static final ScheduledExecutorService scheduledThreadPool = Executors.newScheduledThreadPool(8);
    static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * @param logcat      是否输出日志
     * @param imIP        IM 服务器地址，null 时保留原设置
     * @param isUserClass true 为用户端，false 为医生（客服）端
     */
    public static void init(Context c, boolean logcat, String imIP, boolean isUserClass) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        IManager.logcat = logcat;
        if (imIP != null) {
            IMServerip = imIP;
        }
        userClass = isUserClass;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isLogcat() {
        return logcat;
    }

    public static boolean isUserClass() {
        return userClass;
    }

    public static ScheduledExecutorService getScheduledThreadPool() {
        return scheduledThreadPool;
    }

    public static Handler getHandler() {
        return handler;
    }
}
