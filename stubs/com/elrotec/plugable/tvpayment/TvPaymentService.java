/*
 * Stand-in for the TV store's payment plug-in service (the store's billing is not to be had here).
 * Billing stand-in: it answers unpaid. Init succeeds, every payment, subscription and query ends in
 * trade status "9" (other error), and every permission check fails, naming the asked product,
 * whatever the build calls. A test that wants the paid path brings its own service in src/test.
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
    private static final String UNPAID_STATUS = "9";

    private static PayResult payResult() {
        PayResult result = new PayResult();
        result.setTradeStatus(UNPAID_STATUS);
        result.setNote("unpaid");
        return result;
    }

    @Override
    public void Init(int mode, AppInfo appInfo, PaymentCallback<Integer> callback) {
        callback.onResult(0, 0);
    }

    @Override
    public void uniPayExt(Payment payment, Context context, PaymentCallback<PayResult> callback) {
        callback.onResult(CODE_UNPAID, payResult());
    }

    @Override
    public void subsPay(CyclePayment cyclePayment, Context context, PaymentCallback<PayResult> callback) {
        callback.onResult(CODE_UNPAID, payResult());
    }

    @Override
    public void cancelCyclePay(String tradeNo, Context context, PaymentCallback<PayResult> callback) {
        callback.onResult(CODE_UNPAID, payResult());
    }

    @Override
    public void queryPayment(QueryPayment queryPayment, Context context, PaymentCallback<PaymentState> callback) {
        PaymentState state = new PaymentState();
        state.setTradeNo(queryPayment.getTradeNo());
        state.setThirdAppId(queryPayment.getThirdAppId());
        state.setTradeStatus(UNPAID_STATUS);
        callback.onResult(CODE_UNPAID, state);
    }

    @Override
    public void authPermission(String productId, String productType, PaymentCallback<AuthResult> callback) {
        authPermission(productId, productType, null, callback);
    }

    @Override
    public void authPermission(String productId, String productType, String contentId, PaymentCallback<AuthResult> callback) {
        AuthResult result = new AuthResult();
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
