/*
 * Replacement for the Wi-Fi helper of the QR-code library lib_zxing (not served): what WifiUtil
 * tells its screen.
 */
package com.uuzuche.lib_zxing.wifi;

import android.net.wifi.SupplicantState;

public interface WifiInterface {

    void handmsg(String s);

    void handmsg(String s, SupplicantState supplicantState);
}
