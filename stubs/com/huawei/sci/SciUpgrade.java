/* Stand-in for Huawei's SCI layer (com.huawei.sci), native code that is not served by any
 * registry and is not rebuilt here: the members that the project calls. */
package com.huawei.sci;

/** The version check; without the RCS server it reports the server as unreachable (2). */
public class SciUpgrade {
    public static int check() {
        return 2;
    }

    public static boolean isChecking() {
        return false;
    }
}
