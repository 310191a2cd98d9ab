/*
 * Converts payment data field by field between the SDK's own entry types and the matching model
 * types of the TvPayment plugin API. Requests (init info, one-off payment, subscription, status
 * query) go from SDK types to plugin types. Replies (pay result, payment state, permission result)
 * go from plugin types back to SDK types. Each method is static and stateless, and returns null
 * for a null input. Each builds a fresh target object and passes every listed value through
 * unchanged, with no checks or defaults.
 */
package com.sdk.commplatform.impl.dataUtil;

import com.elrotec.plugable.api.TvPayment.model.AppInfo;
import com.elrotec.plugable.api.TvPayment.model.CyclePayment;
import com.elrotec.plugable.api.TvPayment.model.Payment;
import com.elrotec.plugable.api.TvPayment.model.QueryPayment;
import com.sdk.commplatform.entry.AuthResult;
import com.sdk.commplatform.entry.PayResult;
import com.sdk.commplatform.entry.PaymentState;
import com.sdk.commplatform.entry.ProductInfos;

public class SwitchData {

    /**
     * Takes the context from the public ctx field but the other three values through getters; the
     * result goes to the plugin's Init call.
     */
    public static AppInfo switchInitData(com.sdk.commplatform.entry.AppInfo appInfo) {
        if (appInfo == null) {
            return null;
        }
        AppInfo actualAppInfo = new AppInfo();
        actualAppInfo.setCtx(appInfo.ctx);
        actualAppInfo.setAppId(appInfo.getAppId());
        actualAppInfo.setAppKey(appInfo.getAppKey());
        actualAppInfo.setVersionCheckStatus(appInfo.getVersionCheckStatus());
        return actualAppInfo;
    }


    /**
     * Only the eleven fields set below reach the plugin payment; any other state on the SDK object
     * is not carried over.
     */
    public static Payment swichUnipayData(com.sdk.commplatform.entry.Payment payment) {
        if (payment == null) {
            return null;
        }

        Payment actualPayment = new Payment();
        actualPayment.setTradeNo(payment.getTradeNo());
        actualPayment.setProductId(payment.getProductId());
        actualPayment.setSubject(payment.getSubject());
        actualPayment.setDesc(payment.getDesc());
        actualPayment.setAmount(payment.getAmount());
        actualPayment.setCurrency(payment.getCurrency());
        actualPayment.setNote(payment.getNote());
        actualPayment.setThirdAppId(payment.getThirdAppId());
        actualPayment.setThirdAppName(payment.getThirdAppName());
        actualPayment.setThirdAppPkgname(payment.getThirdAppPkgname());
        actualPayment.setNotifyURL(payment.getNotifyURL());
        return actualPayment;
    }


    /**
     * Unlike the one-off payment, only the eight fields below are carried over for a subscription,
     * so subject, desc, amount and currency are not passed on. The unsubscribe notify URL appears
     * only here.
     */
    public static CyclePayment switchSubpayData(com.sdk.commplatform.entry.CyclePayment cyclePayment) {
        if (cyclePayment == null) {
            return null;
        }

        CyclePayment actualCyclePayment = new CyclePayment();
        actualCyclePayment.setTradeNo(cyclePayment.getTradeNo());
        actualCyclePayment.setProductId(cyclePayment.getProductId());
        actualCyclePayment.setThirdAppId(cyclePayment.getThirdAppId());
        actualCyclePayment.setThirdAppName(cyclePayment.getThirdAppName());
        actualCyclePayment.setThirdAppPkgname(cyclePayment.getThirdAppPkgname());
        actualCyclePayment.setNotifyURL(cyclePayment.getNotifyURL());
        actualCyclePayment.setUnsubNotifyURL(cyclePayment.getUnsubNotifyURL());
        actualCyclePayment.setNote(cyclePayment.getNote());
        return actualCyclePayment;
    }


    /**
     * A status query is keyed by trade number and third-party app id alone; these two values are
     * the whole plugin request.
     */
    public static QueryPayment switchQueryData(com.sdk.commplatform.entry.QueryPayment queryPayment) {
        if (queryPayment == null) {
            return null;
        }

        QueryPayment aQueryPayment = new QueryPayment();
        aQueryPayment.setTradeNo(queryPayment.getTradeNo());
        aQueryPayment.setThirdAppId(queryPayment.getThirdAppId());
        return aQueryPayment;
    }

