/*
 * Stand-in for the Maywide (Guangdong cable TV) billing SDK (not to be had here). Billing
 * stand-in: it answers unpaid; no pay screen opens, nothing is charged, and no paid notice is
 * ever sent.
 */
package com.maywide.gdpay;

import android.app.Activity;

public class GDApi {

    private GDApi() { }

    /** False: the request is not sent, so the order stays unpaid. */
    public static boolean sendReq(Activity activity, PayReq req) {
        return false;
    }
}
