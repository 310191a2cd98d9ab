/*
 * Wraps the TvPayment plugin service so that callers work only with SDK entry types and
 * CallbackListener. The constructor looks up the service once. Every later call first checks that
 * lookup, and if it failed, reports -5. Otherwise each request is converted with SwitchData and
 * forwarded. The plugin's reply is converted back inside a PaymentCallback and passed to the
 * caller's listener with the plugin's code unchanged.
 */
package com.sdk.commplatform.impl.odin;

import android.content.Context;

import com.elrotec.plugable.api.IServiceTvPayment;
import com.elrotec.plugable.api.TvPayment.PaymentCallback;
import com.sdk.commplatform.entry.AuthResult;
import com.sdk.commplatform.entry.PayResult;
import com.sdk.commplatform.entry.PaymentState;
import com.sdk.commplatform.entry.QueryPayment;
import com.sdk.commplatform.impl.dataUtil.SwitchData;
import com.sdk.commplatform.listener.CallbackListener;

public class PaymentServiceBridge extends BaseServiceBridge {

	/**
	 * Assigned only by findService during construction; stays null if the lookup failed, and every
	 * method then takes its null branch.
	 */
	private IServiceTvPayment paymentService;

	/**
	 * The lookup runs once per instance, so a service that appears later is not picked up; a new
	 * bridge must be created.
	 */
	public PaymentServiceBridge(){
		findService();
	}

	@Override
	protected String getServiceName() {
		return "TvPaymentService";
	}

	@Override
	protected String getInterfaceName() {
		return "IServiceTvPayment";
	}

	/**
	 * The cast assumes whatever getService() yields implements IServiceTvPayment; a null result
	 * leaves the bridge unusable rather than failing here.
	 */
	private void findService() {
		Object service = getService();
		if (service != null) {
			paymentService = (IServiceTvPayment) service;
		}
	}

	/**
	 * Returns nothing, so the -5 for a missing service reaches the caller only through the
	 * callback, and that call is synchronous. On success only the plugin's code is forwarded; its
	 * Integer value is dropped and the listener always gets null.
	 */
	public void Init(final int mode, com.sdk.commplatform.entry.AppInfo appInfo, final CallbackListener <Integer> callback){
		if (paymentService == null) {
			callback.callback(-5,null);
			return;
		}
		com.elrotec.plugable.api.TvPayment.model.AppInfo actualAppInfo=SwitchData.switchInitData(appInfo);
		
		paymentService.Init(mode,actualAppInfo, new PaymentCallback<Integer>() {
			@Override
			public void onResult(int code, Integer value) {
				callback.callback(code,null);
			}
		});

	}

	/**
	 * Returns 0 once the request is handed to the plugin, not when it succeeds. The real outcome
	 * arrives later as the code passed to payListener. With no service, the listener is called
	 * with -5 before the same -5 is returned.
	 */
	public int uniPayExt(com.sdk.commplatform.entry.Payment payment, Context context, final CallbackListener <PayResult> payListener){
		if (paymentService == null) {
			payListener.callback(-5,null);
			return -5;
		}
		com.elrotec.plugable.api.TvPayment.model.Payment actualPayment=SwitchData.swichUnipayData(payment);
		paymentService.uniPayExt(actualPayment,context, new PaymentCallback<com.elrotec.plugable.api.TvPayment.model.PayResult>() {
			@Override
			public void onResult(int code, com.elrotec.plugable.api.TvPayment.model.PayResult result) {
				// Converted on whatever thread the plugin uses for its callback; a null plugin
				// result reaches the listener as null.
				PayResult pr=SwitchData.switchUnipayRepData(result);
				payListener.callback(code,pr);
			}
		});
		return 0;
	}

