/* Stand-in for Huawei's SCI layer (com.huawei.sci), native code that is not served by any
 * registry and is not rebuilt here: the members that the project calls. */
package com.huawei.sci;

import android.util.Log;

public class SciLog {
    public static void logApi(String tag, String msg) {
        Log.i(tag, msg);
    }
}
