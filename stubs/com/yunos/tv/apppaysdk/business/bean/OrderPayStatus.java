/*
 * Stand-in for the TV store's billing SDK (not to be had here). It answers unpaid: an order is
 * created and stays waiting for pay; no monthly order exists to cancel.
 */
package com.yunos.tv.apppaysdk.business.bean;

public enum OrderPayStatus {
    WAITING_FOR_PAY("WAITING_FOR_PAY"), PAY_CANCEL("PAY_CANCEL");

    public final String orderStatus;

    OrderPayStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
