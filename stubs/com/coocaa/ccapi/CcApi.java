/*
 * Stand-in for the Coocaa (Skyworth) TV store's billing SDK (not to be had here). Billing
 * stand-in: every purchase answers unpaid (result code CODE_UNPAID, never 0), with the order's
 * trade id; nothing is charged.
 */
package com.coocaa.ccapi;

import android.content.Context;

public class CcApi {
    public static final int CODE_UNPAID = 1;

    public CcApi(Context context) {
    }

    public void purchase(OrderData order, PurchaseCallBack callBack) {
        callBack.pBack(CODE_UNPAID, order.getTradeId(), null, "unpaid", 0, null, null);
    }

    public interface PurchaseCallBack {
        void pBack(int resultCode, String arg1, String arg2, String arg3, double amount, String arg5, String arg6);
    }
}
