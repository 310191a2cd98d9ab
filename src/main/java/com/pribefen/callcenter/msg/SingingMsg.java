/*
 * Duet-singing message carrying a SingingUser. Unknown JSON properties are ignored on reading.
 */
package com.pribefen.callcenter.msg;

import com.pribefen.callcenter.mode.SingingUser;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 对唱唱歌消息资料
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SingingMsg extends BaseMsg {


    SingingUser mSingingUser;

    public SingingMsg() {
        this.msg = "对唱唱歌消息";
        this.msgType = 30;
    }

    /**
     * Lets the caller choose the type code: new SingingMsg(31) keeps the same label but uses type
     * 31, while the no-argument constructor uses 30.
     */
    public SingingMsg(int what) {
        this.msg = "对唱唱歌消息";
        this.msgType = what;
    }

    public SingingUser getmSingingUser() {
        return mSingingUser;
    }

    public void setmSingingUser(SingingUser mSingingUser) {
        this.mSingingUser = mSingingUser;
    }
}
