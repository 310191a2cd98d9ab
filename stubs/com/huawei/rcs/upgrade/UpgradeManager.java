/* Stand-in for Huawei's RCS SDK (com.huawei.rcs), a video-call service that is not served by any
 * registry and is not rebuilt here: the members that the project calls. No call is ever placed. */
package com.huawei.rcs.upgrade;

import android.content.Context;

/** Version checks against the RCS server, which is not available here. */
public class UpgradeManager {
    public static void init(Context ctx) {
    }

    public static int checkNewVersionNonAuth(String nonAuthServer) {
        return UpgradeApi.RESULT_SERVER_DISCONNECT;
    }

    public static int notifyUpgradeResult(int result) {
        return UpgradeApi.RESULT_OK;
    }
}
