/*
 * Stand-in for the TV store's billing SDK, which is not to be had here. It answers unpaid: the
 * store's pay feature is reported missing, and every order ends in onError, never onSuccess.
 */
package com.xiaomi.mitv.osspay.sdk.proxy;

import android.content.Context;

public class ThirdPayProxy {
    public static final int ERROR_UNPAID = -1;

    public static ThirdPayProxy get(Context context) {
        return new ThirdPayProxy();
    }

    public boolean isSupportFeature() {
        return false;
    }

    public void createOrderAndPay(long appId, String orderId, String goodsName, long amount, String goodsDesc,
                                  String extra, PayCallback callback) {
        callback.onError(ERROR_UNPAID, "unpaid");
    }
}