	/**
	 * Subscription results use the same PayResult conversion as one-off payments, so listeners can
	 * share handling code.
	 */
	public int subsPay(com.sdk.commplatform.entry.CyclePayment cyclePayment, Context context, final CallbackListener <PayResult> payListener){
		if (paymentService == null) {
			payListener.callback(-5,null);
			return -5;
		}
		com.elrotec.plugable.api.TvPayment.model.CyclePayment actualCyclePayment=SwitchData.switchSubpayData(cyclePayment);
	   	paymentService.subsPay(actualCyclePayment,context, new PaymentCallback<com.elrotec.plugable.api.TvPayment.model.PayResult>() {
				@Override
				public void onResult(int code, com.elrotec.plugable.api.TvPayment.model.PayResult result) {
					PayResult  aPayResult=SwitchData.switchUnipayRepData(result);
					payListener.callback(code,aPayResult);
				}

		});
		return 0;
	}

	/**
	 * The trade number goes to the plugin as is; only the reply needs converting.
	 */
	public int cancelCyclePay(java.lang.String tradeNo, Context context, final CallbackListener <PayResult> payListener) {
		if (paymentService == null) {
			payListener.callback(-5,null);
			return -5;
		}
		paymentService.cancelCyclePay(tradeNo,context, new PaymentCallback<com.elrotec.plugable.api.TvPayment.model.PayResult>() {
			@Override
			public void onResult(int code, com.elrotec.plugable.api.TvPayment.model.PayResult result) {
				PayResult  aPayResult=SwitchData.switchUnipayRepData(result);
				payListener.callback(code,aPayResult);
			}
		});
		return 0;
	}

	/**
	 * The query request and its PaymentState reply are both converted, and paymentListener gets
	 * the plugin's code unchanged.
	 */
	public int queryPayment(QueryPayment queryPayment, Context context,final CallbackListener <PaymentState> paymentListener){
		if (paymentService == null) {
			paymentListener.callback(-5,null);
			return -5;
		}
		com.elrotec.plugable.api.TvPayment.model.QueryPayment actualQueryPayment=SwitchData.switchQueryData(queryPayment);
		paymentService.queryPayment(actualQueryPayment,context, new PaymentCallback<com.elrotec.plugable.api.TvPayment.model.PaymentState>() {
			@Override
			public void onResult(int code, com.elrotec.plugable.api.TvPayment.model.PaymentState state) {
				com.sdk.commplatform.entry.PaymentState payState=SwitchData.switchQueryRepData(state);
				paymentListener.callback(code,payState);
			}
		});
		return 0;
	}

	/**
	 * The two strings are passed to the plugin in order without inspection; their meaning is
	 * defined by the plugin's authPermission.
	 */
	public int authPermission(String first, String second, final CallbackListener <AuthResult> authListener) {
		if (paymentService == null) {
			authListener.callback(-5,null);
			return -5;
		}
	
		paymentService.authPermission(first,second, new PaymentCallback<com.elrotec.plugable.api.TvPayment.model.AuthResult>() {
			@Override
			public void onResult(int code, com.elrotec.plugable.api.TvPayment.model.AuthResult result) {
				AuthResult rep=SwitchData.switchAuthRepData(result);
				authListener.callback(code,rep);
			}
		});
		return 0;
	}

	/**
	 * Three-string overload that calls the plugin's three-argument authPermission and converts the
	 * reply the same way as the two-string form.
	 */
	public int authPermission(String first, String second,String third, final CallbackListener <AuthResult> authListener){
		if (paymentService == null) {
			authListener.callback(-5,null);
			return -5;
		}
		paymentService.authPermission(first,second,third,new PaymentCallback<com.elrotec.plugable.api.TvPayment.model.AuthResult>() {
			@Override
			public void onResult(int code, com.elrotec.plugable.api.TvPayment.model.AuthResult result) {
				AuthResult ar= SwitchData.switchAuthRepData(result);
				authListener.callback(code,ar);
			}
		});
		return 0;
	}

	/**
	 * Synchronous pass-through; null means either no service or a null from the plugin, and
	 * callers cannot tell these apart.
	 */
	public String getSDKVersion(){
		if (paymentService == null) {
			return null;
		}
		return paymentService.getSDKVersion();
	}

	public java.lang.String getLoginUin() {
		if (paymentService == null) {
			return null;
		}
		return paymentService.getLoginUin();
	}

	/**
	 * Does not clear paymentService, so calls made after destroy are still forwarded to the
	 * plugin.
	 */
	public void destroy() {
		if (paymentService == null) {
			return ;
		}
		paymentService.destroy();
	}

}
