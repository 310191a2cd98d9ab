/* Stand-in for the old Tencent IM entry point (com.tencent.TIMManager), not served by any registry:
 * only the version that the about box shows. Messaging goes through com.tencent.imsdk. */
package com.tencent;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    public static TIMManager getInstance() {
        return instance;
    }

    public String getVersion() {
        return "stand-in";
    }
}
