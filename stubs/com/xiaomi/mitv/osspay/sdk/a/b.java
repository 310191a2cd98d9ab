/*
 * Stand-in for an internal class of the TV store's billing SDK (not to be had here), for the
 * SDK's own b/k.java that the project holds: called members only. The stand-in store never pays.
 */
package com.xiaomi.mitv.osspay.sdk.a;

/** A failed store request, with its error code. */
public class b extends Exception {
    private final int code;

    public b(int code, String message) {
        super(message);
        this.code = code;
    }

    public int a() {
        return code;
    }
}
