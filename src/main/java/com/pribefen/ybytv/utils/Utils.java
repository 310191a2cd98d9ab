package com.pribefen.ybytv.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Proxy;
import android.util.ArrayMap;
import android.webkit.WebView;

import java.lang.reflect.Field;

public class Utils {

    /**
     * Sends the web view's traffic through the HTTP proxy host:port: sets the proxy properties
     * and tells the app's proxy-change receivers (found on applicationClassName's loaded APK).
     * False when they cannot be reached.
     */
    public static boolean setWebViewProxy(WebView webView, String host, int port, String applicationClassName) {
        System.setProperty("http.proxyHost", host);
        System.setProperty("http.proxyPort", port + "");
        System.setProperty("https.proxyHost", host);
        System.setProperty("https.proxyPort", port + "");
        try {
            Context appContext = webView.getContext().getApplicationContext();
            Field loadedApkField = Class.forName(applicationClassName).getField("mLoadedApk");
            Object loadedApk = loadedApkField.get(appContext);
            Field receiversField = loadedApk.getClass().getDeclaredField("mReceivers");
            receiversField.setAccessible(true);
            ArrayMap<?, ?> receivers = (ArrayMap<?, ?>) receiversField.get(loadedApk);
            for (Object receiverMap : receivers.values()) {
                for (Object receiver : ((ArrayMap<?, ?>) receiverMap).keySet()) {
                    if (receiver.getClass().getName().contains("ProxyChangeListener")) {
                        receiver.getClass().getDeclaredMethod("onReceive", Context.class, Intent.class)
                                .invoke(receiver, appContext, new Intent(Proxy.PROXY_CHANGE_ACTION));
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
