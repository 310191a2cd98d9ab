package com.sdk.commplatform;

import android.content.Context;

import com.sdk.commplatform.entry.AppInfo;
import com.sdk.commplatform.entry.AuthResult;
import com.sdk.commplatform.entry.CyclePayment;
import com.sdk.commplatform.entry.PayResult;
import com.sdk.commplatform.entry.Payment;
import com.sdk.commplatform.entry.PaymentState;
import com.sdk.commplatform.entry.QueryPayment;
import com.sdk.commplatform.listener.CallbackListener;

/**
 * The payment SDK's calls, as the screens make them.
 */
public interface CommplatformInterface {
    void Init(int nFlag, AppInfo ndAppInfo, CallbackListener<Integer> listener);

    int uniPayExt(Payment buyInfo, Context ctx, CallbackListener<PayResult> payListener);

    int subsPay(CyclePayment cyclePayment, Context ctx, CallbackListener<PayResult> payListener);

    int cancelCyclePay(String tradeNo, Context ctx, CallbackListener<PayResult> payListener);

    int queryPayment(QueryPayment queryPayment, Context ctx, CallbackListener<PaymentState> paymentListener);

    int authPermission(String productid, String productType, CallbackListener<AuthResult> authListener);

    int authPermission(String productid, String productType, String contentId, CallbackListener<AuthResult> authListener);

    String getSDKVersion();

    String getLoginUin();

    void destroy();
}
