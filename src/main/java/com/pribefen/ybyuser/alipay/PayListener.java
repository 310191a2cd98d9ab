package com.pribefen.ybyuser.alipay;

/**
 * The end of an Alipay payment: the subject and the amount paid, cancelled or failed.
 */
public interface PayListener {

	void onSuccess(String subject, int amount);

	void onCancel(String subject, int amount);

	void onError(String subject, int amount, String error);
}
