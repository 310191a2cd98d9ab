/*
 * Stand-in for the TV store's billing SDK (not to be had here). It answers unpaid: an order is
 * created and stays waiting for pay; no monthly order exists to cancel.
 */
package com.yunos.tv.apppaysdk.business.listener;

import com.yunos.tv.apppaysdk.business.bean.BusinessError;

public interface CancelMonthlyOrderCallBack {
    void cancelSuccess(String originalOrderNo);

    void cancelFailed(BusinessError error);

    void requestFailure(String errorMsg, Exception e);
}
