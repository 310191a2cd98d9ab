/* Stand-in for Tencent LiteAV's log (com.tencent.rtmp), not served by any registry: hands on to android.util.Log. */
package com.tencent.rtmp;

import android.util.Log;

public class TXLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
