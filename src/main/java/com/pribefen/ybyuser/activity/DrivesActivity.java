/*
 * Shows one product's details on a TV-style screen and lets the user pay for it through one of
 * several payment providers. The product model either arrives in the intent or is fetched by id
 * through DriverInfoServer; updateView then fills the text fields and, after a short delay, loads
 * a server page of product images into the WebView. Pressing pay runs loadWEPlay, which requests
 * an order from YCSPPayBySev and, on success, branches on Constant.payType to a provider; failed
 * requests are retried once a second. Provider callbacks report back through the shared handler,
 * whose message codes are 1 to refresh the view and 5 or 6 to show a toast.
 */
package com.pribefen.ybyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.coocaa.ccapi.CcApi;
import com.coocaa.ccapi.CcApi.PurchaseCallBack;
import com.coocaa.ccapi.OrderData;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.DriveInfo;
import com.pribefen.ybyuser.model.PaymentSon;
import com.pribefen.ybyuser.myview.UnifiedButton;
import com.pribefen.ybyuser.popup.ScanTheQrCodePopup;
import com.pribefen.ybyuser.popup.SimpleWeiXinPay;
import com.pribefen.ybyuser.util.StringUtils;
import com.pribefen.ybyuser.util.downPic.AsyncImageTaskSC;
import com.pribefen.ybyuser.webserver.DriverInfoServer;
import com.pribefen.ybyuser.webserver.YCSPPayBySev;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.sdk.commplatform.Commplatform;
import com.sdk.commplatform.entry.PayResult;
import com.sdk.commplatform.listener.CallbackListener;
import com.xiaomi.mitv.osspay.sdk.data.PayOrder;
import com.xiaomi.mitv.osspay.sdk.proxy.PayCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener for btn_more and pay in addListener; onClick dispatches on the
 * view id.
 */
public class DrivesActivity extends Activity implements OnClickListener {

	/**
	 * Read from the "state" extra; when true, onKeyDown finishes the activity on the back key
	 * itself.
	 */
	private boolean state = false;
	private TextView drive_name,device_sale_num,device_price,device_price_old,drive_txt,drive_info;
	private String[] imgUrl;
	private Button btn_more;
	private View pbar,pay,layout_sc;
	UnifiedButton back;
	ImageView progress,iv;
	/**
	 * Used only when no DriveInfo came with the intent; the "driveId" extra defaults to 1.
	 */
	int driveId;
	/**
	 * Counts the delayed retries scheduled by loadWEPlay after a failed order request; once it
	 * reaches 50 no further retry is scheduled.
	 */
	int pay_rr;
	DriveInfo driveModel;
	RelativeLayout parent_view;

