/* Stand-in for Huawei's RCS SDK (com.huawei.rcs), a video-call service that is not served by any
 * registry and is not rebuilt here: the members that the project calls. No call is ever placed. */
package com.huawei.rcs.log;

import android.util.Log;

public class LogApi {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
