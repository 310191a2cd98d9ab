/* Stand-in for Huawei's RCS SDK (com.huawei.rcs), a video-call service that is not served by any
 * registry and is not rebuilt here: the members that the project calls. No call is ever placed. */
package com.huawei.rcs.call;

import java.io.Serializable;

/** A call of the RCS service; none is ever set up here. */
public class CallSession implements Serializable {
    private final Peer peer = new Peer();
    private int type;

    public int getType() {
        return type;
    }

    public Peer getPeer() {
        return peer;
    }

    public int accept(int type) {
        return 1;
    }

    public int terminate() {
        return 0;
    }

    public int showVideoWindow() {
        return 0;
    }

    public int hideVideoWindow() {
        return 0;
    }

    /** The other side of a call. */
    public static class Peer implements Serializable {
        private String number = "";

        public String getNumber() {
            return number;
        }
    }
}
