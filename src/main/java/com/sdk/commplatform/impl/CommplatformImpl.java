/*
 * Routes payment, subscription, query and permission calls to a PaymentServiceBridge that is built
 * only after Framework.getInstance().init reports success. Once the bridge exists, each public
 * call forwards to it directly. Until then, the call runs a matching *Framework helper, posted to
 * the UI thread when an Activity is at hand. That helper initialises the framework, then creates
 * the bridge and forwards the same call. A failed init sends -1 to the caller's listener and
 * leaves the bridge null, so the next call tries to initialise again.
 */
package com.sdk.commplatform.impl;

import android.app.Activity;
import android.content.Context;

import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.StringUtil;
import com.elrotec.plugable.api.AbilityServiceFactory;
import com.sdk.commplatform.CommplatformInterface;
import com.sdk.commplatform.entry.AppInfo;
import com.sdk.commplatform.entry.AuthResult;
import com.sdk.commplatform.entry.CyclePayment;
import com.sdk.commplatform.entry.PayResult;
import com.sdk.commplatform.entry.Payment;
import com.sdk.commplatform.entry.PaymentState;
import com.sdk.commplatform.entry.QueryPayment;
import com.sdk.commplatform.impl.odin.PaymentServiceBridge;
import com.sdk.commplatform.listener.CallbackListener;

public class CommplatformImpl implements CommplatformInterface{
	
	private static String TAG = "CommplatformImpl";
	
	/**
	 * Taken from the first Init call's AppInfo and never replaced afterwards. It serves as the
	 * fallback Activity for UI-thread posting when a call's own Context is not an Activity.
	 */
	private Context mContext;
	
	/**
	 * Null until a framework init succeeds. Each successful init helper assigns a fresh instance,
	 * replacing any earlier one.
	 */
	private PaymentServiceBridge paymentServiceBridge;
	
