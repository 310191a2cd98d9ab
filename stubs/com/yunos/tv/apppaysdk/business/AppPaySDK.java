/*
 * Stand-in for the TV store's billing SDK (not to be had here). It answers unpaid: an order is
 * created and stays waiting for pay; no monthly order exists to cancel.
 */
package com.yunos.tv.apppaysdk.business;

import com.yunos.tv.apppaysdk.business.bean.BusinessError;
import com.yunos.tv.apppaysdk.business.bean.OrderPayStatus;
import com.yunos.tv.apppaysdk.business.listener.CancelMonthlyOrderCallBack;
import com.yunos.tv.apppaysdk.business.listener.CreateOrderCallBack;
import com.yunos.tv.apppaysdk.business.parameters.CancelMonthlyOrderParams;
import com.yunos.tv.apppaysdk.business.parameters.CreateOrderParams;

public class AppPaySDK {
    private static final AppPaySDK instance = new AppPaySDK();

    public static AppPaySDK getInstance() {
        return instance;
    }

    public void createOrder(CreateOrderParams params, CreateOrderCallBack callBack) {
        callBack.createOrderSuccess(params.getOrderNo());
        callBack.orderPayStatus(OrderPayStatus.WAITING_FOR_PAY);
    }

    public void cancelMonthlyOrder(CancelMonthlyOrderParams params, CancelMonthlyOrderCallBack callBack) {
        callBack.cancelFailed(new BusinessError("NO_MONTHLY_ORDER", "no monthly order: " + params.getOriginalOrderNo()));
    }
}
