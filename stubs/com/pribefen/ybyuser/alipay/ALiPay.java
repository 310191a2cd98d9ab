/*
 * Stand-in for the Alipay payment (Alipay's TV payment service, a billing service not to be had
 * here). Billing stand-in: every payment answers unpaid (onError), nothing is charged.
 */
package com.pribefen.ybyuser.alipay;

import android.os.Handler;
import android.os.Looper;

import com.pribefen.ybyuser.config.Constant;

public class ALiPay {

	/** Where Alipay would report the payment: the app's server, as the TV payment's callback. */
	public static String notifyUrl = Constant.serverIPserver + "/ybysys/rest/aliTvPayController/aliTvNotify";

	/** Answers unpaid, on the main thread, after the caller has returned. */
	public static void doPayFromServer(final String subject, final String amount, String order,
			String notifyUrl, final PayListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onError(subject, Integer.parseInt(amount), "unpaid");
			}
		});
	}
}
