package com.pribefen.callcenter.tencent.txim.modules;

import com.pribefen.callcenter.tencent.txim.utils.TUIKitLog;
import com.tencent.imsdk.ext.message.TIMMessageRevokedListener;

/**
 * Receives the IM SDK's notices of messages taken back by their sender.
 */
public class MessageRevokedManager implements TIMMessageRevokedListener {
    private static final MessageRevokedManager instance = new MessageRevokedManager();

    public static MessageRevokedManager getInstance() {
        return instance;
    }

    @Override
    public void onMessageRevoked(String conversationPeer, long seq) {
        TUIKitLog.i("MessageRevokedManager", "revoked " + conversationPeer + " " + seq);
    }
}
