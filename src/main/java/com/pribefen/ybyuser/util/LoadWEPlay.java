/*
 * Starts a purchase for one item and hands it to the payment route picked by Constant.payType.
 * Play() disables the button and requests an order from YCSPPayBySev. On success it posts the
 * result to the handler, which calls the subclass's updateView(). It then passes the order to
 * MyApplication.dalsariaPay for type 12, to Commplatform for type 13, or to SimpleWeiXinPay for
 * any other type. A failed order request is retried once a second through the same handler.
 * loadpaySucc() runs when SimpleWeiXinPay or the Commplatform callback reports a completed
 * payment.
 */
package com.pribefen.ybyuser.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.PaymentSon;
import com.pribefen.ybyuser.popup.SimpleWeiXinPay;
import com.pribefen.ybyuser.webserver.YCSPPayBySev;
import com.sdk.commplatform.Commplatform;
import com.sdk.commplatform.entry.PayResult;
import com.sdk.commplatform.listener.CallbackListener;

import java.util.Calendar;

public abstract class LoadWEPlay {
	View payButton;
	String docId;
	int type;
	String titleStr;
	String ProductName;
	/**
	 * Counts failed order requests in a row; it is reset to 0 on success and when retrying gives
	 * up.
	 */
	int pay_rr;

	public LoadWEPlay(View payButton, String titleStr, String docId, int type, String productName) {
		super();
		this.payButton = payButton;
		this.docId = docId;
		this.type = type;
		this.titleStr = titleStr;
		ProductName = productName;
	}

	public abstract void updateView();

	public abstract void loadpaySucc();

	/**
	 * Built with the no-argument constructor, so it uses the looper of the thread that creates
	 * this object, and updateView() and the retries run on that thread. Only what == 1 reaches
	 * updateView(); the 2 posted after a failure has no branch.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				LoadWEPlay.this.updateView();
			}
		};
	};

	public void Play() {
		payButton.setClickable(false);
		new YCSPPayBySev(MyApplication.getUserId(), docId, Constant.payType, type, 1, ProductName) {
			@Override
			public void handleResponse(ResObj resObj) {
				if (resObj.getRET_CODE() == 1) {
					payButton.setClickable(true);
					pay_rr = 0;
					final String orderId = resObj.getOrderId();
					handler.obtainMessage(1, resObj).sendToTarget();
					if (Constant.payType == 12) {
						Constant.popupWindowShow = true;
						MyToast.makeText("loadWEPlay加载当贝支付所需数据");
						MyApplication.instance.dalsariaPay((Activity) payButton.getContext(), docId,
								resObj.getServiceName(), "" + resObj.getTotlePrice(), ProductName,
								resObj.getDangbeiorderId(), "");
					} else if (Constant.payType == 13) {
						if (docId.equals(Constant.baoyue_id)) {
							// The Constant.baoyue_id item needs Constant.TJbaoyue_id to be loaded
							// first; when it is empty a toast is shown and no payment starts,
							// though the button is already clickable again.
							if (Constant.TJbaoyue_id.length() <= 0) {
								ToastUtil.showToast(payButton.getContext(), "数据未加载成功，请稍后再试", Toast.LENGTH_SHORT,
										Calendar.getInstance().getTimeInMillis());
								return;
							}
							Commplatform.getInstance().subsPay(PaymentSon.getCyclePayment(resObj.getOrderId()),
									payButton.getContext(), callbackListener);
						} else {
							Commplatform.getInstance()
									.uniPayExt(
											PaymentSon.getPayment(resObj.getOrderId(), resObj.getServiceName(),
													ProductName, resObj.getTotlePrice()),
											payButton.getContext(), callbackListener);
						}

					} else {
						MyToast.makeText("loadWEPlay加载微信支付成功");
						new SimpleWeiXinPay() {
							@Override
							public void paySucc() {
								LoadWEPlay.this.loadpaySucc();
							}

							@Override
							public void back() {

							}
						}.show(payButton, resObj.getWeiXinPayUrl(), titleStr, true, "商品名称:" + resObj.getServiceName(),
								orderId);
					}
				} else {
					MyToast.makeText("loadWEPlay加载微信支付失败");
					handler.obtainMessage(2, resObj).sendToTarget();
					// 失败后每秒重试，最多 50 次
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							pay_rr++;
							// Trace: the first failure sets pay_rr to 1 and calls Play() again;
							// when the 50th request in a row fails, pay_rr reaches 50, so it
							// stops, resets the count and re-enables the button.
							if (pay_rr < 50) {
								Play();
							} else {
								pay_rr = 0;
								payButton.setClickable(true);
							}
						}
					}, 1000);
				}
			}
		}.excute();

	}

	/**
	 * Handles results from both subsPay and uniPayExt. The trade status string is mapped to a code
	 * whose log text gives its meaning, and only code 0 calls loadpaySucc(). Any status other than
	 * "0" to "3" or "9" leaves -1, which matches no case and is ignored.
	 */
	CallbackListener<PayResult> callbackListener = new CallbackListener<PayResult>() {

		@Override
		public void callback(int rechargeCode, PayResult result) {
			int statusCode = -1;
			final String tradeStatus = result.getTradeStatus();
			if (tradeStatus.equals("9")) {
				statusCode = 4;
			} else if (tradeStatus.equals("3")) {
				statusCode = 3;
			} else if (tradeStatus.equals("1")) {
				statusCode = 1;
			} else if (tradeStatus.equals("0")) {
				statusCode = 0;
			} else if (tradeStatus.equals("2")) {
				statusCode = 2;
			}

			switch (statusCode) {
			case 0:
				Log.i("pay", "支付成功，订单：" + result.getConsumeStreamId());
				LoadWEPlay.this.loadpaySucc();
				break;
			case 1:
				Log.i("pay", "订单处理中");
				break;
			case 2:
				Log.i("pay", "支付失败，余额不足");
				break;
			case 3:
				Log.i("pay", "支付失败，用户取消");
				break;
			case 4:
				Log.i("pay", "支付失败，其它错误");
				break;

			}
		}

	};
}
