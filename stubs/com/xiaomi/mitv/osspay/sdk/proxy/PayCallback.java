/*
 * Stand-in for the TV store's payment callback (the store's billing SDK is not to be had here).
 */
package com.xiaomi.mitv.osspay.sdk.proxy;

import com.xiaomi.mitv.osspay.sdk.data.PayOrder;

public interface PayCallback {
    void onSuccess(PayOrder order);

    void onError(int errorCode, String info);
}
