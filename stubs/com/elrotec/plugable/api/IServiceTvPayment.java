/*
 * Stand-in for the TV store's payment plug-in API (not served by any registry): called members only.
 */
package com.elrotec.plugable.api;

import android.content.Context;

import com.elrotec.plugable.api.TvPayment.PaymentCallback;
import com.elrotec.plugable.api.TvPayment.model.AppInfo;
import com.elrotec.plugable.api.TvPayment.model.AuthResult;
import com.elrotec.plugable.api.TvPayment.model.CyclePayment;
import com.elrotec.plugable.api.TvPayment.model.PayResult;
import com.elrotec.plugable.api.TvPayment.model.Payment;
import com.elrotec.plugable.api.TvPayment.model.PaymentState;
import com.elrotec.plugable.api.TvPayment.model.QueryPayment;

public interface IServiceTvPayment {
    void Init(int mode, AppInfo appInfo, PaymentCallback<Integer> callback);

    void uniPayExt(Payment payment, Context context, PaymentCallback<PayResult> callback);

    void subsPay(CyclePayment cyclePayment, Context context, PaymentCallback<PayResult> callback);

    void cancelCyclePay(String tradeNo, Context context, PaymentCallback<PayResult> callback);

    void queryPayment(QueryPayment queryPayment, Context context, PaymentCallback<PaymentState> callback);

    void authPermission(String productId, String productType, PaymentCallback<AuthResult> callback);

    void authPermission(String productId, String productType, String contentId, PaymentCallback<AuthResult> callback);

    String getSDKVersion();

    String getLoginUin();

    void destroy();
}
