package com.pribefen.callcenter.tencent.txim.modules;

import com.tencent.imsdk.TIMMessage;

/**
 * A message of the kit, wrapping the IM SDK's message.
 */
public class MessageInfo {
    private TIMMessage timMessage;

    public TIMMessage getTIMMessage() {
        return timMessage;
    }

    public void setTIMMessage(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }
}
