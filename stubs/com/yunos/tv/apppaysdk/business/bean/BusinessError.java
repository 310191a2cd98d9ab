/*
 * Stand-in for the TV store's billing SDK (not to be had here). It answers unpaid: an order is
 * created and stays waiting for pay; no monthly order exists to cancel.
 */
package com.yunos.tv.apppaysdk.business.bean;

public class BusinessError {
    public final String errorCode;
    public final String errorMsg;

    public BusinessError(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
