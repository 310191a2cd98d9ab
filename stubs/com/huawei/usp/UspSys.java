/* Stand-in for Huawei's USP layer (com.huawei.usp), native code that is not served by any
 * registry and is not rebuilt here: the members that the project calls. */
package com.huawei.usp;

import android.util.SparseArray;

public class UspSys {
    private static final SparseArray<UspSysCb> callbacks = new SparseArray<>();

    /** Loads a native module; false when the device has none. */
    public static boolean loadLibrary(String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }

    public static int registerCallBack(int id, UspSysCb cb) {
        callbacks.put(id, cb);
        return 0;
    }
}
