/*
 * Overrides toString to print the mode, but for extraInfo it prints only null when it is empty and
 * layout otherwise, never the content itself.
 */
package com.netease.nrtc.engine.media;

import com.netease.nrtc.base.StringUtils2;
import com.netease.nrtc.engine.rawapi.RtcLiveCompositingLayout;

public class CompositingLayout extends RtcLiveCompositingLayout {
    public String toString() {
        return "mode:" + this.mode + ", extra:" + (StringUtils2.isEmpty(this.extraInfo) ? "null" : "layout");
    }
}
