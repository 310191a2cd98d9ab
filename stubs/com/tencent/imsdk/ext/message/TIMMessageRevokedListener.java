/* Replacement for Tencent IM (com.tencent.imsdk), not served by any registry: written from the project's callers. */
package com.tencent.imsdk.ext.message;

/** Told when a message that the user received is taken back by its sender. */
public interface TIMMessageRevokedListener {
    void onMessageRevoked(String conversationPeer, long seq);
}
