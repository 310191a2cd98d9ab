/*
 * Stand-in for an internal class of the TV store's billing SDK (not to be had here), for the
 * SDK's own b/k.java that the project holds: called members only. The stand-in store never pays.
 */
package com.xiaomi.mitv.osspay.sdk.b;

import com.xiaomi.mitv.osspay.sdk.proxy.ThirdPayProxy;

/** A pay request to the store; the stand-in store answers unpaid. */
class d {
    Object a() throws com.xiaomi.mitv.osspay.sdk.a.b {
        return new com.xiaomi.mitv.osspay.sdk.data.a(ThirdPayProxy.ERROR_UNPAID, "unpaid");
    }
}
