/*
 * Pairs a remote render view with a long uid so the two travel together, and the setters can
 * replace either one later.
 */
package com.pribefen.callcenter.mode;

import im.yixin.tv.yrtc.render.YXSurfaceViewRender;

public class UserView {
    YXSurfaceViewRender remoteRender;

    public UserView(YXSurfaceViewRender remoteRender, long uid) {
        this.remoteRender = remoteRender;
        this.uid = uid;
    }

    public YXSurfaceViewRender getRemoteRender() {
        return remoteRender;
    }

    public void setRemoteRender(YXSurfaceViewRender remoteRender) {
        this.remoteRender = remoteRender;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    long uid;

}
