/* Stand-in for NetEase's live player (com.netease.neliveplayer), a video player that is not served by
 * any registry and is not rebuilt here: the members that the project calls. */
package com.netease.neliveplayer.util.string;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
