/*
 * Stand-in for the TV store's payment plug-in API (not served by any registry): called members only.
 */
package com.elrotec.plugable.api.TvPayment;

public interface PaymentCallback<T> {
    void onResult(int code, T value);
}
