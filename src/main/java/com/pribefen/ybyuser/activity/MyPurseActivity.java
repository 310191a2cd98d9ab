/*
 * Runs the wallet screen. It shows the account and coupon balances, an advertising picture and one
 * payment panel, and it starts top-ups through several payment paths. Each pay button handler
 * follows the same steps. It validates the typed amount, disables the button and asks CreateCZ for
 * an order. On success it hands the order to a payment SDK or a QR popup, then re-enables the
 * button. Results from background callbacks and the wallet broadcast come back through the shared
 * handler, whose message 2 redraws both balances. The receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.coocaa.ccapi.CcApi;
import com.coocaa.ccapi.OrderData;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.BusinessMode;
import com.pribefen.ybyuser.popup.GetCZListPopup;
import com.pribefen.ybyuser.popup.QRcodePopup;
import com.pribefen.ybyuser.server.MyHTTPServer;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.webserver.CreateCZ;
import com.pribefen.ybyuser.webserver.GetCZList;
import com.pribefen.ybyuser.webserver.GetPurseExcADPic;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.xiaomi.mitv.osspay.sdk.data.PayOrder;
import com.xiaomi.mitv.osspay.sdk.proxy.PayCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱包
 */

public class MyPurseActivity extends com.pribefen.ybyuser.BaseActivity implements View.OnClickListener,View.OnFocusChangeListener,TextView.OnEditorActionListener {

