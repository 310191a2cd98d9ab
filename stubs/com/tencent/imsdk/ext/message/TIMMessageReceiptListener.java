/* Replacement for Tencent IM (com.tencent.imsdk), not served by any registry: written from the project's callers. */
package com.tencent.imsdk.ext.message;

import java.util.List;

public interface TIMMessageReceiptListener {
    void onRecvReceipt(List<TIMMessageReceipt> receipts);
}
