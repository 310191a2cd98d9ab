/*
 * Replacement for the Wi-Fi helper of the QR-code library lib_zxing (not served): joins the WPA
 * network that a scanned code names, through the system's WifiManager, and says how it went.
 */
package com.uuzuche.lib_zxing.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

public class WifiUtil {

    private final WifiManager wifiManager;
    private WifiInterface wifiInterface;

    public WifiUtil(Context context, WifiInterface wifiInterface) {
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.wifiInterface = wifiInterface;
    }

    public void connectWifi(String ssid, String password) {
        wifiManager.setWifiEnabled(true);
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        config.preSharedKey = "\"" + password + "\"";
        int networkId = wifiManager.addNetwork(config);
        boolean joined = networkId != -1 && wifiManager.enableNetwork(networkId, true);
        if (wifiInterface != null) {
            wifiInterface.handmsg(joined ? "连接中..." : "连接失败");
        }
    }

    public void onDestroy() {
        wifiInterface = null;
    }
}