	/**
	 * Set from each successful order response; onActivityResult builds the address URL from it and
	 * the WeChat popup receives it.
	 */
	String orderId;

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.drivesinfo_layout);
		// setView and addListener must run before the extras are handled, because load and the
		// layout listener below use the views they look up.
		setView();
		addListener();
		state = getIntent().getBooleanExtra("state", false);
		driveModel = (DriveInfo) getIntent().getSerializableExtra("DriveInfo");
		// Without a passed model the details are fetched; with one, the view is filled on the
		// WebView's first layout pass, through handler message 1, so it runs after the WebView has
		// been measured.
		if (driveModel == null) {
			driveId = getIntent().getIntExtra("driveId", 1);
			load();
		} else {
			layout_webView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					// Removing the listener first makes the refresh run once; every later layout
					// pass would otherwise send message 1 again.
					layout_webView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					handler.sendEmptyMessage(1);
				}
			});
		}
		progress = (ImageView) findViewById(R.id.progress);
		// The loading animation runs until updateView hides the progress view.
		AnimationDrawable background = (AnimationDrawable) progress.getBackground();
		background.start();
		scale = getResources().getDisplayMetrics().density;
		isav = getIntent().getBooleanExtra("isav", false);
		parent_view = (RelativeLayout) findViewById(R.id.parent_view);
		if (isav) {
			m_svLocalVideo = (SurfaceView) findViewById(R.id.sv_localvideo);
			m_svLocalVideo.setBackgroundDrawable(null);
			parent_view.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					parent_view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

					// Sets a 16:9 height from the width plus 15; for a width of 1034 that is 1049
					// * 9 / 16 = 590 in integer division.
					RelativeLayout.LayoutParams params = new LayoutParams(parent_view.getWidth(), (parent_view.getWidth() + 15) * 9 / 16);
					parent_view.setLayoutParams(params);

					params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
					// Margins are scaled against a reference width of 1034, so at that width they
					// are 42, 42, 30 and 42 pixels; px2px only truncates to int.
					float scale = (float) parent_view.getWidth() / 1034;
					params.leftMargin = px2px(42 * scale);
					params.rightMargin = px2px(42 * scale);
					params.topMargin = px2px(30 * scale);
					params.bottomMargin = px2px(42 * scale);
					m_svLocalVideo.setLayoutParams(params);

					// For a surface 950 wide and 518 high this is (8288 - 8550) / 32 = -8.19,
					// truncated to -8, plus 10 gives 2.
					off_y = (int) ((m_svLocalVideo.getHeight() * 16 - m_svLocalVideo.getWidth() * 9) / 32f) + 10;
					m_svLocalVideo.getGlobalVisibleRect(rect);
					// rectRemote is captured the first time the visible rect is non-empty, and
					// again whenever its bottom edge moves. rectLocal is the bottom quarter of the
					// left quarter, raised by off_y: for a rectRemote of (0, 0, 800, 400) and
					// off_y 2 it is (0, 298, 200, 398).
					if (rectRemote.bottom == 0 && rect.bottom != 0) {
						m_svLocalVideo.getGlobalVisibleRect(rectRemote);
						rectLocal.left = rectRemote.left;
						rectLocal.top = rectRemote.top + rectRemote.height() * 3 / 4 - off_y;
						rectLocal.right = rectRemote.right - rectRemote.width() * 3 / 4;
						rectLocal.bottom = rectRemote.bottom - off_y;
					} else if (rectRemote.bottom != rect.bottom) {
						m_svLocalVideo.getGlobalVisibleRect(rectRemote);
						rectLocal.left = rectRemote.left;
						rectLocal.top = rectRemote.top + rectRemote.height() * 3 / 4 - off_y;
						rectLocal.right = rectRemote.right - rectRemote.width() * 3 / 4;
						rectLocal.bottom = rectRemote.bottom - off_y;
					}
				}

			});
			// The video area is hidden in both branches; the isav branch only prepares its size
			// and rectangles.
			parent_view.setVisibility(View.GONE);
		} else {
			parent_view.setVisibility(View.GONE);
		}
	};

	protected ImageLoader imageLoader;
	DisplayImageOptions options;

	/**
	 * RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory at the
	 * cost of alpha.
	 */
	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		options= new DisplayImageOptions.Builder()
				.cacheInMemory(true)//缓存到内存（boolean）
				.cacheOnDisc(true)//缓存在外部存储（boolean）
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(true)//（A boolean which indicates whether view should be reset before image loading starts）
				.displayer(new FadeInBitmapDisplayer(100))//渐现的显示样式
				.build();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void setView() {
		pbar = findViewById(R.id.pbar);
		// upWebView runs first so layout_webView is set before onCreate attaches its layout
		// listener to it.
		upWebView();
		layout_sc = findViewById(R.id.layout_sc);
		imageciew = findViewById(R.id.imageciew);
		back = (UnifiedButton) findViewById(R.id.back);
		btn_more = (Button) findViewById(R.id.btn_more);
		drive_name = (TextView) findViewById(R.id.drive_name);
		device_sale_num = (TextView) findViewById(R.id.sales_volume);
		device_price = (TextView) findViewById(R.id.true_value);
		device_price_old = (TextView) findViewById(R.id.virtual_price);
		// The old price is drawn struck through.
		device_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		drive_txt = (TextView) findViewById(R.id.drive_txt);
		drive_info = (TextView) findViewById(R.id.drive_info);
		pay = findViewById(R.id.pay);
		// Pay starts with focus so the D-pad lands on it.
		pay.requestFocus();
		pay.requestFocus();
		pay.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Left from pay shows the scroll area and moves focus into it; the WebView is made
				// unfocusable so focus cannot go there instead. Returning true consumes both the
				// down and up events.
				if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
					layout_sc.setVisibility(View.VISIBLE);
					layout_sc.setFocusable(true);
					layout_webView.setFocusable(false);
					layout_sc.requestFocus();
					return true;
				}
				return false;
			}
		});
		layout_sc.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Scrolling happens only on ACTION_DOWN, but both actions are consumed so focus
				// never leaves the scroll area through up or down.
				if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
					if (event.getAction() == KeyEvent.ACTION_DOWN)
						layout_sc.scrollBy(0, 200);
					return true;
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
					if (event.getAction() == KeyEvent.ACTION_DOWN)
						layout_sc.scrollBy(0, -200);
					// Checked after the scroll, so an up press that reaches the top hands focus to
					// the back button.
					if (layout_sc.getScrollY() == 0) {
						back.requestFocus();
					}
					return true;
				}
				return false;
			}
		});
	}

	WebView layout_webView;

	public void upWebView() {
		layout_webView = (WebView) findViewById(R.id.layout_webView);
		layout_webView.setVisibility(View.VISIBLE);
		// Links open inside this WebView instead of launching a browser.
		layout_webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		WebSettings ws = layout_webView.getSettings();

		// Wide viewport with overview mode scales the page to fit the WebView width.
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setRenderPriority(RenderPriority.HIGH);
	}

	void load() {
		// The response handler stores the model and fills the view when RET_CODE is 1; any other
		// code hides the details area and shows pbar.
		new DriverInfoServer(driveId) {

			@Override
			public void handleResponse(ResObj reqObj) {
				if (reqObj.getRET_CODE() == 1) {
					driveModel = reqObj.getModel();
					updateView();
				} else {
					layout_sc.setVisibility(View.GONE);
					pbar.setVisibility(View.VISIBLE);
				}
			}
		}.excute();
	}

	/**
	 * Does nothing until a model is set; both price fields show the same price.
	 */
	private void updateView() {

		if (driveModel != null) {
			drive_name.setText(driveModel.getName());
			drive_txt.setText(driveModel.getIntroduce());
			device_price.setText("￥" + driveModel.getPrice());
			device_price_old.setText("￥" + driveModel.getPrice());

			// When the sales text equals this zero-sales label the field is made INVISIBLE, which
			// keeps its space in the layout.
			if ("已售：0".equals(driveModel.getSales_volume())) {
				device_sale_num.setVisibility(View.INVISIBLE);
			} else {
				device_sale_num.setText(driveModel.getSales_volume());
			}
			drive_info.setText(driveModel.getIntroduce());
			imgUrl = driveModel.getImg();

			// Posting on drive_name's queue delays the image page by 500 ms.
			drive_name.postDelayed(new Runnable() {

				@Override
				public void run() {
					setWebView(driveModel.getDriveId());
				}
			}, 500);

			if (progress != null) {
				progress.setVisibility(View.GONE);
			}
		}
	}

	private void setWebView(int id) {
		// Type 2 loads the service images page keyed by sevId, any other type the goods page keyed
		// by goodsId plus appID; for id 7 and type 2 the URL is serverIP +
		// "/webPages/serviceImages.aspx?sevId=7".
		if (driveModel.getType() == 2) {
			layout_webView.loadUrl(Constant.serverIP + "/webPages/serviceImages.aspx?sevId=" + id);
		} else {
			layout_webView.loadUrl(Constant.serverIP + "/yby/yydj/goodsImg.jsp?goodsId=" + id + "&appId="
					+ Constant.appID);
		}
	}

	private View addImageView(String str, int key) {
		// Each call also overwrites the iv field with the newest image view; the image is loaded
		// from serverIP + "/" + the trimmed path.
		View v = LayoutInflater.from(this).inflate(R.layout.drive_imgitem_layout, null);
		iv = (ImageView) v.findViewById(R.id.img_drive);
		new AsyncImageTaskSC(iv, key, Constant.serverIP + "/" + str.trim());
		return v;
	}

	private void addListener() {
		btn_more.setOnClickListener(this);
		pay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.btn_more:
			break;
		case R.id.pay:
			// Pay does nothing until a model has been loaded.
			if (driveModel != null)
				loadWEPlay(driveModel.getDriveId(), driveModel.getType());
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While a payment popup is flagged open, key presses return unhandled without reaching
		// super, so the default back handling does not run.
		if (Constant.popupWindowShow) {
			return false;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (state) {
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Drops pending messages and runnables on this handler, including a scheduled payment
		// retry, so none runs after destruction.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Builds a Coocaa order from the server response; on errcode 0 the handler gets message 5,
	 * otherwise message 6, each carrying tradeNo or a default text when tradeNo is empty.
	 */
	private void CwPlay(YCSPPayBySev.ResObj reqObj){
		OrderData orderDt = new OrderData();
		orderDt.setappcode("YOUR_COOCAA_APP_CODE");
		orderDt.setTradeId(reqObj.getSkyworthorderId());
		orderDt.setProductName(reqObj.getServiceName());
		orderDt.setProductsubName(reqObj.getServiceName());
		orderDt.setProductType("虚拟");
		// The notify URL is passed to the SDK as a JSON string in the special-type field.
		JSONObject js = new JSONObject();
		try {
			js.put("notify_url","http://pay.example/notify/callback.ashx");// 设置回调函数
			orderDt.setSpecialType(js.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		orderDt.setamount(reqObj.getPricePay());
		CcApi ca = new CcApi(this);
		ca.purchase(orderDt, new PurchaseCallBack() {
			@Override
			public void pBack(int errcode, String errmsg, String userId,
					String tradeNo, double fee, String ts, String sign) {
				if (errcode == 0) {
					if(StringUtils.strIsNull(tradeNo)){
						handler.obtainMessage(5, "支付成功").sendToTarget();
					}else{
						handler.obtainMessage(5, tradeNo).sendToTarget();
					}
				} else {
					if(StringUtils.strIsNull(tradeNo)){
						handler.obtainMessage(6, "支付失败").sendToTarget();
					}else{
						handler.obtainMessage(6, tradeNo).sendToTarget();
					}
				}
			}
		});
	}
	/**
	 * Fixed order values used only by the no-argument CwPlay below.
	 */
	String TradeId="2_450650_1475897779131_59";
	String ProductName="e伴老人行为记录仪";
	float amount=888;
	// 创维
	private void CwPlay(){
		// Same order setup as the response-based variant, but from the fixed fields, and its
		// callback ignores the result.
		OrderData orderDt = new OrderData();
		orderDt.setappcode("YOUR_COOCAA_APP_CODE");
		orderDt.setTradeId(TradeId);
		orderDt.setProductName(ProductName);
		orderDt.setProductsubName(ProductName);
		orderDt.setProductType("虚拟");
		JSONObject js = new JSONObject();
		try {
			js.put("notify_url","http://pay.example/notify/callback.ashx");// 设置回调函数
			orderDt.setSpecialType(js.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		orderDt.setamount(amount);
		CcApi ca = new CcApi(this);
		ca.purchase(orderDt, new PurchaseCallBack() {
			@Override
			public void pBack(int errcode, String errmsg, String userId,
					String tradeNo, double fee, String ts, String sign) {
			}
		});
	}
	
	//小米
	private void XMPlay(YCSPPayBySev.ResObj reqObj) {
		String APP_ID = "YOUR_XIAOMI_APP_ID";
		String CP_ORDER_ID = reqObj.getXiaomiorderId();
		String GOODS_NAME = reqObj.getServiceName();
		// Price times 100, rounded to a long; 12.5 becomes 1250.
		long AMOUNT = Math.round(reqObj.getPricePay()*100d);
		String GOODS_DESC = reqObj.getServiceName();
		String EXTERNAL_USER_NAME = "小米支付";
		// Success sends handler message 5 and error or cancel sends message 6, so results are
		// shown by the handler's toast.
		PayCallback payCallback = new PayCallback() {
			@Override
			public void onSuccess(final PayOrder order) {
				System.out.println(order.toString());
				if(order!=null)
					handler.obtainMessage(5, "支付成功").sendToTarget();
				// 支付成功
			}

			@Override
			public void onError(final int errorCode,
					final String message) {
				System.out.println("code==" + errorCode + "  message==" + message);
				handler.obtainMessage(6, "支付失败").sendToTarget();
				// 支付失败或者取消
			}

		};
		// Long.parseLong requires APP_ID to be a decimal string and throws NumberFormatException
		// otherwise.
		MyApplication.instance.thirdPayProxy.createOrderAndPay(Long.parseLong(APP_ID), CP_ORDER_ID, GOODS_NAME, AMOUNT,GOODS_DESC, EXTERNAL_USER_NAME, payCallback);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1122 is the result of the dalsariaPay call. The "back" extra holds 0 to 3, and
		// only 1 leads to the address QR popup for the last orderId.
		if (requestCode == 1122) {
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				String Out_trade_no = bundle.getString("Out_trade_no");
				// Clearing the flag set before dalsariaPay lets onKeyDown handle keys normally
				// again.
				Constant.popupWindowShow = false;
				int back = bundle.getInt("back");
				switch (back) {
				case 0:
					Log.i("dbpay", "还未支付");
					break;
				case 1:
					Log.i("dbpay", "支付成功");
					// The QR popup is anchored to the details area and encodes the address page
					// for the current user and the last orderId.
					String url = Constant.serverIP + "/yby/mobile/address.html?uid=" +MyApplication.getUserId() + "&orderId="
							+  orderId;
					new ScanTheQrCodePopup(){
						@Override
						public void paySucc() {
						}

						@Override
						public void back() {
						}
					}.show(layout_sc, url, "请使用微信扫描二维码设置收货地址");

					break;
				case 2:
					Log.i("dbpay", "支付失败");
					break;
				case 3:
					Log.i("dbpay", "订单信息获取失败");
					break;
				}

			}

		}
	}

	void loadWEPlay(final int id, final int type) {
		// The button stays unclickable until a request succeeds or the retries run out, so repeated
		// presses don't start parallel orders.
		pay.setClickable(false);
		// Sends the user id, the product id as text, the current payType, the product type, the
		// fixed 1 and ProductName.
		new YCSPPayBySev(MyApplication.getUserId(), id + "", Constant.payType, type, 1, ProductName) {
			@Override
			public void handleResponse(final ResObj reqObj) {
				// The response can arrive after the activity is gone; isDestroyed needs API level
				// 17.
				if (isDestroyed()) {
					return;
				}
				if (reqObj.getRET_CODE() == 1) {
					pay.setClickable(true);
					// Message 1 refreshes the details through updateView before the provider flow
					// starts.
					handler.obtainMessage(1, reqObj).sendToTarget();
					orderId = reqObj.getOrderId();
					// 12 goes to dalsariaPay, whose result comes back in onActivityResult as
					// request 1122; 13 goes to Commplatform; any other value shows the WeChat QR
					// popup.
					if (Constant.payType == 12) {
						// 当贝
						MyToast.makeText("loadWEPlay加载当贝支付所需数据");
						// Set before the payment screen opens so onKeyDown leaves keys alone until
						// the result clears it.
						Constant.popupWindowShow = true;
						MyApplication.instance.dalsariaPay(DrivesActivity.this, "" + id,reqObj.getServiceName(), reqObj.getTotlePrice() + "","健康视频咨询次数", reqObj.getDangbeiorderId(), "");
					} else if(Constant.payType == 13){
						com.sdk.commplatform.entry.Payment payment = PaymentSon.getPayment(reqObj.getOrderId(), reqObj.getServiceName(),ProductName,reqObj.getTotlePrice());
						Commplatform.getInstance().uniPayExt(payment, DrivesActivity.this,new CallbackListener<PayResult>() {
							@Override
							public void callback(int requestCode, final PayResult result) {
								// Only logs the status; a status outside the listed cases matches
								// no branch and does nothing.
								String tradeStatus = result.getTradeStatus();
								switch (tradeStatus) {
									case "0":
										Log.i("pay", "支付成功");
										break;
									case "1":
										Log.i("pay", "订单处理中");
										break;
									case "2":
										Log.i("pay", "支付失败，余额不足");
										break;
									case "3":
										Log.i("pay", "支付失败，用户取消");
										break;
									case "9":
										Log.i("pay", "支付失败，其它错误");
										break;
								}
							}
						});
					} else {
						// 微信
						MyToast.makeText("loadWEPlay加载微信支付成功");
						new SimpleWeiXinPay(){
							@Override
							public void back() {
								
							}
							
							@Override
							public void paySucc() {
								
							}
						}.show(layout_sc, reqObj.getWeiXinPayUrl(),
								"微信扫描二维码支付", true , "商品名称:" + reqObj.getServiceName(),
								orderId);
					}
				} else {
					MyToast.makeText("loadWEPlay加载微信支付失败");
					handler.obtainMessage(2, reqObj).sendToTarget();
					// The counter is raised before the test, so from 0 the 50th failure brings it
					// to 50: 49 retries, 50 requests in all, after which pay is clickable again.
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							pay_rr++;
							if (pay_rr < 50) {
								loadWEPlay(id, type);
							} else {
								pay.setClickable(true);
							}
						}
					}, 1000);
				}
			}
		}.excute();
	}

	/**
	 * Created with the activity, so its messages run on the main thread even when a payment
	 * callback sends them from another thread; messages 5 and 6 must carry a String.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				updateView();
				break;
			case 5:
				String tip5=(String) msg.obj;
				Toast.makeText(DrivesActivity.this, tip5, Toast.LENGTH_SHORT).show();
				break;
			case 6:
				String tip6=(String) msg.obj;
				Toast.makeText(DrivesActivity.this, tip6, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	View imageciew;
	
	/**
	 * Only truncates the float to int; no unit conversion takes place.
	 */
	public int px2px(float px) {
		return (int) px;
	}

	private float scale;

	boolean isav;
	SurfaceView m_svLocalVideo;


	/**
	 * Vertical offset from the surface's height-to-width ratio, applied to rectLocal.
	 */
	int off_y;
	/**
	 * rectRemote holds the surface's visible area, rectLocal the corner region derived from it,
	 * and rect the latest measurement used to detect changes.
	 */
	Rect rectLocal = new Rect();
	Rect rectRemote = new Rect();
	Rect rect = new Rect();
}