    /**
     * Shared reply converter: the bridge uses it for one-off payment, subscription and cancel
     * results alike, so changing it affects all three flows. A null plugin result, such as one
     * sent with an error code, becomes a null SDK result.
     */
    public static PayResult switchUnipayRepData(com.elrotec.plugable.api.TvPayment.model.PayResult actualPayResult) {
        if (actualPayResult == null) {
            return null;
        }

        PayResult payResult = new PayResult();
        payResult.setTradeStatus(actualPayResult.getTradeStatus());
        payResult.setUin(actualPayResult.getUin());
        payResult.setConsumeStreamId(actualPayResult.getConsumeStreamId());
        payResult.setChargeAmount(actualPayResult.getChargeAmount());
        payResult.setChargeAmountExclVAT(actualPayResult.getChargeAmountExclVAT());
        payResult.setChargeAmountIncVAT(actualPayResult.getChargeAmountIncVAT());
        payResult.setCurrency(actualPayResult.getCurrency());
        payResult.setCountry(actualPayResult.getCountry());
        payResult.setShare(actualPayResult.getShare());
        payResult.setPayChannel(actualPayResult.getPayChannel());
        payResult.setNote(actualPayResult.getNote());
        payResult.setIsTest(actualPayResult.getIsTest());
        return payResult;
    }

    /**
     * Holds the request-side identity values (trade number, app id, subject, desc, amount)
     * together with the same charge and channel values as a pay result. The getters are mapped one
     * to one, so any field added to either model must be added here by hand.
     */
    public static PaymentState switchQueryRepData(com.elrotec.plugable.api.TvPayment.model.PaymentState actualPaymentState) {
        if (actualPaymentState == null) {
            return null;
        }

        PaymentState paymentState = new PaymentState();
        paymentState.setTradeNo(actualPaymentState.getTradeNo());
        paymentState.setTradeStatus(actualPaymentState.getTradeStatus());
        paymentState.setThirdAppId(actualPaymentState.getThirdAppId());
        paymentState.setSubject(actualPaymentState.getSubject());
        paymentState.setDesc(actualPaymentState.getDesc());
        paymentState.setAmount(actualPaymentState.getAmount());
        paymentState.setUin(actualPaymentState.getUin());
        paymentState.setConsumeStreamId(actualPaymentState.getConsumeStreamId());
        paymentState.setChargeAmount(actualPaymentState.getChargeAmount());
        paymentState.setChargeAmountIncVAT(actualPaymentState.getChargeAmountIncVAT());
        paymentState.setChargeAmountExclVAT(actualPaymentState.getChargeAmountExclVAT());
        paymentState.setCurrency(actualPaymentState.getCurrency());
        paymentState.setCountry(actualPaymentState.getCountry());
        paymentState.setShare(actualPaymentState.getShare());
        paymentState.setPayChannel(actualPaymentState.getPayChannel());
        paymentState.setNote(actualPaymentState.getNote());
        paymentState.setIsTest(actualPaymentState.getIsTest());
        return paymentState;
    }

    /**
     * Unlike the other converters, this one reads public fields directly and rebuilds the nested
     * product list instead of passing the array across, because the two sides use different
     * ProductInfos classes.
     */
    public static AuthResult switchAuthRepData(com.elrotec.plugable.api.TvPayment.model.AuthResult actualAuthResult) {
        if (actualAuthResult == null) {
            return null;
        }

        AuthResult authResult = new AuthResult();
        authResult.description = actualAuthResult.description;
        authResult.expiredTime = actualAuthResult.expiredTime;
        authResult.isTest = actualAuthResult.isTest;
        // When the plugin sends no product list, authResult.productInfos is never assigned and
        // keeps whatever value a new AuthResult has.
        if (actualAuthResult.productInfos != null) {
            // The new array has the same length and order as the source. For example, 3 plugin
            // products give a 3-slot array filled at indexes 0, 1 and 2. An empty source gives an
            // empty array, not null.
            ProductInfos[] productInfos = new ProductInfos[actualAuthResult.productInfos.length];
            for (int i = 0; i < actualAuthResult.productInfos.length; i++) {
                ProductInfos pf = new ProductInfos();
                pf.productId = actualAuthResult.productInfos[i].productId;
                pf.productName = actualAuthResult.productInfos[i].productName;
                pf.productDescription = actualAuthResult.productInfos[i].productDescription;
                pf.price = actualAuthResult.productInfos[i].price;
                pf.cycleUnit = actualAuthResult.productInfos[i].cycleUnit;
                pf.cycleLength = actualAuthResult.productInfos[i].cycleLength;
                pf.serviceId = actualAuthResult.productInfos[i].serviceId;
                pf.purchaseType = actualAuthResult.productInfos[i].purchaseType;
                pf.domain = actualAuthResult.productInfos[i].domain;
                pf.listPrice = actualAuthResult.productInfos[i].listPrice;
                pf.iptvRewardPoints = actualAuthResult.productInfos[i].iptvRewardPoints;
                pf.teleRewardPoints = actualAuthResult.productInfos[i].teleRewardPoints;
                pf.vCoins = actualAuthResult.productInfos[i].vCoins;
                pf.rentalTerm = actualAuthResult.productInfos[i].rentalTerm;
                pf.limitTimes = actualAuthResult.productInfos[i].limitTimes;
                // This value is assigned as is rather than rebuilt, so if it is an array or
                // collection, both results point to the same object.
                pf.payChannelList = actualAuthResult.productInfos[i].payChannelList;
                productInfos[i] = pf;
            }
            authResult.productInfos = productInfos;
        }

        return authResult;
    }

}
