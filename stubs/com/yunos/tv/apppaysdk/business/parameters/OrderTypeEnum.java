/*
 * Stand-in for the TV store's billing SDK (not to be had here). It answers unpaid: an order is
 * created and stays waiting for pay; no monthly order exists to cancel.
 */
package com.yunos.tv.apppaysdk.business.parameters;

public enum OrderTypeEnum {
    DEFAULT_ORDER, MONTHLY_ORDER
}
