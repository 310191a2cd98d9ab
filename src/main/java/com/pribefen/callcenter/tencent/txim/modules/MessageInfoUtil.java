package com.pribefen.callcenter.tencent.txim.modules;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

/**
 * Builds the kit's messages.
 */
public class MessageInfoUtil {

    public static MessageInfo buildTextMessage(String message) {
        TIMMessage timMessage = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(message);
        timMessage.addElement(elem);
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(timMessage);
        return info;
    }
}