	private MyApplication myApplication;
	/**
	 * A TextView used as the back button; the click is handled in onClick.
	 */
	private TextView btn_back;
	private ImageView picimage;
	/**
	 * yue shows the account balance (getMoneyAccount) and kediyue the coupon amount
	 * (getMoneyGrand); both are redrawn in onResume and by handler message 2.
	 */
	private TextView yue,kediyue;
	private ImageButton change10,change50,change100,change500;
	private EditText chargeMoney;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only delivers while this
	 * activity exists.
	 */
	private PBBraodCoastrecevie braodCoastrecevie;
	private TextView rechargeRecord;
	protected ImageLoader imageLoader;
	/**
	 * Built once in initImageLoader and reused for every ad picture load in handler message 1.
	 */
	private DisplayImageOptions options;
	/**
	 * Message codes: 1 loads the ad picture from the relative path in obj; 2 redraws both balances
	 * from getUser(); 3 and 4 toast obj only when strIsNull reports false.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The server gives a relative path, which is joined to Constant.serverIP: a path
				// "img/a.jpg" becomes serverIP + "/img/a.jpg".
				imageLoader.displayImage(Constant.serverIP + "/" + msg.obj, picimage, options);
				break;
			case 2:
				kediyue.setText(getResources().getString(R.string.coupons) + MyApplication.getUser().getMoneyGrand()+ getResources().getString(R.string.yuan));
				yue.setText(getResources().getString(R.string.account_balance) + MyApplication.getUser().getMoneyAccount() + getResources().getString(R.string.yuan));
				break;
			case 3:
				String str1 = (String) msg.obj;
				if (!StringUtils.strIsNull(str1)) {
					Toast.makeText(MyPurseActivity.this, str1, Toast.LENGTH_SHORT).show();
				}
				break;
			case 4:
				String obj = (String) msg.obj;
				if (!StringUtils.strIsNull(obj)) {
					Toast.makeText(MyPurseActivity.this, obj, Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	@Override
	public
	void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		setContentView(R.layout.my_purse_activity_layout);
		myApplication = (MyApplication) this.getApplication();
		MyApplication.acticitys.add(this);
		// Each branch sets all four payment panels so that exactly one stays visible. 99 shows
		// aliyunpay and 1033 shows cwpay. 105 shows xmpay when thirdPayProxy reports feature
		// support, else weixinpay. Any other value shows weixinpay.
		if(Constant.appID==99){
			findViewById(R.id.aliyunpay).setVisibility(View.VISIBLE);
			findViewById(R.id.weixinpay).setVisibility(View.GONE);
			findViewById(R.id.cwpay).setVisibility(View.GONE);
			findViewById(R.id.xmpay).setVisibility(View.GONE);
		}else if(Constant.appID==1033){
			findViewById(R.id.aliyunpay).setVisibility(View.GONE);
			findViewById(R.id.weixinpay).setVisibility(View.GONE);
			findViewById(R.id.cwpay).setVisibility(View.VISIBLE);
			findViewById(R.id.xmpay).setVisibility(View.GONE);
		}else if(Constant.appID==105){
			if(MyApplication.instance.thirdPayProxy.isSupportFeature()){
				findViewById(R.id.aliyunpay).setVisibility(View.GONE);
				findViewById(R.id.weixinpay).setVisibility(View.GONE);
				findViewById(R.id.cwpay).setVisibility(View.GONE);
				findViewById(R.id.xmpay).setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.xmpay).setVisibility(View.GONE);
				findViewById(R.id.aliyunpay).setVisibility(View.GONE);
				findViewById(R.id.cwpay).setVisibility(View.GONE);
				findViewById(R.id.weixinpay).setVisibility(View.VISIBLE);
			}
		}else{
			findViewById(R.id.xmpay).setVisibility(View.GONE);
			findViewById(R.id.aliyunpay).setVisibility(View.GONE);
			findViewById(R.id.cwpay).setVisibility(View.GONE);
			findViewById(R.id.weixinpay).setVisibility(View.VISIBLE);
		}
		picimage = (ImageView) findViewById(R.id.picimage);
		yue = (TextView) findViewById(R.id.yue);
		kediyue = (TextView) findViewById(R.id.kediyue);
		change10 = (ImageButton) findViewById(R.id.change10);
		change50 = (ImageButton) findViewById(R.id.change50);
		change100 = (ImageButton) findViewById(R.id.change100);
		change500 = (ImageButton) findViewById(R.id.change500);
		rechargeRecord = (TextView) findViewById(R.id.rechargeRecord);
		chargeMoney = (EditText) findViewById(R.id.chargeMoney);
		change10.setOnClickListener(this);
		change50.setOnClickListener(this);
		change100.setOnClickListener(this);
		change500.setOnClickListener(this);
		rechargeRecord.setOnClickListener(this);
		chargeMoney.setOnFocusChangeListener(this);
		chargeMoney.setOnClickListener(this);
		chargeMoney.setOnEditorActionListener(this);
		
		// Must run before the ad request below, because message 1 uses imageLoader and options.
		initImageLoader();
		
		btn_back = (TextView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		new GetPurseExcADPic(MyPurseActivity.this) {
			@Override
			public void handleResponse(com.pribefen.ybyuser.webserver.GetPurseExcADPic.ResObj rs) {
				// The picture URL goes through the handler so the ImageView is updated from the
				// handler's thread rather than the request callback.
				handler.obtainMessage(1, rs.getPicUrl()).sendToTarget();
			}
		}.excute();
		// 注册钱包消息广播接收，发送方需持有自定义权限
		braodCoastrecevie = new PBBraodCoastrecevie();
		IntentFilter filter = new IntentFilter("ACTION_QIANBAO_TEXT_MSG");
		MyPurseActivity.this.context.registerReceiver(braodCoastrecevie, filter, "com.pribefen.ybyuser.permissions.MY_BROADCAST", null);
		
		// The broadcast filter string must match the action checked in
		// PBBraodCoastrecevie.onReceive.
		System.out.println("钱包界面！！！！");
	}
	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		// Caches on disc, samples down by an integer factor and uses RGB_565 (two bytes per pixel
		// instead of four). It clears the view before each load and fades the new image in over
		// 100 ms.
		options = new DisplayImageOptions.Builder()
				.cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(100)).build();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Balances are reread on every resume, so they reflect changes made while the screen was
		// hidden.
		kediyue.setText(getResources().getString(R.string.coupons) + MyApplication.getUser().getMoneyGrand()+ getResources().getString(R.string.yuan));
		yue.setText(getResources().getString(R.string.account_balance) + MyApplication.getUser().getMoneyAccount() + getResources().getString(R.string.yuan));
		// If MyHTTPServer is not among the running services, it is started 3000 ms later through
		// the handler; when it is already running, nothing is scheduled.
		boolean isSerRunning = isServiceWork(this,MyHTTPServer.class.getName());
		if (!isSerRunning) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent ser = new Intent(MyPurseActivity.this,MyHTTPServer.class);
					startService(ser);
				}
			}, 3000);
		}
	}
	public void payByxmpay(View view){
		if(chargeMoney.getText().toString().trim().length()==0){
			Toast.makeText(MyPurseActivity.this, getResources().getString(R.string.please_enter_the_amount), Toast.LENGTH_SHORT).show();
			return;
		}
		// An empty field is rejected above. Text that is not a number is rejected here, before
		// the button is disabled.
		final Float money = typedAmount();
		if (money == null) return;
		// The button stays unclickable until CreateCZ answers. This blocks repeated taps from
		// creating several orders for one top-up.
		view.setClickable(false);
		// 8 is the type code sent with this order; the other pay methods send 7, 1 and 4.
		new CreateCZ(MyPurseActivity.this,MyApplication.getUser().getId(),8,money) {
				
		
			@Override
			public void handleResponse(ResObj rs) {
					if (rs.getRET_CODE() == 1) {
						final String xmOrderNo=rs.getXmOrderNo();
						// On a successful order the server's order number and the same typed
						// amount go to XMPlay, which starts the SDK payment.
						XMPlay(xmOrderNo,money);
					} else {
						((Activity) view.getContext()).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(view.getContext(),"请求支付失败！", Toast.LENGTH_LONG).show();
							}
						});
					}
				((Activity) view.getContext()).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								view.setClickable(true);
							}
						});
			}
		}.excute();
	}
	private void XMPlay(String xmOrderNo,float money) {
		// The SDK receives 0 as its first argument.
		long xmapp = Long.parseLong("0");
		// The amount goes to createOrderAndPay in cents. money*100 is rounded to the nearest
		// long: 12.5 becomes 1250.
		MyApplication.instance.thirdPayProxy.createOrderAndPay(
				xmapp, xmOrderNo,//您的应用所获取的小米开放平台订单ID
				"钱包充值",//订单描述
				//金额单位为分
				Math.round(money*100d),
				"钱包充值",
				"小米支付",
				new PayCallback() {
					@Override
					public void onSuccess(PayOrder order) {
						System.out.println(order);
						// A null order is treated as no result, so no toast is shown.
						if(order!=null){
							handler.obtainMessage(3, "支付成功").sendToTarget();
						}
					}
					@Override
					public void onError(int code, String message) {
						System.out.println("code=="+code+"  message=="+message);
						// The code and message are only printed; the user sees the fixed failure
						// text.
						handler.obtainMessage(4, "支付失败").sendToTarget();
						//支付失败，请查看错误码，查阅错误信息
					}
				});
	}
	public void payBycwpay(View view){
		 if(chargeMoney.getText().toString().trim().length()==0){
			 Toast.makeText(MyPurseActivity.this, getResources().getString(R.string.please_enter_the_amount), Toast.LENGTH_SHORT).show();
			 return;
		 }
		 // Same validation as payByxmpay; an empty or non-numeric field stops before any order or
		 // button change.
		 final Float money = typedAmount();
		 if (money == null) return;
		 view.setClickable(false);
		 new CreateCZ(MyPurseActivity.this,MyApplication.getUser().getId(),7,money) {
			 @Override
			 public void handleResponse(ResObj rs) {
				 if (rs.getRET_CODE() == 1) {
						final String skyOrderNo = rs.getSkyOrderNo();
						// skyOrderNo becomes the trade id of the CcApi purchase.
						CwPlay(skyOrderNo,money);
					} else {
						((Activity) view.getContext()).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(view.getContext(), "请求支付失败！", Toast.LENGTH_LONG).show();
							}
						});
					}
				((Activity) view.getContext()).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								view.setClickable(true);
							}
						});
			 }
		 }.excute();
	}
	private void CwPlay(String skyOrderNo,float money) {
		OrderData orderData=new OrderData();
		orderData.setappcode("YOUR_COOCAA_APPCODE");
		orderData.setTradeId(skyOrderNo);
		orderData.setProductName("钱包充值");
		orderData.setProductsubName("钱包充值");
		orderData.setProductType("虚拟");
		JSONObject jsonObject=new JSONObject();
		try {
			// If building the JSON fails, the trace is printed and the order continues without a
			// special type.
			jsonObject.put("notify_url", "http://www.payhost.example/notify/paynotify.ashx");
			orderData.setSpecialType(jsonObject.toString());
		} catch (JSONException e) {
		  e.printStackTrace();
		}
		// Passed in the typed unit unchanged, unlike XMPlay, which converts to cents.
		orderData.setamount(money);
		CcApi ccapi=new CcApi(MyPurseActivity.this);
		ccapi.purchase(orderData,new CcApi.PurchaseCallBack() {
			@Override
			public void pBack(final int i, String tradeid, String orderid, String message, double style, String data, String other) {
				// i == 0 counts as success. The SDK's message is preferred and the fixed text is
				// used only when it is empty: i=0 with an empty message toasts "支付成功".
				if(i==0){
					if(StringUtils.strIsNull(message)){
					  handler.obtainMessage(3, "支付成功").sendToTarget();
					}else{
					  handler.obtainMessage(3, message).sendToTarget();
					}
				}else{
					if(StringUtils.strIsNull(message)){
					  handler.obtainMessage(4, "支付失败").sendToTarget();
					}else{
					  handler.obtainMessage(4, message).sendToTarget();
					}
				}
			}
		});
	}
	public void payByweixin(final View view) {
		if (chargeMoney.getText().toString().trim().length() == 0) {
			Toast.makeText(MyPurseActivity.this,getResources().getString(R.string.please_enter_the_amount),Toast.LENGTH_SHORT).show();
			return;
		}
		final Float m = typedAmount();
		if (m == null) return;
		// The click is logged only after the amount parses, so invalid entries are not recorded.
		HBUploadLog.getInstance().upload("click","点击微信支付", "我的钱包页面",
				System.currentTimeMillis(), 0l);
		view.setClickable(false);
		new CreateCZ(MyPurseActivity.this,MyApplication.getUser().getId(),1,m) {
			@Override
			public void handleResponse(ResObj rs) {
				if (rs.getRET_CODE() == 1) {
					// When the popup closes with flag true, message 2 redraws the balances from
					// getUser().
					QRcodePopup qp = new QRcodePopup() {
						@Override
						public void back(boolean flag) {
							super.back(flag);
							if (flag) {
								handler.sendEmptyMessage(2);
							}
						}
					};
					// The QR popup receives the server's payUrl, the amount and a scan prompt
					// string.
					qp.getQRcodePopup(MyPurseActivity.this, view,
							rs.getPayUrl(),
							m,
							getResources().getString(R.string.the_wallet_top_up), R.string.weixingshaomiaofukuan);
				} else {
					((Activity) view.getContext()).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(view.getContext(),getResources().getString(R.string.request_payment_failure), Toast.LENGTH_LONG).show();
						}
					});
				}
				((Activity) view.getContext()).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						view.setClickable(true);
					}
				});
			}
		}.excute();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Resets the static QRcodePopup.back each time this screen leaves the foreground.
		QRcodePopup.back = 0;
	}
	/**
	 * Set when the activity object is created. onDestroy reports it as the start of the browse
	 * period.
	 */
	long hbstarttime = System.currentTimeMillis();
	/** The typed amount, or null (the user is told) when the text is not a number. */
	private Float typedAmount() {
		try {
			// Leading and trailing spaces are trimmed first: " 12.50 " gives 12.5, "abc" gives
			// null after a toast.
			return Float.valueOf(chargeMoney.getText().toString().trim());
		} catch (NumberFormatException e) {
			Toast.makeText(MyPurseActivity.this, getResources().getString(R.string.please_enter_the_amount), Toast.LENGTH_SHORT).show();
			return null;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the receiver registration made in onCreate, then logs the browse period from
		// hbstarttime to now.
		unregisterReceiver(braodCoastrecevie);
		HBUploadLog.getInstance().upload("browse", "", "我的钱包页面",
				hbstarttime, System.currentTimeMillis());
	}
	public void payByZFB(final View view) {
		if (chargeMoney.getText().toString().trim().length() == 0) {
			Toast.makeText(MyPurseActivity.this, getResources().getString(R.string.please_enter_the_amount),Toast.LENGTH_SHORT).show();
			return;
		}
		final Float m = typedAmount();
		if (m == null) return;
		HBUploadLog.getInstance().upload("click","点击支付宝支付", "我的钱包页面",
				System.currentTimeMillis(), 0l);
		view.setClickable(false);
		 // Duration 1 equals Toast.LENGTH_LONG.
		 Toast.makeText(MyPurseActivity.this,"正在进行支付安全检测。。。",1).show();;
		new CreateCZ(MyPurseActivity.this,MyApplication.getUser().getId(), 4, m) {
			@Override
			public void handleResponse(ResObj rs) {
				if (rs.getRET_CODE() == 1) {
					// A QR popup is shown only for payType 1. With any other payType nothing is
					// displayed, and the button is still re-enabled below.
					if (rs.getPayType() == 1) {
						// This popup has no back override, so closing it does not send message 2;
						// the balances refresh on the next onResume or wallet broadcast.
						QRcodePopup qp = new QRcodePopup();
						qp.getQRcodePopup(MyPurseActivity.this, view, rs.getPayUrl(),
								m,
								getResources().getString(R.string.the_wallet_top_up),R.string.zhifubaoshaomiaofukuan);
					} else {
						rs.getPayType();
					}
					
				} else {
					((Activity) view.getContext()).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(view.getContext(),
									getResources().getString(R.string.request_payment_failure), Toast.LENGTH_LONG).show();
						}
					});
				}
				((Activity) view.getContext()).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						view.setClickable(true);
					}
				});
			}
		}.excute();
	}
	public void payByMessage(View view) {
		// 每点击一次支付按钮就上报一次
		HBUploadLog.getInstance().upload("click","点击短信支付", "我的钱包页面",
				System.currentTimeMillis(), 0l);
		// No order is created; the click is logged and a prompt toast is shown.
		Toast.makeText(view.getContext(),getResources().getString(R.string.please_look), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			HBUploadLog.getInstance().upload("click", "点击退出", "我的钱包页面",
					System.currentTimeMillis(), 0l);
			finish();
			break;
		case R.id.chargeMoney:
			View[] views = {};
			// A click and gaining focus (onFocusChange) both open the same number popup for the
			// amount field.
			numberPopup((EditText)v, false, true, views);
			break;
		case R.id.rechargeRecord:
			// Asks for the user's recharge list. A non-empty list opens GetCZListPopup, an empty
			// one shows the no-records toast and a failed request shows the load-failed toast.
			GetCZList gc = new GetCZList(MyPurseActivity.this,MyApplication.getUser().getId(),1, 1) {
				@Override
				public void handleResponse(ResObj rs) {
					if (rs.getRET_CODE() == 1) {
						if (rs.getZfList().size() > 0) {
							// The popup's focus and click callbacks are overridden with empty
							// bodies, so only the list display is used.
							GetCZListPopup czlp = new GetCZListPopup() {
								@Override
								public void onFocusChange(View v, boolean hasFocus) {
								}
								@Override
								public void onClick(View v) {
								}
							};
							czlp.getPopup(MyPurseActivity.this, v,rs.getZfList());
						} else {
							((Activity) v.getContext()).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(MyPurseActivity.this,getResources().getString(R.string.had_not_prepaid_phone_records),Toast.LENGTH_LONG).show();
								}
							});
						}
					} else {
						((Activity) v.getContext()).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(MyPurseActivity.this,getResources().getString(R.string.load_data_failed),Toast.LENGTH_LONG).show();
							}
						});
					}

				}
			};
			gc.excute();
			break;
		case R.id.change10:
			// Each preset button replaces the field text: change50 sets "50", which a pay button
			// then parses as 50.0.
			chargeMoney.setText(String.valueOf(10));
			break;
		case R.id.change50:
			chargeMoney.setText(String.valueOf(50));
			break;
		case R.id.change100:
			chargeMoney.setText(String.valueOf(100));
			break;
		case R.id.change500:
			chargeMoney.setText(String.valueOf(500));
			break;
		default:
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		int id = v.getId();
		if (id == R.id.chargeMoney && hasFocus) {
			View[] views = {};
			numberPopup((EditText)v, false, true, views);
		}
	}
	 public boolean isServiceWork(Context mContext, String serviceName) { 
	     boolean isWork = false; 
	     ActivityManager myAM = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);  
	     // Only the first 40 running services are examined; a match past that limit is not seen
	     // and the method returns false.
	     List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(40); 
	     if (myList.size() <= 0) { 
	         return false; 
	     } 
	     for (int i = 0; i < myList.size(); i++) {  
	         // Compared by full class name, which is why onResume passes
	         // MyHTTPServer.class.getName().
	         String mName = myList.get(i).service.getClassName().toString(); 
	         if (mName.equals(serviceName)) { 
	             isWork = true; 
	             break; 
	         } 
	     } 
	     return isWork; 
	 } 

	// 钱包消息广播接收
	private class PBBraodCoastrecevie extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action string must equal the one registered in onCreate.
			if (intent.getAction().equals("ACTION_QIANBAO_TEXT_MSG")) {
				BusinessMode bm = (BusinessMode) intent.getSerializableExtra("BusinessMode");
				System.out.println("是我？？？？接收到广播了");
				// A missing BusinessMode or any business value other than 1 is ignored. A match
				// toasts its text and sends message 2 so the balances are redrawn.
				if (bm != null && bm.getBusiness() == 1) {
					Toast toast = Toast.makeText(context, bm.getTxtInfo(), Toast.LENGTH_SHORT);
					toast.show();
					handler.sendEmptyMessage(2);
				}
			}
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning false leaves the editor action to the default handling.
		return false;
	}


}
