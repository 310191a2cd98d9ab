/*
 * An abstract RelativeLayout card that shows one DoctorM: photo, name, department, title,
 * specialty, price and an online badge. The constructor inflates the layout, fills it and wires a
 * focus zoom plus the caller's click listener. While attached to a window, the card listens for
 * doctor-status broadcasts and redraws the badge through the handler's message 3. Message 0 builds
 * or reuses a detail dialog whose consult button hands off to the subclass's goZixun. newPaySev
 * posts an order, and handleResponse routes the reply to card payment, a QR-code popup or straight
 * to callDoc.
 */
package com.pribefen.ybyuser.myview;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybytv.models.WeiDoc;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.WwzTwoActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.dlg.CallGuideDoctorDialog;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.popup.MyToastPopup;
import com.pribefen.ybyuser.popup.QrCodePay;
import com.pribefen.ybyuser.response.NewPaySev;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.ImageLoader;
import com.pribefen.ybyuser.util.JsonHelper;
import com.pribefen.ybyuser.util.SysUtil;
import com.maywide.gdpay.GDApi;
import com.maywide.gdpay.PayContent;
import com.maywide.gdpay.PayReq;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class WwzDocIoc extends RelativeLayout {

	Context mContext;
	DoctorM weiDoc;
	ImageLoader imageLoader;

	RelativeLayout view;
	CircleImageView doc_ioc;
	TextView doc_name;
	TextView doc_keshi;
	TextView doc_zhicheng;
	TextView doc_shanchang;
	TextView doc_jianjie;
	LinearLayout biankuang_ll;
	ImageView online_iv;
	TextView online_tv;
	TextView online_xx_tv;
	View prent_view;
	TextView jiage_tv;
	TextView zixun_tv;
	View zixun_bg_rl;
	MyBroadcast mMyBroadcast;
	/**
	 * Stays null when the context is not a WwzTwoActivity, because the failed cast below is caught
	 * and only logged.
	 */
	WwzTwoActivity wwzTwoActivity;

	public WwzDocIoc(Context context, DoctorM weiDoc, OnClickListener onclick) {
		super(context);
		mContext = context;
		try {
			wwzTwoActivity = (WwzTwoActivity) mContext;
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.weiDoc = weiDoc;
		imageLoader = new ImageLoader(mContext);
		// Must run before any newPaySev call, since that method sends through mHttpControl, which
		// is created here.
		initHttp();

		// Sizes are scaled from a 1920x1080 design, multiplying before dividing so integer math
		// does not truncate early. On a 1280x720 screen the width is 400*1280/1920 = 266 and the
		// height is 750*720/1080 = 500.
		LayoutParams params = new LayoutParams(400 * MyApplication.screenWidth / 1920, 750 * MyApplication.screenheight / 1080);
		this.setLayoutParams(params);

		view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.wwz_doc_item, null, false);

		// The inner card is 380x700 design units and centred, so it sits 10 units inside each side
		// edge and 25 inside the top and bottom of the outer frame.
		params = new LayoutParams(380 * MyApplication.screenWidth / 1920, 700 * MyApplication.screenheight / 1080);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		view.setLayoutParams(params);
		view.setId(View.generateViewId());

		doc_ioc = (CircleImageView) view.findViewById(R.id.doc_icon_iv);
		doc_name = (TextView) view.findViewById(R.id.doc_name_tv);
		doc_keshi = (TextView) view.findViewById(R.id.doc_keshi_tv);
		doc_zhicheng = (TextView) view.findViewById(R.id.doc_zhicheng_tv);
		doc_shanchang = (TextView) view.findViewById(R.id.doc_shanchang_tv);
		doc_jianjie = (TextView) view.findViewById(R.id.doc_jianjie_tv);
		biankuang_ll = (LinearLayout) view.findViewById(R.id.biankuang_ll);
		online_iv = (ImageView) view.findViewById(R.id.doc_online_iv);
		online_tv = (TextView) view.findViewById(R.id.doc_online_tv);
		online_xx_tv = (TextView) view.findViewById(R.id.doc_online_xx_tv);
		prent_view = view.findViewById(R.id.doc_wwz_touming);

		jiage_tv = (TextView) view.findViewById(R.id.wwz_zixun_2_tv);
		zixun_tv = (TextView) view.findViewById(R.id.wwz_zixun_1_tv);
		zixun_bg_rl = view.findViewById(R.id.doc_item_zixun_xuanzhong_bg);

		// For app ids 1049 and 1034 the price is forced to 0 on the caller's DoctorM object
		// itself. The card, the detail dialog and every later price read therefore see a free
		// call.
		if (Constant.appID == 1049 || Constant.appID == 1034) {
			weiDoc.setDocPrice(0);
		}

		{
			imageLoader.DisplayImage(weiDoc.getDocIco(), doc_ioc);
			doc_name.setText(weiDoc.getDocName());
			doc_keshi.setText(weiDoc.getDepartName());
			doc_zhicheng.setText(weiDoc.getTitleName());
			doc_shanchang.setText("擅长：" + weiDoc.getDocGoodat());
			doc_jianjie.setText("简介：");
			// A price of 0 shows the free-call label; any other value is shown as the price
			// followed by the per-call unit.
			if (weiDoc.getDocPrice() == 0) {
				jiage_tv.setText("免费呼叫");
			} else {
				jiage_tv.setText(weiDoc.getDocPrice() + "元/次");
			}
			// The first badge draw goes through the same handler message that broadcast updates
			// use, so both share one drawing path.
			handler.sendEmptyMessage(3);

		}

		// Gaining focus scales the whole outer frame to 1.05 around its centre, and fillAfter
		// keeps it enlarged. Losing focus plays the reverse animation without fillAfter, so the
		// frame ends at normal size.
		view.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					try {
						content = new ScaleAnimation(1f, 1.05f, 1f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
						content.setDuration(300);
						content.setFillAfter(true);
						WwzDocIoc.this.startAnimation(content);
					} catch (Exception e) {
					}
					biankuang_ll.setVisibility(VISIBLE);
					zixun_bg_rl.setVisibility(VISIBLE);
					jiage_tv.setTextColor(Color.WHITE);
					zixun_tv.setTextColor(Color.WHITE);
				} else {
					// Dropping a pending message 0 means a detail dialog queued for this card is
					// not opened after focus has moved elsewhere.
					handler.removeMessages(0);
					try {
						content = new ScaleAnimation(1.05f, 1f, 1.05f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
						content.setDuration(300);
						WwzDocIoc.this.startAnimation(content);
					} catch (Exception e) {
					}
					biankuang_ll.setVisibility(INVISIBLE);
					zixun_bg_rl.setVisibility(INVISIBLE);
					zixun_tv.setTextColor(Color.parseColor("#08cdf7"));
					jiage_tv.setTextColor(Color.parseColor("#7fffffff"));
				}
			}
		});

		// The tag carries the DoctorM so that a click listener shared by many cards can tell which
		// doctor was clicked.
		view.setTag(weiDoc);
		view.setOnClickListener(onclick);
		addView(view);
		mMyBroadcast = new MyBroadcast();
	}

	/**
	 * The receiver is registered on the application context with a permission, so only senders
	 * holding that permission reach it. Registration lasts from attach to detach.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("reciver_INIT_WWZ_DOC");
		MyApplication.instance.registerReceiver(mMyBroadcast, intentFilter, "com.pribefen.ybyuser.permissions.MY_BROADCAST", null);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			// unregisterReceiver throws if the receiver was never registered, so that case is
			// swallowed here.
			MyApplication.instance.unregisterReceiver(mMyBroadcast);
		} catch (Exception e) {
		}
	}

	/**
	 * Kept across message 0 handling so the detail dialog can be shown again instead of rebuilt.
	 */
	Dialog dialog;

	/**
	 * Called from the detail dialog's consult button after the dialog is dismissed.
	 */
	public abstract void goZixun(DoctorM doc);

	class MyBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			switch (action) {
			case "reciver_INIT_WWZ_DOC":
				WeiDoc mWeiDoc = (WeiDoc) intent.getSerializableExtra("mWeiDoc");
				// Only a broadcast whose WeiDoc account equals this card's doctor updates it. A
				// status outside 0–2 leaves the online value unchanged but still triggers a
				// redraw.
				if (mWeiDoc.getAccount().equals(weiDoc.account)) {
					int status = mWeiDoc.getStatus();
					// doctor status 0/1/2 maps to online state 1 (online), 3 (busy), 0 (offline)
					switch (status) {
					case 0:
						weiDoc.setOnline(1);
						break;
					case 1:
						weiDoc.setOnline(3);
						break;
					case 2:
						weiDoc.setOnline(0);
						break;
					}
					handler.sendEmptyMessage(3);
				}
				break;
			}
		}

	}

	/**
	 * Created during construction, so the handler is bound to the constructing thread's looper and
	 * handleMessage runs on that thread.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 3:
				// online state: 1 online, 3 busy, 0 offline
				switch (weiDoc.getOnline()) {
				case 1:
					online_iv.setImageResource(R.drawable.wwz_doc_online);
					online_tv.setText("在线");
					online_tv.setTextColor(Color.parseColor("#01d1ff"));
					online_xx_tv.setVisibility(GONE);
					prent_view.setVisibility(GONE);
					break;
				case 3:
					online_iv.setImageResource(R.drawable.wwz_doc_online);
					online_tv.setText("在线");
					online_tv.setTextColor(Color.parseColor("#01d1ff"));
					online_xx_tv.setVisibility(VISIBLE);
					online_xx_tv.setText("忙碌");
					prent_view.setVisibility(GONE);
					break;
				case 0:
					online_iv.setImageResource(R.drawable.wwz_doc_offline);
					online_tv.setText("离线");
					online_tv.setTextColor(Color.WHITE);
					online_xx_tv.setVisibility(GONE);
					prent_view.setVisibility(VISIBLE);
					break;
				}
				break;
			case 0:
				// Message 0 has no effect unless the inner card still holds focus.
				if (view.isFocused()) {
					// An existing dialog is reused only while the activity's isDislogShow flag is
					// true. Otherwise a fresh dialog replaces the field.
					if (dialog != null && wwzTwoActivity.isDislogShow) {
						dialog.show();
					} else {
						dialog = new Dialog(mContext, R.style.Dialog_Fullscreen);
						dialog.setContentView(R.layout.wwz__doc_xiangqing);
						CircleImageView doc_ioc = (CircleImageView) dialog.findViewById(R.id.wwz_xiangqing_ico);
						TextView doc_name = (TextView) dialog.findViewById(R.id.wwz_xiangqing_docname);
						TextView doc_keshi = (TextView) dialog.findViewById(R.id.wwz_xiangqing_keshi_zhicheng);
						TextView doc_shanchang = (TextView) dialog.findViewById(R.id.wwz_xiangqing_shanchang);
						TextView doc_jianjie = (TextView) dialog.findViewById(R.id.wwz_xiangqing_jianjie);
						TextView doc_jiage = (TextView) dialog.findViewById(R.id.wwz_xiangqing_jiage);
						Button doc_zixun = (Button) dialog.findViewById(R.id.wwz_xiangqing_zixun_btn);
						// The consult button's log tag holds this doctor serialised as JSON.
						doc_zixun.setTag(R.id.tag_log, JsonHelper.getInstance().Obj2Json(weiDoc));
						Button doc_quanxiao = (Button) dialog.findViewById(R.id.wwz_xiangqing_quxiao);
						{
							imageLoader.DisplayImage(weiDoc.getDocIco(), doc_ioc);
							doc_name.setText(weiDoc.getDocName());
							// A null title shows the department alone; otherwise the department
							// and title are joined with "|".
							doc_keshi.setText(weiDoc.getTitleName() == null ? weiDoc.getDepartName() : weiDoc.getDepartName() + "|" + weiDoc.getTitleName());
							doc_shanchang.setText("擅长：" + weiDoc.getDocGoodat());
							doc_jianjie.setText("简介：");
							if (weiDoc.getDocPrice() == 0f) {
								doc_jiage.setText("免费呼叫");
							} else {
								doc_jiage.setText(weiDoc.getDocPrice() + "元/次");
							}
						}
						doc_zixun.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
								goZixun(weiDoc);
							}

						});
						doc_quanxiao.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						// Focus is checked again before showing, and any failure from show is
						// logged rather than thrown.
						if (view.isFocused()) {
							try {
								dialog.show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					// The dialog's badge is refreshed on every message 0, for both reused and new
					// dialogs, so it reflects the current online value.
					ImageView online_iv = (ImageView) dialog.findViewById(R.id.wwz_xiangqing_online_iv);
					TextView online_tv = (TextView) dialog.findViewById(R.id.wwz_xiangqing_online_tv);
					TextView online_xx_tv = (TextView) dialog.findViewById(R.id.wwz_xiangqing_online_xx_tv);
					switch (weiDoc.getOnline()) {
					case 1:
						online_iv.setImageResource(R.drawable.wwz_doc_online);
						online_tv.setText("在线");
						online_tv.setTextColor(Color.parseColor("#01d1ff"));
						online_xx_tv.setVisibility(GONE);
						break;
					case 3:
						online_iv.setImageResource(R.drawable.wwz_doc_online);
						online_tv.setText("在线");
						online_tv.setTextColor(Color.parseColor("#01d1ff"));
						online_xx_tv.setVisibility(VISIBLE);
						online_xx_tv.setText("忙碌");
						break;
					case 0:
						online_iv.setImageResource(R.drawable.wwz_doc_offline);
						online_tv.setText("离线");
						online_tv.setTextColor(Color.WHITE);
						online_xx_tv.setVisibility(GONE);
						break;
					}
				}

				break;

			}
		}
	};
	/**
	 * Holds the most recently started scale animation, replaced on every focus change.
	 */
	ScaleAnimation content;

	boolean LoadWEPlay = false;

	private HttpControl mHttpControl;

	/**
	 * The price is sent in hundredths, with the discount price equal to the full price; for
	 * example, 12.5 becomes 1250.0. The reply arrives later in handleResponse. payType is left out
	 * for app id 1075, the same id whose reply is routed to goToPay.
	 */
	void newPaySev(float price, String str, int docid) {
		JSONObject jsonObject = new JSONObject();
		{
			try {
				jsonObject.put("appId", Constant.appID);
				jsonObject.put("discountPrice", price * 100f);
				jsonObject.put("price", price * 100f);
				jsonObject.put("numberOfGoods", 1);
				jsonObject.put("uid", MyApplication.getUserId());
				jsonObject.put("utype", 1);
				jsonObject.put("goodsName", str);
				jsonObject.put("payId", docid);
				jsonObject.put("type", 2);
				if (Constant.appID != 1075) {
					jsonObject.put("payType", Constant.payType);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			mHttpControl.sendTextPost("/ybysys/rest/commonAppController/newPaySev", jsonObject.toString());
		}
	}

	private void initHttp() {
		mHttpControl = new HttpControl(Constant.serverIPserver) {
			@Override
			public void handleResponse(String RequestUrl, JSONObject knowledgeObj, String text) {
				try {
					int status = knowledgeObj.getInt("status");
					Log.e("网络请求", "status=" + status);
					Log.e("网络请求", text.toString());
					if (RequestUrl.equals("/ybysys/rest/commonAppController/newPaySev")) {
						// Status 1 means an order was created and payment follows. Status 3 calls
						// the doctor without payment. Any other status shows the server's msg as a
						// toast.
						switch (status) {
						case 1:
							Log.e("网络请求1", text.toString());
							final NewPaySev newPaySev = JsonHelper.getObjectMapper().readValue(knowledgeObj.toString(), NewPaySev.class);
							// The type read from the raw reply text is passed on to the QR-code
							// popup.
							int type = new JSONObject(text).getInt("type");
							Log.e("网络请求2", text.toString());
							if (Constant.appID == 1075) {
								goToPay(newPaySev);

							} else {
								Log.e("网络请求3", text.toString());
								// Work that touches views is wrapped in post calls so it runs on
								// the main thread.
								online_tv.post(new Runnable() {

									@Override
									public void run() {
										QrCodePay qrCodePay = new QrCodePay() {

											@Override
											public void paySucc(boolean isPaySucc) {
												// Only a successful payment goes on to the call;
												// going back does nothing.
												if (isPaySucc) {
													callDoc(weiDoc);
												}
											}

											@Override
											public void back() {
											}
										};
										qrCodePay.show(doc_name, newPaySev, Constant.weixinBindText + "(￥:" + weiDoc.getDocPrice() + "元)", type, "商品名称:" + weiDoc.getDocName(), newPaySev.getOrderId());
									}
								});

							}
							break;
						case 3:
							callDoc(weiDoc);
							break;
						default:
							String msg = knowledgeObj.getString("msg");
							doc_name.post(new Runnable() {

								@Override
								public void run() {
									Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
								}
							});
							break;

						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		};
	}

	private void goToPay(NewPaySev newPaySev) {
		// The smart-card number comes from a system property. If it is null or empty, no payment
		// request is built and a toast is posted instead.
		final String cardNo = SysUtil.getSystemProperties(mContext, "persist.sys.mmcp.smartcard");
		if (!TextUtils.isEmpty(cardNo)) {
			PayContent.OrderInfo.Product product = new PayContent.OrderInfo.Product();
			product.setCount("1");
			// The fee, unit price and total all come from the application's WHMonthlyMoney, not
			// from the doctor price sent in newPaySev.
			product.setFee(MyApplication.instance.WHMonthlyMoney);
			product.setKeyno(cardNo);
			product.setProductName(newPaySev.getPayType_HB_GD().getServiceName());
			product.setUnit("1");
			product.setUnit_price(MyApplication.instance.WHMonthlyMoney);
			product.setEqutype("1");
			PayContent.OrderInfo orderinfo = new PayContent.OrderInfo();
			orderinfo.setOrderNo(newPaySev.getPayType_HB_GD().getOrderId());
			List<PayContent.OrderInfo.Product> list = new ArrayList<PayContent.OrderInfo.Product>();
			list.add(product);
			orderinfo.setProductList(list);
			PayContent.CustInfo custinfo = new PayContent.CustInfo();
			custinfo.setCardNo(cardNo);
			custinfo.setCity(newPaySev.getPayType_HB_GD().getCitycode());
			PayContent payContent = new PayContent();
			payContent.setCustInfo(custinfo);
			payContent.setOrderInfo(orderinfo);
			payContent.setNoticeAction("http://203.0.113.11:81/ybysys/rest/hbgdPayController/innerPayNotify");
			payContent.setTotalFee(MyApplication.instance.WHMonthlyMoney);
			payContent.setDataSign(newPaySev.getPayType_HB_GD().getDataSign());
			PayReq gdapp = new PayReq();
			gdapp.setCitycode(newPaySev.getPayType_HB_GD().getCitycode());
			gdapp.setClientcode(newPaySev.getPayType_HB_GD().getClientcode());
			gdapp.setClientpwd(newPaySev.getPayType_HB_GD().getClientpwd());
			gdapp.setRequestid(newPaySev.getPayType_HB_GD().getRequestid());
			gdapp.setPayContent(payContent);
			// Casts the context directly, so this path requires the card to live in a
			// WwzTwoActivity.
			GDApi.sendReq((WwzTwoActivity) mContext, gdapp);
		} else {
			handler.post(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(MyApplication.instance, "未检测到您的智能卡号", Toast.LENGTH_SHORT).show();
				}
			});
		}

	}

	/**
	 * Resets LoadWEPlay and then goes straight to the call, skipping payment.
	 */
	public void goActivity() {
		LoadWEPlay = false;
		callDoc(weiDoc);
	}

	public void callDoc(DoctorM mDoctorM) {
		// The trimmed account must be longer than one character: "a" opens the guide dialog, while
		// "ab" starts the call. The call starts with the weiDoc field, not the argument; within
		// this file every caller passes weiDoc.
		if (mDoctorM.getAccount() != null && mDoctorM.getAccount().trim().length() > 1) {
			new MyToastPopup(view, "正在向医生发起请求。。请稍等。。").showPopuptWindow();
			MyApplication.instance.startWWZ(weiDoc);
		} else {
			// Without a usable account, a guide dialog (mode 2) is shown for the doctor and the
			// click is uploaded to the log with the current time.
			new CallGuideDoctorDialog(WwzDocIoc.this, mDoctorM, 2).show();
			HBUploadLog.getInstance().upload("click", "点击医生" + mDoctorM.getDocName(), "医生列表页面", System.currentTimeMillis(), 0);
		}
	}
}
