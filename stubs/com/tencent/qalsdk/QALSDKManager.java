/* Stand-in for Tencent's QAL SDK (com.tencent.qalsdk), not served by any registry: only the
 * version that the about box shows. */
package com.tencent.qalsdk;

public class QALSDKManager {
    private static final QALSDKManager instance = new QALSDKManager();

    public static QALSDKManager getInstance() {
        return instance;
    }

    public String getSdkVersion() {
        return "stand-in";
    }
}
