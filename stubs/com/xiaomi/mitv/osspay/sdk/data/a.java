/*
 * Stand-in for an internal class of the TV store's billing SDK (not to be had here), for the
 * SDK's own b/k.java that the project holds: called members only. The stand-in store never pays.
 */
package com.xiaomi.mitv.osspay.sdk.data;

/** A store answer: code (0 success), message, payload. */
public class a {
    private final int code;
    private final String message;
    private final Object payload;

    public a(int code, String message) {
        this(code, message, null);
    }

    public a(int code, String message, Object payload) {
        this.code = code;
        this.message = message;
        this.payload = payload;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }

    public Object c() {
        return payload;
    }
}
