/*
 * Stand-in for an internal class of the TV store's billing SDK (not to be had here), for the
 * SDK's own b/k.java that the project holds: called members only. The stand-in store never pays.
 */
package com.xiaomi.mitv.osspay.sdk.b;

import android.os.Bundle;

import com.xiaomi.mitv.osspay.sdk.data.PayOrder;

/** The store connection that reads a paid order from the store's answer. */
class j {
    static PayOrder access$5400(j outer, Bundle bundle) {
        return new PayOrder();
    }
}
