/* Replacement for Tencent IM (com.tencent.imsdk), not served by any registry: written from the project's callers. */
package com.tencent.imsdk;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
