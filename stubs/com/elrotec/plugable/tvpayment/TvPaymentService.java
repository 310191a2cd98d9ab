/*
 * Stand-in for the TV store's payment plug-in service (the store's billing is not to be had here).
 * Billing stand-in: it answers unpaid. Init succeeds, every payment, subscription and query ends in
 * trade status "9" (other error), and every permission check fails, naming the asked product.
 * Only a test's own call to setPaidForTest changes that.
 */
package com.elrotec.plugable.tvpayment;

import android.content.Context;

import com.elrotec.plugable.api.IServiceTvPayment;
import com.elrotec.plugable.api.TvPayment.PaymentCallback;
import com.elrotec.plugable.api.TvPayment.model.AppInfo;
import com.elrotec.plugable.api.TvPayment.model.AuthResult;
import com.elrotec.plugable.api.TvPayment.model.CyclePayment;
import com.elrotec.plugable.api.TvPayment.model.PayResult;
import com.elrotec.plugable.api.TvPayment.model.Payment;
import com.elrotec.plugable.api.TvPayment.model.PaymentState;
import com.elrotec.plugable.api.TvPayment.model.ProductInfo;
import com.elrotec.plugable.api.TvPayment.model.QueryPayment;

public class TvPaymentService implements IServiceTvPayment {
    public static final int CODE_UNPAID = -1;
    private static boolean paid = false;

    /** For tests only. */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    private static String status() {
        return paid ? "0" : "9";
    }

    private static int code() {
        return paid ? 0 : CODE_UNPAID;
    }

    private static PayResult payResult() {
        PayResult result = new PayResult();
        result.setTradeStatus(status());
        result.setNote(paid ? null : "unpaid");
        return result;
    }

    @Override
    public void Init(int mode, AppInfo appInfo, PaymentCallback<Integer> callback) {
        callback.onResult(0, 0);
    }

    @Override
    public void uniPayExt(Payment payment, Context context, PaymentCallback<PayResult> callback) {
        callback.onResult(code(), payResult());
    }

    @Override
    public void subsPay(CyclePayment cyclePayment, Context context, PaymentCallback<PayResult> callback) {
        callback.onResult(code(), payResult());
    }

    @Override
    public void cancelCyclePay(String tradeNo, Context context, PaymentCallback<PayResult> callback) {
        callback.onResult(code(), payResult());
    }

    @Override
    public void queryPayment(QueryPayment queryPayment, Context context, PaymentCallback<PaymentState> callback) {
        PaymentState state = new PaymentState();
        state.setTradeNo(queryPayment.getTradeNo());
        state.setThirdAppId(queryPayment.getThirdAppId());
        state.setTradeStatus(status());
        callback.onResult(code(), state);
    }

    @Override
    public void authPermission(String productId, String productType, PaymentCallback<AuthResult> callback) {
        authPermission(productId, productType, null, callback);
    }

    @Override
    public void authPermission(String productId, String productType, String contentId, PaymentCallback<AuthResult> callback) {
        AuthResult result = new AuthResult();
        if (paid) {
            result.productInfos = new ProductInfo[0];
            callback.onResult(0, result);
            return;
        }
        ProductInfo product = new ProductInfo();
        product.productId = productId;
        product.purchaseType = productType;
        result.description = "unpaid";
        result.productInfos = new ProductInfo[]{product};
        callback.onResult(CODE_UNPAID, result);
    }

    @Override
    public String getSDKVersion() {
        return "stand-in";
    }

    @Override
    public String getLoginUin() {
        return null;
    }

    @Override
    public void destroy() {
    }
}