	@Override
	public void Init(final int nFlag, final AppInfo ndAppInfo,
			final CallbackListener<Integer> listener) {
		// Without a listener the result could not be reported, so Init does nothing and mContext
		// stays unset.
		if (listener == null) {
			Logger.w(TAG, "Init,no callback");
			return;
		}
		Logger.d(TAG, "start init odin.");
		// Only the first context is kept, so later Init calls with a different context do not
		// change the fallback.
		if (mContext == null) {
			mContext = ndAppInfo.ctx;
		}
		// When mContext is an Activity, initialisation is posted to the UI thread and Init returns
		// before it starts. The outcome then arrives only through the listener.
		if (mContext instanceof Activity) {
			((Activity)mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					initFramework(nFlag, ndAppInfo, listener);
				}
			});
		} else {
			initFramework(nFlag, ndAppInfo, listener);
		}
	}
	
	private void initFramework(final int nFlag, final AppInfo ndAppInfo,
			final CallbackListener<Integer> listener) {
		Framework.getInstance().init(ndAppInfo.getCtx(), new Framework.OnInitListener() {
			@Override
			public void onInit(boolean state) {
				// On failure the bridge stays null and the listener receives -1. On success, the
				// bridge's own Init reports to the same listener.
				if (!state) {
					Logger.w(TAG, "ODIN Framework init failed.");
					listener.callback(-1, null);
					return ;
				}
				paymentServiceBridge=new PaymentServiceBridge();
				paymentServiceBridge.Init(nFlag, ndAppInfo, listener);
			}
		});
	}

	@Override
	public int uniPayExt(final Payment buyInfo, final Context ctx,
			final CallbackListener<PayResult> payListener) {
		// With a bridge already built, the call goes straight through. The returned 0 only means
		// the request was dispatched, and the payment outcome reaches payListener alone.
		if (paymentServiceBridge != null) {
			paymentServiceBridge.uniPayExt(buyInfo, ctx, payListener);
			return 0;
		}
		
		// The call's own Context is preferred for reaching the UI thread, with mContext as the
		// fallback. If neither is an Activity, the helper runs on the calling thread.
		if (ctx instanceof Activity || mContext instanceof Activity) {
			((Activity)(ctx instanceof Activity ? ctx : mContext)).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					uniPayExtFramework(buyInfo, ctx, payListener);
				}
			});
		} else {
			uniPayExtFramework(buyInfo, ctx, payListener);
		}
		return 0;
	}
	
	private void uniPayExtFramework(final Payment buyInfo, final Context ctx,
			final CallbackListener<PayResult> payListener) {
		// The framework is initialised with this call's ctx rather than mContext, so a payment can
		// create the bridge even when Init was never called.
		Framework.getInstance().init(ctx, new Framework.OnInitListener() {
			@Override
			public void onInit(boolean state) {
				if (!state) {
					Logger.w(TAG, "ODIN Framework init failed.");
					payListener.callback(-1, null);
					return ;
				}
				paymentServiceBridge=new PaymentServiceBridge();
				paymentServiceBridge.uniPayExt(buyInfo, ctx, payListener);
			}
		});
	}

	@Override
	public int subsPay(final CyclePayment cyclePayment, final Context ctx,
			final CallbackListener<PayResult> payListener) {
		// Uses the same dispatch as uniPayExt: a direct bridge call when one exists, otherwise a
		// deferred framework init that forwards the subscription afterwards.
		if (paymentServiceBridge != null) {
			paymentServiceBridge.subsPay(cyclePayment, ctx, payListener);
			return 0;
		}

		if (ctx instanceof Activity || mContext instanceof Activity) {
			((Activity)(ctx instanceof Activity ? ctx : mContext)).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					subsPayFramework(cyclePayment, ctx, payListener);
				}
			});
		} else {
			subsPayFramework(cyclePayment, ctx, payListener);
		}
		return 0;
	}
	
	private void subsPayFramework(final CyclePayment cyclePayment, final Context ctx,
			final CallbackListener<PayResult> payListener) {
		Framework.getInstance().init(ctx, new Framework.OnInitListener() {
			@Override
			public void onInit(boolean state) {
				if (!state) {
					Logger.w(TAG, "ODIN Framework init failed.");
					payListener.callback(-1, null);
					return ;
				}
				paymentServiceBridge=new PaymentServiceBridge();
				paymentServiceBridge.subsPay(cyclePayment, ctx, payListener);
			}
		});
	}

	@Override
	public int cancelCyclePay(final String tradeNo, final Context ctx,
			final CallbackListener<PayResult> payListener) {
		// Uses the same dispatch as uniPayExt, with the trade number passed through unchanged.
		if (paymentServiceBridge != null) {
			paymentServiceBridge.cancelCyclePay(tradeNo, ctx, payListener);
			return 0;
		}

		if (ctx instanceof Activity || mContext instanceof Activity) {
			((Activity)(ctx instanceof Activity ? ctx : mContext)).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					cancelCyclePayFramework(tradeNo, ctx, payListener);
				}
			});
		} else {
			cancelCyclePayFramework(tradeNo, ctx, payListener);
		}
		return 0;
	}
	
	private void cancelCyclePayFramework(final String tradeNo, final Context ctx,
			final CallbackListener<PayResult> payListener) {
		Framework.getInstance().init(ctx, new Framework.OnInitListener() {
			@Override
			public void onInit(boolean state) {
				if (!state) {
					Logger.w(TAG, "ODIN Framework init failed.");
					payListener.callback(-1, null);
					return ;
				}
				paymentServiceBridge=new PaymentServiceBridge();
				paymentServiceBridge.cancelCyclePay(tradeNo, ctx, payListener);
			}
		});
	}

	@Override
	public int queryPayment(final QueryPayment queryPayment, final Context ctx,
			final CallbackListener<PaymentState> paymentListener) {
		// Uses the same dispatch as uniPayExt, and the query result is delivered through
		// paymentListener.
		if (paymentServiceBridge != null) {
			paymentServiceBridge.queryPayment(queryPayment, ctx, paymentListener);
			return 0;
		}

		if (ctx instanceof Activity || mContext instanceof Activity) {
			((Activity)(ctx instanceof Activity ? ctx : mContext)).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					queryPaymentFramework(queryPayment, ctx, paymentListener);
				}
			});
		} else {
			queryPaymentFramework(queryPayment, ctx, paymentListener);
		}
		return 0;
	}
	
	private void queryPaymentFramework(final QueryPayment queryPayment, final Context ctx,
			final CallbackListener<PaymentState> paymentListener) {
		Framework.getInstance().init(ctx, new Framework.OnInitListener() {
			@Override
			public void onInit(boolean state) {
				if (!state) {
					Logger.w(TAG, "ODIN Framework init failed.");
					paymentListener.callback(-1, null);
					return ;
				}
				paymentServiceBridge=new PaymentServiceBridge();
				paymentServiceBridge.queryPayment(queryPayment, ctx, paymentListener);
			}
		});
	}

	@Override
	public int authPermission(final String productid, final String productType,
			final CallbackListener<AuthResult> authListener) {
		if(paymentServiceBridge!=null){
			paymentServiceBridge.authPermission(productid, productType, authListener);
			return 0;
		}

		// Before initialising, the platform service must supply a context. If it has none, or its
		// classes are missing at runtime, -11 is both returned and sent to the listener.
		try {
			if (AbilityServiceFactory.getInstance().getPlatformService().getContext() == null) {
				authListener.callback(-11, null);
				return -11;
			}
		} catch (NoClassDefFoundError e) {
			authListener.callback(-11, null);
			return -11;
		}
		// There is no ctx parameter here, so only mContext can reach the UI thread. Before Init
		// has run it is null and the helper runs on the calling thread.
		if (mContext instanceof Activity) {
			((Activity)mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					authPermissionFramework(productid, productType, authListener);
				}
			});
		} else {
			authPermissionFramework(productid, productType, authListener);
		}
		return 0;
	}
	
	private void authPermissionFramework(final String productid, final String productType,
			final CallbackListener<AuthResult> authListener) {
		// Initialises with the platform service's context, the same one checked non-null before
		// this helper was scheduled.
		Framework.getInstance().init(AbilityServiceFactory.getInstance().getPlatformService().getContext(), new Framework.OnInitListener() {
			@Override
			public void onInit(boolean state) {
				if (!state) {
					Logger.w(TAG, "ODIN Framework init failed.");
					authListener.callback(-1, null);
					return ;
				}
				paymentServiceBridge=new PaymentServiceBridge();
				paymentServiceBridge.authPermission(productid, productType, authListener);
			}
		});
	}

	@Override
	public int authPermission(final String productid, final String productType,
			final String contentId, final CallbackListener<AuthResult> authListener) {
		// Uses the same checks and the same -11 error as the two-argument overload, and contentId
		// is forwarded unchanged.
		if(paymentServiceBridge!=null){
			paymentServiceBridge.authPermission(productid, productType, contentId, authListener);
			return 0;
		}

		try {
			if (AbilityServiceFactory.getInstance().getPlatformService().getContext() == null) {
				authListener.callback(-11, null);
				return -11;
			}
		} catch (NoClassDefFoundError e) {
			authListener.callback(-11, null);
			return -11;
		}
		if (mContext instanceof Activity) {
			((Activity)mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					authPermissionFramework(productid, productType, contentId, authListener);
				}
			});
		} else {
			authPermissionFramework(productid, productType, contentId, authListener);
		}
		return 0;
	}
	
	private void authPermissionFramework(final String productid, final String productType, final String contentId,
			final CallbackListener<AuthResult> authListener) {
		Framework.getInstance().init(AbilityServiceFactory.getInstance().getPlatformService().getContext(), new Framework.OnInitListener() {
			@Override
			public void onInit(boolean state) {
				if (!state) {
					Logger.w(TAG, "ODIN Framework init failed.");
					authListener.callback(-1, null);
					return ;
				}
				paymentServiceBridge=new PaymentServiceBridge();
				paymentServiceBridge.authPermission(productid, productType, contentId, authListener);
			}
		});
	}

	@Override
	public String getSDKVersion() {
		String ret=null;
		// Returns null both when no bridge exists and when the bridge reports an empty version.
		if(paymentServiceBridge!=null&&!StringUtil.isEmpty(paymentServiceBridge.getSDKVersion())){
			ret=paymentServiceBridge.getSDKVersion();
		}
		return ret;
	}

	@Override
	public String getLoginUin() {
		String ret=null;
		// Like getSDKVersion, this maps a missing bridge or an empty value to null.
		if(paymentServiceBridge!=null&&!StringUtil.isEmpty(paymentServiceBridge.getLoginUin())){
			ret=paymentServiceBridge.getLoginUin();
		}
		return ret;
	}
	
	@Override
	public void destroy() {
		// With no bridge there is nothing to release, so only a warning is logged. After a real
		// destroy() the field stays set, and later calls keep using the same bridge instance.
		if (paymentServiceBridge == null) {
			Logger.w(TAG, "destroy, no service bridge, please init first.");
			return ;
		}
		paymentServiceBridge.destroy();
	}
}
