/*
 * Reply that hands out a channel name together with a session id, using type code 6. Unknown JSON
 * properties are ignored when it is deserialized.
 */
package com.pribefen.callcenter.msg;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReaquestChannelNameReplyMsg extends BaseMsg {


    String channelName;
    /**
     * Defaults to 0 until setSessionID is called.
     */
    long sessionID;


    public ReaquestChannelNameReplyMsg() {
        // Has the same effect as the implicit superclass call; the label and type code are
        // assigned after BaseMsg has initialised.
        super();
        this.msg = "发送频道名称的消息";
        this.msgType = 6;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public long getSessionID() {
        return sessionID;
    }

    public void setSessionID(long sessionID) {
        this.sessionID = sessionID;
    }
}
