/*
 * Stand-in for the TV store's paid-order record (the store's billing SDK is not to be had here).
 * The stand-in store never pays, so no caller receives one.
 */
package com.xiaomi.mitv.osspay.sdk.data;

public class PayOrder {
}
