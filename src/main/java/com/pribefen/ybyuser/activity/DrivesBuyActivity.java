/*
 * Shows one product in a web page inside a scroll view and starts a paid order for it from a pay
 * button, for a remote-control (D-pad) screen. The product comes as a DriveInfo intent extra, or
 * is fetched by id through DriverInfoServer when that extra is absent; updateView then sets the
 * button labels and loads the goods page. loadWEPlay asks YCSPPayBySev for an order, then picks a
 * payment path by Constant.payType; failed requests are retried once a second through mhandler.
 * The result for request code 1122 comes back in onActivityResult. onDestroy destroys the web view
 * and sets layout_webView to null, and the async callbacks check that null to drop late responses.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.model.DriveInfo;
import com.pribefen.ybyuser.model.PaymentSon;
import com.pribefen.ybyuser.myview.BuyButton;
import com.pribefen.ybyuser.myview.MyWebView;
import com.pribefen.ybyuser.popup.ScanTheQrCodePopup;
import com.pribefen.ybyuser.popup.SimpleWeiXinPay;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.webserver.DriverInfoServer;
import com.pribefen.ybyuser.webserver.YCSPPayBySev;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sdk.commplatform.Commplatform;
import com.sdk.commplatform.entry.PayResult;
import com.sdk.commplatform.listener.CallbackListener;

public class DrivesBuyActivity extends Activity implements View.OnClickListener {
	private View payButton;
	BuyButton minus_mount, add_mount, Immediately_consult;
	DriveInfo driveModel ;
	MyWebView layout_webView;
	TextView payButton_text, Immediately_consult_text, numberOfGoodsText, units;
	ImageView progress, yindao;
	protected ImageLoader imageLoader;
	DisplayImageOptions options;
	private ScrollView layout_sc;
	/**
	 * Message 1 re-runs updateView, and loadWEPlay sends it on each successful order. Message 2,
	 * sent on failure, is ignored here. Retry runnables are also posted on this handler, so
	 * clearing it in onDestroy cancels any pending retry.
	 */
	Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				updateView();
			}
		};
	};
	/**
	 * Read only when no DriveInfo extra was passed, with a default of 1, and used as the id for
	 * load().
	 */
	int driveId;
    /**
     * Set from each successful pay response and placed in the address URL built in
     * onActivityResult.
     */
    String orderId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏
		setContentView(R.layout.drives_buy_activity_layout);
		payButton_text = (TextView) findViewById(R.id.payButton_text);
		Immediately_consult_text = (TextView) findViewById(R.id.Immediately_consult_text);
		numberOfGoodsText = (TextView) findViewById(R.id.numberOfGoodsText);
		yindao = (ImageView) findViewById(R.id.drives_yindao);
		
	    AlphaAnimation mHideAlphaAnim = new AlphaAnimation( 0.0f, 1.0f);  
	    mHideAlphaAnim.setDuration(2000);
	    yindao.startAnimation(mHideAlphaAnim);
		units = (TextView) findViewById(R.id.units);
		driveModel = (DriveInfo) getIntent().getSerializableExtra("DriveInfo");
		// Appending "" turns the doctor id into a string, so the consult button is hidden when
		// there is no doctor or its id string is empty.
		mDoctorM = driveModel == null ? null : driveModel.getmDoctorM();
		if(mDoctorM==null||StringUtils.strIsNull(mDoctorM.getDocId()+"")){
			findViewById(R.id.Immediately_consult).setVisibility(View.GONE);
		}
		// For type 5 the price block is hidden and the pay button is relabelled; onClick then
		// finishes the activity instead of ordering.
		if(driveModel != null && driveModel.getType()==5){
			findViewById(R.id.jiage).setVisibility(View.GONE);
			payButton_text.setText("返    回");
		}else if(driveModel != null && !StringUtils.strIsNull(driveModel.getButtonText())){
		// getButtonText holds three labels joined by a separator character, such as "A魏B魏C", which
		// gives pay label "A", consult label "B" and units "C". Fewer than three parts makes the
		// index [1] or [2] throw.
		payButton_text.setText(driveModel.getButtonText().split("魏")[0]);
		Immediately_consult_text.setText(driveModel.getButtonText().split("魏")[1]);
		units.setText(driveModel.getButtonText().split("魏")[2]);
		MyToast.makeText(driveModel.getButtonText()+"=立即购买="+driveModel.getButtonText().split("魏")[0]+"=立即购买="+driveModel.getButtonText().split("魏")[2]);
		}
		
		setView();
		addListener();
		// With no model yet, load() fetches it and its response calls updateView; otherwise the
		// view is filled at once.
		if (driveModel == null) {
			driveId = getIntent().getIntExtra("driveId", 1);
			load();
		} else {
			updateView();
		}
		progress = (ImageView) findViewById(R.id.progress);
		AnimationDrawable spinner = (AnimationDrawable) progress.getBackground();
		spinner.start();
		findViewById(R.id.Immediately_consult).setFocusable(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * Only casts, so any fraction is dropped: 12.7f gives 12.
	 */
	public   int px2px(float pxValue) {  
	        return (int) (pxValue);  
	    }  
	private void setView() {
        layout_sc = (ScrollView) findViewById(R.id.layout_sc);
        
		LinearLayout.LayoutParams lp=new  LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		// The web view is built in code with the application context, kept unfocusable so D-pad
		// focus stays on the buttons, and added as the scroll view's only child, which
		// goneWaitWebview later removes.
		layout_webView = new MyWebView(getApplicationContext());
		layout_webView.setLayoutParams(lp);
		layout_webView.setFocusable(false);
		layout_webView.setVisibility(View.INVISIBLE);
		layout_sc.addView(layout_webView);
		payButton = findViewById(R.id.payButton);
		minus_mount = (BuyButton) findViewById(R.id.minus_mount);
		add_mount = (BuyButton) findViewById(R.id.add_mount);
		Immediately_consult = (BuyButton) findViewById(R.id.Immediately_consult);
		
		minus_mount.setFocusable(true);
		add_mount.setFocusable(true);
		// One shared key listener lets D-pad up and down scroll the page from whichever button
		// holds focus.
		payButton.setOnKeyListener(scroolOnKeyListener);
		minus_mount.setOnKeyListener(scroolOnKeyListener);
		add_mount.setOnKeyListener(scroolOnKeyListener);
		Immediately_consult.setOnKeyListener(scroolOnKeyListener);
	}

	void load() {
		new DriverInfoServer(driveId) {
			public void handleResponse(ResObj responseObject) {
				// Any RET_CODE other than 1 is ignored, so the page stays empty with no error
				// shown.
				if (responseObject.getRET_CODE() == 1) {
					driveModel = responseObject.getModel();
					updateView();
				}
			}
		}.excute();
	}

	private void updateView() {
		// layout_webView is null after onDestroy, so a late server response or handler message
		// does nothing.
		if (driveModel != null && layout_webView != null) {
			if(!StringUtils.strIsNull(driveModel.getButtonText())){
			payButton_text.setText(driveModel.getButtonText().split("魏")[0]);
			Immediately_consult_text.setText(driveModel.getButtonText().split("魏")[1]);
			units.setText(driveModel.getButtonText().split("魏")[2]);
			}
			setWebView(driveModel.getDriveId(), driveModel.getType());
			// Focus is taken off the pay button and given back to it 500 ms later, and the consult
			// button is made focusable at the same moment.
			payButton.setFocusable(false);
			payButton_text.postDelayed(new Runnable() {
				@Override
				public void run() {
					findViewById(R.id.Immediately_consult).setFocusable(true);
					payButton.setFocusable(true);
					payButton.requestFocus();
				}
			},500);
		}
	}
	
	private void setWebView(int driveId,int loadType) {
		// Only the goods id and appId go into the URL; loadType is used only in the toast.
		String	url = Constant.serverIP + "/yby/yydj/goodsImg.jsp?goodsId="+driveId+"&appId="+Constant.appID;

		MyToast.makeText(driveModel.getType()+"=setWebView=="+driveId+"==="+loadType);
		layout_webView.loadUrl(url);
		MyToast.printlog("DrivesBuyActivity", layout_webView.getUrl());
		
	}

	private void addListener() {
		payButton.setOnClickListener(this);
	}

	DoctorM mDoctorM;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.minus_mount:
			if (numberOfGoods > 1) {
				numberOfGoods--;
				numberOfGoodsText.setText(""+numberOfGoods);
			}
			break;
		case R.id.add_mount:
			if (numberOfGoods < 100) {
				numberOfGoods++;
				numberOfGoodsText.setText(""+numberOfGoods);
			}
			break;
		case R.id.Immediately_consult:
			Intent intent = new Intent(DrivesBuyActivity.this ,
					GuideEasyActivity.class);
			intent.putExtra("doc", mDoctorM);
			startActivity(intent);
			break;
		case R.id.payButton:
			// Type 5 products use this button as a return button; every other type starts an order
			// for the current quantity.
			if (driveModel != null) {
				if(driveModel.getType()==5){
					finish();
				}else{
				loadWEPlay(driveModel.getDriveId(), driveModel.getType());
				}
			}
			break;
		}

	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode,event);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While Constant.popupWindowShow is true, back is passed on as unhandled instead of
		// closing the activity; it is set during the payType 12 flow and cleared in
		// onActivityResult.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.i("msgt", Constant.popupWindowShow + "弹出框");
			if (Constant.popupWindowShow) {// 如果二维码对话框展开的话，则跳过不能返回
				return false;
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		Log.i("msgt","走了onDestroy");
		// Pending retries and update messages are cancelled before the web view is destroyed, so
		// none of them run against a destroyed view.
		mhandler.removeCallbacksAndMessages(null);
		goneWaitWebview();
		super.onDestroy();
	}

	public void goneWaitWebview() {
		try {
			// Loads a blank page, clears history, detaches the view from the scroll view and
			// destroys it. Any exception is printed and swallowed, so teardown never stops
			// onDestroy.
			layout_webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null); 
			layout_webView.clearHistory();
			layout_webView.setVisibility(View.GONE);
			layout_sc.removeAllViews();
			layout_webView.destroy();
			layout_webView = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The "back" extra gives the state: 0 not paid, 1 paid, 2 failed, 3 order info not
		// fetched. Only state 1 acts, showing a QR popup whose URL carries the user id and the
		// latest orderId. popupWindowShow is cleared first so back works again.
		if (requestCode == 1122 && resultCode == RESULT_OK) {// 当贝支付

			Bundle bundle = data.getExtras();
			bundle.getString("Out_trade_no");
			Constant.popupWindowShow = false;
			int state = bundle.getInt("back");
			switch (state) {
			case 0:
				Log.i("dbpay", "还未支付");
				break;
			case 1:
				Log.i("dbpay", "支付成功");
				
				String address_url = Constant.serverIP + "/yby/mobile/address.html?uid="+MyApplication.getUserId()+"&orderId="+orderId;
				new ScanTheQrCodePopup() {
					@Override
					public void paySucc() {
					}
					@Override
					public void back() {
					}

				}.show(layout_sc, address_url, "请使用微信扫描二维码设置收货地址");
				break;

			case 2:
				Log.i("dbpay", "支付失败");
				break;
			case 3:
				Log.i("dbpay", "订单信息获取失败");
			}
		}

	}

	/**
	 * Counts failed pay requests across recursive loadWEPlay calls; it is kept per activity
	 * instance.
	 */
	int pay_rr;

	/**
	 * Kept between 1 and 100 by the minus and add cases, and sent as the order quantity.
	 */
	int numberOfGoods = 1;

 
       void loadWEPlay(final int docId,final int type) {
		// The pay button stays unclickable until a request succeeds or the retries run out. During retries it remains
		// disabled.
		payButton.setClickable(false);
		
		MyToast.weiXinPAyText(docId+"=="+type);
		new YCSPPayBySev(MyApplication.getUserId(), docId + "", Constant.payType,type, numberOfGoods,ProductName) {
			@Override
			public void handleResponse(ResObj responseObject) {
				// The activity has been destroyed, so the response is dropped and the button state
				// is left as it is.
				if (layout_webView == null) {
					return;
				}
				if (responseObject.getRET_CODE() == 1) {
					payButton.setClickable(true);
					mhandler.obtainMessage(1, responseObject).sendToTarget();
					orderId = responseObject.getOrderId();
					
					// payType 12 hands the order to MyApplication.dalsariaPay and sets
					// popupWindowShow; 13 pays through Commplatform.uniPayExt with a PaymentSon
					// payment; any other value shows a SimpleWeiXinPay popup with the pay URL and
					// total price.
					if (Constant.payType == 12) {// 当贝
						MyToast.makeText("loadWEPlay加载当贝支付所需数据");
						Constant.popupWindowShow =true;
						MyApplication.instance.dalsariaPay(DrivesBuyActivity.this,
								docId + "", responseObject.getServiceName(),
								responseObject.getTotlePrice() + "", "购买商品",
								responseObject.getDangbeiorderId(), "");
					} else if(Constant.payType ==13){
						// 威富通支付；
						Commplatform.getInstance().uniPayExt(
								PaymentSon.getPayment(responseObject.getOrderId(), responseObject.getServiceName(),ProductName
										,responseObject.getTotlePrice()), DrivesBuyActivity.this,
								new CallbackListener<PayResult>() {
									@Override
									public void callback(int resultCode, PayResult data) {
										// The trade status string is mapped to 0–4, with "9"
										// becoming 4 and any other value leaving -1. The result is
										// only logged.
										String state = data
												.getTradeStatus();
										int status =-1;
										switch (state) {
										
										case "0":
											status = 0;
											// 支付成功
											break;
										case "1":
											status = 1;
											// 订单处理中
											break;
										case "2":
											status = 2;
											// 支付失败，余额不足
											break;
										case "3":
											status = 3;
											// 支付失败，用户取消
											break;
										case "9":
											status = 4;
											// 支付失败，其它错误
											break;
										default:
											break;
										}
										switch (status) {
										
										case 0:
											Log.i("pay",
													"支付成功");
											break;
										case 1:
											Log.i("pay",
													"订单处理中");
											break;
										case 2:
											Log.i("pay",
													"支付失败，余额不足");
											break;
										case 3:
											Log.i("pay",
													"支付失败，用户取消");
											break;
										case 4:
											Log.i("pay",
													"支付失败，其它错误");
											break;
										default:
											break;
										}
									}
		}); 
					}else {
						MyToast.makeText("loadWEPlay加载微信支付成功");
						new SimpleWeiXinPay() {
							@Override
							public void paySucc() {
								
							}
							@Override
							public void back() {
								
							}
						}.show(layout_sc,responseObject.getWeiXinPayUrl(), Constant.weixinBindText+"(￥:"+responseObject.getTotlePrice()+"元)",true,"商品名称:"+responseObject.getServiceName(),orderId);
					} 
				} else {
					MyToast.makeText("loadWEPlay加载微信支付失败");
					mhandler.obtainMessage(2, responseObject).sendToTarget();
					// Each failure retries after 1000 ms until pay_rr reaches 50. Starting from 0,
					// calls 1 to 50 can fail, and the 50th failure sets pay_rr to 50 and
					// re-enables the button instead of calling again.
					mhandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							pay_rr++;
							if (pay_rr < 50) {
								loadWEPlay(docId, type);
							} else {
								payButton.setClickable(true);
							}
						}
					}, 1000);
				}
			}
		}.excute();
	}
	
	
	
	/**
	 * On key down, D-pad down hides the yindao guide image if it is showing and scrolls 500 px,
	 * and D-pad up scrolls 500 px back. Returning true consumes these keys so focus does not move;
	 * every other key falls through.
	 */
	View.OnKeyListener scroolOnKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
					if (yindao.getVisibility() == View.VISIBLE) yindao.setVisibility(View.GONE);
					layout_sc.scrollBy(0, 500);
					return  true;
					
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
					layout_sc.scrollBy(0, -500);
					layout_sc.getScrollY();
					return  true;
				}
			}

			return false;
		}
	};

	
	/**
	 * ProductName is sent to the pay server and into the PaymentSon payment.
	 */
	String TradeId = "2_450650_1475897779131_59",ProductName = "e伴老人行为记录仪";
	double amount =888;
}
