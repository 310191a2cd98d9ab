/*
 * Shows a full-screen payment popup for an order, waits for the payment result, and for some goods
 * types then shows a second QR code where the user enters an address or booking details. A show
 * overload stores the order data, and initView builds the popup. initView then takes one of three
 * paths: a TV-pay SDK order, WeChat/Alipay scan-to-pay QR codes, or the follow-up step for an
 * order that is already paid. Results arrive as MQTT messages over EventBus. onEventBusCome turns
 * them into messages for handler, which updates the views and finishes with code 3 or 4.
 * Subclasses hear the outcome through paySucc on dismiss, and through back after a profile update.
 */
package com.pribefen.ybyuser.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pribefen.callcenter.event.Event;
import com.pribefen.callcenter.event.EventBusUtil;
import com.pribefen.callcenter.event.MqttReceiveMsg;
import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.event.RefreshEvent;
import com.pribefen.ybyuser.model.BusinessMode;
import com.pribefen.ybyuser.model.PayType_New_Ali_TV;
import com.pribefen.ybyuser.model.UpdateUserInfoM;
import com.pribefen.ybyuser.model.UserMesType;
import com.pribefen.ybyuser.myview.PersonalView;
import com.pribefen.ybyuser.response.NewPaySev;
import com.pribefen.ybyuser.sweep.EncodingHandler;
import com.pribefen.ybyuser.util.HBUploadLog;
import com.pribefen.ybyuser.util.SoundPoolHelp;
import com.yunos.tv.apppaysdk.business.AppPaySDK;
import com.yunos.tv.apppaysdk.business.bean.BusinessError;
import com.yunos.tv.apppaysdk.business.bean.OrderPayStatus;
import com.yunos.tv.apppaysdk.business.listener.CreateOrderCallBack;
import com.yunos.tv.apppaysdk.business.parameters.CreateOrderParams;
import com.yunos.tv.apppaysdk.business.parameters.OrderTypeEnum;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract so that each caller supplies paySucc, which runs on every dismissal, and back, which
 * runs after a profile-update message closes the popup.
 */
public abstract class QrCodePay {
	View v;
	String titleId;
	/**
	 * Created anew on each initView call. handler, the dismiss listener and onEventBusCome all
	 * close the popup through this field.
	 */
	GuidePopupE mPopupWindow;
	ImageView aLiPay;
	ImageView weChatPay;
	String goodsname = "";
	PersonalView weChatPayView;
	PersonalView aLiPayView;
	Context mContext;
	/**
	 * Set only in handler message 1 and reported through paySucc when the popup is dismissed. It
	 * stays false if the user cancels or closes the popup before a success message arrives.
	 */
	boolean paySucc = false;
	/**
	 * Set only by the two show overloads that take it. When true, initView skips payment entirely
	 * and jumps to the address or booking step.
	 */
	Boolean isplay = false;
	/**
	 * Stays 0 unless a payId overload sets it. It becomes the SDK product ID for ordinary orders,
	 * and the values 100 and 101 change the sound, product and follow-up steps.
	 */
	int payId = 0;
	int goodType;
	String orderId;
	LinearLayout payLin;
	ImageView iamg;
	TextView titles, play_msg;
	TextView tv_goodsname;
	LinearLayout payHs;
	RelativeLayout parentView,erweimaConte;
	ImageView iv_back;
	View weight;
	/**
	 * True from the end of show until dismissal. The delayed sound callbacks in weixinpay and
	 * alipay check it so that nothing plays after the popup has closed.
	 */
	boolean show = false;
	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * constructs QrCodePay. Messages: 1 means payment succeeded (payload BusinessMode), 2 means an
	 * already-paid order needs its follow-up step, and 3 and 4 both unregister from EventBus and
	 * dismiss.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				paySucc = true;
				BusinessMode mode = (BusinessMode) msg.obj;
				play_msg.setText(mode.getTxtInfo());
				// Goods types 1, 2 and 9 finish at once. Types 3 and 8 first show the address QR
				// once when needAddress is still true; the next success then reaches message 3.
				Log.i(TAG, "goodType>" + goodType);
				switch (goodType) {
				case 1:
				case 2:
					handler.sendEmptyMessage(3);
					break;
				case 3:
					// For payId 100 or 101 this returns from handleMessage. That skips the three
					// setVisibility calls after the switch, because message 3 closes the popup
					// anyway.
					if(payId==100||payId==101){
						handler.sendEmptyMessage(3);
						return;
					}else{
						if (needAddress) {
							titles.setText("请再次扫描二维码输入联系人地址");
							iv_back.setBackgroundResource(R.drawable.weixinxhifusuccess);
							// Replaces the payment QR with an address-entry page for this order.
							// Clearing needAddress afterwards means a repeated success message
							// finishes instead of showing this step again.
							sweep(iamg, Constant.serverIP + "/ybysys/webpage/mobile/address.html?orderId=" + orderId + "&utype=1");
							SoundPoolHelp.sp.load(mContext, R.raw.saomianshurudizhi, 1);
							needAddress = false;
						} else {
							handler.sendEmptyMessage(3);
						} 
					}
					break;
				case 8:
					if (needAddress) {
						titles.setText("请再次扫描二维码输入预约信息");
						iv_back.setBackgroundResource(R.drawable.weixinxhifusuccess);
						sweep(iamg, Constant.serverIP + "/ybysys/webpage/mobile/address.html?orderId=" + orderId + "&utype=1");
						SoundPoolHelp.sp.load(mContext, R.raw.yuyuexinxi, 1);
						needAddress = false;
					} else {
						handler.sendEmptyMessage(3);
					}
					break;
				case 9:
						handler.sendEmptyMessage(3);
					break;
				default:
					break;
				}				
				erweimaConte.setVisibility(View.VISIBLE);
				payLin.setVisibility(View.VISIBLE);
				parentView.setVisibility(View.VISIBLE);
				break;
			case 2:
				// Reached only from the isplay path in initView. Here the address step has no
				// success banner: iv_back is hidden rather than switched to the success image.
				switch (goodType) {
				case 1:
					handler.sendEmptyMessage(3);
					break;
				case 3:
					if (needAddress) {
						titles.setText("请扫描二维码输入联系人地址");
						iv_back.setVisibility(View.GONE);
						sweep(iamg, Constant.serverIP + "/ybysys/webpage/mobile/address.html?orderId=" + orderId + "&utype=1");
						needAddress = false;
					} else {
						handler.sendEmptyMessage(3);
					}
					break;
				case 8:
					if (needAddress) {
						titles.setText("请扫描二维码输入预约信息");
						iv_back.setVisibility(View.GONE);
						// Unlike message 1, which reuses the address page for type 8, this case
						// encodes a different page and passes the user ID instead of a user type.
						sweep(iamg, Constant.serverIP + "/ybysys/webpage/mobile/tvAddTestInfo.html?orderId=" + orderId + "&uid=" + MyApplication.getUserId());
						needAddress = false;
					} else {
						handler.sendEmptyMessage(3);
					}
					break;
				default:
					break;
				}
				break;
			case 3:////直接完成
				// context is the instance stored in initView, so it is non-null by the time any
				// message is handled. The dismiss listener unregisters again after this.
				EventBusUtil.unregister(context);
				mPopupWindow.dismiss();
				break;
			case 4:
				EventBusUtil.unregister(context);
				mPopupWindow.dismiss();
				break;

			default:
				break;
			}
		}
	};
	NewPaySev newPaySev;
	/**
	 * Starts true and is cleared after the follow-up QR is shown once. A new instance therefore
	 * shows the address step at most once over its lifetime.
	 */
	Boolean needAddress = true;
	HttpControl mHttpControl;
	/**
	 * Shared by onEventBusCome for decoding MQTT payloads and for logging.
	 */
	Gson gson = new Gson();

	public abstract void paySucc(boolean paySucc2);

	/**
	 * The HTTP client exists from construction, so removePaySev can run from any SDK callback.
	 */
	public QrCodePay() {
		initHttp();
	}

	int screenWidth;
	int screenHeigh;
	/**
	 * Holds this instance so the dismiss listener and handler can unregister it from EventBus. It
	 * is assigned just before registration in initView.
	 */
	QrCodePay context;
	private void initView() {
		screenWidth = Constant.heightPixels;// 宽高对调
		screenHeigh = Constant.widthPixels;
		// Inflated with a null parent, so the popup's own MATCH_PARENT size sets the layout rather
		// than the root's layout params.
		View contentView = LayoutInflater.from(v.getContext()).inflate(R.layout.qrcodepay_layout, null);
		weight = contentView.findViewById(R.id.weight);
		payHs = (LinearLayout) contentView.findViewById(R.id.payHs);
		payLin = (LinearLayout) contentView.findViewById(R.id.payLin);
		weChatPay = (ImageView) contentView.findViewById(R.id.weChatPay);
		aLiPay = (ImageView) contentView.findViewById(R.id.aLiPay);

		iamg = (ImageView) contentView.findViewById(R.id.iamg);
		titles = (TextView) contentView.findViewById(R.id.titles);
		play_msg = (TextView) contentView.findViewById(R.id.play_msg);

		iv_back = (ImageView) contentView.findViewById(R.id.iv_back);
		tv_goodsname = (TextView) contentView.findViewById(R.id.goodsname);
		weChatPayView = (PersonalView) contentView.findViewById(R.id.weChatPayView);
		aLiPayView = (PersonalView) contentView.findViewById(R.id.aLiPayView);
		parentView = (RelativeLayout) contentView.findViewById(R.id.parentView);
		erweimaConte = (RelativeLayout) contentView.findViewById(R.id.erweimaConte);
		mPopupWindow = new GuidePopupE(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Every way the popup closes passes through here. The listener resets the global and local
		// shown flags, ends the EventBus subscription, and reports the success flag to the
		// subclass.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				Constant.popupWindowShow = false;
				show = false;
				EventBusUtil.unregister(context);
				paySucc(paySucc);
			}
		});
		
		context = this;
		// Registration must happen before any order is created or any QR is shown, so the MQTT
		// success message can reach onEventBusCome.
		EventBusUtil.register(this);

		// A TV pay order goes through the pay SDK and hides the QR area. Otherwise scan-to-pay QR
		// codes are used. A paid order (isplay) comes with no payment to choose.
		if (!isplay && newPaySev.getPayType_New_Ali_TV() != null) {
			erweimaConte.setVisibility(View.GONE);
			titles.setText("支付确认中.....");
			parentView.setVisibility(View.VISIBLE);

			PayType_New_Ali_TV mPayType_New_Ali_TV = newPaySev.getPayType_New_Ali_TV();
			// Rounded to the nearest cent, so a product that binary floating point leaves just
			// under a whole number (19.99 * 100 = 1998.9999) still gives 1999.
			String mPrice = Math.round(mPayType_New_Ali_TV.getTotlePrice() * 100) + "";
			
			// The SDK is told to notify this server endpoint. This popup itself learns the result
			// from the MQTT mtype 16 message, not from this URL.
			String mCallbackUrl = Constant.serverIPserver + "/ybysys/rest/aliTvPayController/aliTvNotify";
			CreateOrderParams params = new CreateOrderParams();

			// Goods type 2, and type 3 with payId 100, are created as monthly orders with fixed
			// product data. Every other case is a one-off order whose product ID is payId and
			// whose name comes from the server response.
			switch (newPaySev.getGoodsType()) {
			case 2:
				params.setBuyer("User" + MyApplication.getUserId() + "@payuser.example").setOrderNo(mPayType_New_Ali_TV.getOrderId()).setPrice(mPrice).setProductId("888").setProductName("医帮一健康咨询VIP包月")
						.setCallbackUrl(mCallbackUrl).setOrderType(OrderTypeEnum.MONTHLY_ORDER);
				break;
			case 3:
				if(payId==100){
					params.setBuyer("User" + MyApplication.getUserId()+"@payuser.example").setOrderNo(mPayType_New_Ali_TV.getOrderId()).setPrice(mPrice).setProductId("555").setProductName("爱眼宝VIP包月")
							.setCallbackUrl(mCallbackUrl).setOrderType(OrderTypeEnum.MONTHLY_ORDER);
				}else{
					params.setBuyer("").setOrderNo(mPayType_New_Ali_TV.getOrderId()).setPrice(mPrice).setProductId(payId+"").setProductName(mPayType_New_Ali_TV.getServiceName())
							.setCallbackUrl(mCallbackUrl).setOrderType(OrderTypeEnum.DEFAULT_ORDER);
				}
				break;
			default:
				params.setBuyer("").setOrderNo(mPayType_New_Ali_TV.getOrderId()).setPrice(mPrice).setProductId(payId + "")
						.setProductName(mPayType_New_Ali_TV.getServiceName())
						.setCallbackUrl(mCallbackUrl).setOrderType(OrderTypeEnum.DEFAULT_ORDER);
				break;
			}
			Log.i(TAG,"CreateOrderParams=payId="+payId+"");
			Log.i(TAG,"CreateOrderParams=mPrice="+mPrice);
			Log.i(TAG,"CreateOrderParams=CallbackUrl="+mCallbackUrl);
			Log.i(TAG,"CreateOrderParams=ProductId="+params.getProductId());
			Log.i(TAG,"CreateOrderParams=OrderNo="+mPayType_New_Ali_TV.getOrderId());
			Log.i(TAG,"CreateOrderParams=ProductName="+mPayType_New_Ali_TV.getServiceName());
			AppPaySDK.getInstance().createOrder(params, new CreateOrderCallBack() {

				@Override
				public void requestFailure(String errorMsg, Exception ex) {
					Log.d(TAG, "request failure! errorMsg:" + errorMsg);
				}

				@Override
				public void createOrderSuccess(String orderNo) {
					Log.d(TAG, "create order success! orderNo:" + orderNo);
				}

				@Override
				public void createOrderFailed(BusinessError error) {
					Log.d(TAG, "create order failed! errorCode:" + error.errorCode + "errorMessage:" + error.errorMsg);
					Toast.makeText(v.getContext(), "创建订单失败，" + error.errorMsg, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void orderPayStatus(OrderPayStatus status) {
					Log.d(TAG, "current order pay status:" + status.orderStatus);
					// Only waiting and cancel change the view. Other statuses fall to default, and
					// completion is driven by onEventBusCome.
					switch (status) {
					case WAITING_FOR_PAY:
						titles.setText("等待支付中.....");
						parentView.setVisibility(View.VISIBLE);
						
						switch (newPaySev.getGoodsType()) {
						case 2:
							int abc = SoundPoolHelp.sp.load(mContext, R.raw.alipay, 1);
							MyApplication.instance.mSoundPoolHelp.playSound(abc);
							break;
						case 3:
							if(payId==100){
								int abc1 = SoundPoolHelp.sp.load(mContext, R.raw.alipay, 1);
								MyApplication.instance.mSoundPoolHelp.playSound(abc1);
							}else{
								int abc1 = SoundPoolHelp.sp.load(mContext, R.raw.zhifubaoorwexinpay, 1);
								MyApplication.instance.mSoundPoolHelp.playSound(abc1);
							}
							
							break;
						default:
							int abc1 = SoundPoolHelp.sp.load(mContext, R.raw.zhifubaoorwexinpay, 1);
							MyApplication.instance.mSoundPoolHelp.playSound(abc1);
							break;
						}		
						
						
						
						break;
					case PAY_CANCEL:
						titles.setText("您已经取消支付");
						// The two-second delay leaves the cancel text readable before message 4
						// closes the popup. The server is asked to drop the pending order at the
						// same moment.
						handler.sendEmptyMessageDelayed(4, 2000);// 提示两秒，然后退出
						removePaySev(mPayType_New_Ali_TV.getOrderId());
						break;
					default:
						break;
					}
				}
			});
		} else {
			if (isplay) {
				payHs.setVisibility(View.GONE);
				payLin.setVisibility(View.VISIBLE);
				// Sent rather than handled inline, so it runs after initView returns and the popup
				// has been shown by the caller.
				handler.sendEmptyMessage(2);
			} else {
				contentView.findViewById(R.id.weChatPayView).setOnClickListener(v->{
					HBUploadLog.getInstance().upload("click", "点击微信支付", "二维码支付页面", System.currentTimeMillis(), 0);
					weixinpay();
				});
				contentView.findViewById(R.id.aLiPayView).setOnClickListener(v->{
					HBUploadLog.getInstance().upload("click", "点击支付宝支付", "二维码支付页面", System.currentTimeMillis(), 0);
					alipay();
				});

				// Auto-selects a method when only one QR code is non-empty. For example, with no
				// WeChat code but an Alipay code, alipay runs here, and the second block below
				// then shows the Alipay controls. With both codes present, both buttons appear and
				// the user chooses; with neither, no QR is drawn.
				if (newPaySev.getPayType_WX_SM() == null || newPaySev.getPayType_WX_SM().getQrCode() == null || newPaySev.getPayType_WX_SM().getQrCode().equals("")) {
					weight.setVisibility(View.GONE);
					if (newPaySev.getPayType_ZFB_SM() != null && newPaySev.getPayType_ZFB_SM().getQrCode() != null && !newPaySev.getPayType_ZFB_SM().getQrCode().equals("")) {
						alipay();
					}
				} else {
					weChatPay.setVisibility(View.VISIBLE);
					weChatPayView.setVisibility(View.VISIBLE);
				}
				if (newPaySev.getPayType_ZFB_SM() == null || newPaySev.getPayType_ZFB_SM().getQrCode() == null || newPaySev.getPayType_ZFB_SM().getQrCode().equals("")) {
					weight.setVisibility(View.GONE);
					if (newPaySev.getPayType_WX_SM() != null && newPaySev.getPayType_WX_SM().getQrCode() != null && !newPaySev.getPayType_WX_SM().getQrCode().equals("")) {
						weixinpay();
					}
				} else {
					aLiPay.setVisibility(View.VISIBLE);
					aLiPayView.setVisibility(View.VISIBLE);
				}

			}

		}

	}

	/**
	 * Sends the order ID as JSON to the remove endpoint. The response is only logged by the
	 * handler that initHttp builds.
	 */
	void removePaySev(String orderId) {
		JSONObject mJsonObject=new JSONObject();
		try {
			mJsonObject.put("orderId", orderId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mHttpControl.sendTextPost("/ybysys/rest/commonAppController/removePaySev", mJsonObject.toString());
	}
	
	
	
	/**
	 * Hides the method chooser and draws the WeChat QR code, so it must only run when
	 * getPayType_WX_SM is non-null.
	 */
	private void weixinpay() {
		payHs.setVisibility(View.GONE);
		tv_goodsname.setText(goodsname);
		titles.setText(Constant.weixinBindText + titleId);
		sweep(iamg, newPaySev.getPayType_WX_SM().getQrCode());
		iv_back.setBackgroundResource(R.drawable.shiyongweixin);
		payLin.setVisibility(View.VISIBLE);
		// When called from initView, show is still false at this point; it becomes true by the
		// time the 1.5 second delay ends, unless the popup was dismissed first.
		v.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (show) {
					int abc= SoundPoolHelp.sp.load(mContext, R.raw.weixinpay, 1);
					MyApplication.instance.mSoundPoolHelp.playSound(abc);
				}

			}
		}, 1500);
	}

	/**
	 * Alipay counterpart of weixinpay, with the same precondition on getPayType_ZFB_SM and the
	 * same delayed, show-gated prompt sound.
	 */
	private void alipay() {
		payHs.setVisibility(View.GONE);
		tv_goodsname.setText(goodsname);
		titles.setText(Constant.aliBindText + titleId);
		sweep(iamg, newPaySev.getPayType_ZFB_SM().getQrCode());
		iv_back.setBackgroundResource(R.drawable.zhifubaohint);
		payLin.setVisibility(View.VISIBLE);
		v.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (show) {
					int abc= SoundPoolHelp.sp.load(mContext, R.raw.alipay, 1);
					MyApplication.instance.mSoundPoolHelp.playSound(abc);
				}
			}
		}, 1500);
	}

	public static final String TAG = "QrCodePay";



	/**
	 * Every overload sets fields before calling initView, because initView reads them all. show
	 * becomes true only after the popup is on screen.
	 */
	public void show(View v,NewPaySev newPaySev,String titleId,int goodType,String goodsname,String orderId,int payId) {
		MyToast.makeText("playSoun11d(5)");
		this.v=v;
		this.goodsname=goodsname;
		this.newPaySev=newPaySev;
		this.orderId=orderId;
		this.titleId=titleId;
		this.payId=payId;
		this.goodType=goodType;
		mContext=v.getContext();
		initView();
		mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		MyToast.makeText("playSound(5)");
		show = true;
	}
	/**
	 * Leaves payId at its earlier value, which is 0 on a fresh instance.
	 */
	public void show(View v,NewPaySev newPaySev,String titleId,int goodType,String goodsname,String orderId) {
		MyToast.makeText("playSoun11d(5)");
		this.v=v;
		this.goodsname=goodsname;
		this.newPaySev=newPaySev;
		this.orderId=orderId;
		this.titleId=titleId;
		this.goodType=goodType;
		mContext=v.getContext();
		initView();
		mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		MyToast.makeText("playSound(5)");
		show = true;
	}


	

	/**
	 * Does not set newPaySev. This is safe only while isplay is true, because the short-circuit in
	 * initView then never reads it.
	 */
	public void show(View v,int goodType,Boolean isplay,String orderId,int payId) {
		MyToast.makeText("playSoun11d(5)");
		this.v=v;
		this.isplay=isplay;
		this.orderId=orderId;
		this.goodType=goodType;
		this.payId=payId;
		mContext=v.getContext();
		initView();
		mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		MyToast.makeText("playSound(5)");
		show = true;
	}
	public void show(View v,int goodType,Boolean isplay,String orderId) {
		MyToast.makeText("playSoun11d(5)");
		this.v=v;
		this.isplay=isplay;
		this.orderId=orderId;
		this.goodType=goodType;
		mContext=v.getContext();
		initView();
		mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		MyToast.makeText("playSound(5)");
		show = true;
	}



	public abstract void back();

	/**
	 * Encodes the given text as a square QR bitmap sized by the ewm_h dimension. On an encoding
	 * error the stack trace is printed and the ImageView keeps its previous image.
	 */
	public void sweep(ImageView iamg, String wxQrCode) {
		try {
			Bitmap bitmap = EncodingHandler.createQRCode(wxQrCode, mContext.getResources().getDimensionPixelSize(R.dimen.ewm_h), mContext);
			iamg.setImageBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	

	//EventBus接收消息
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBusCome(Event event) {
		Log.i(TAG,event.getCode()+"=onEventBusCome="+gson.toJson(event.getData()));
		if (event == null)
			return;
		switch (event.getCode()) {
		case 2:
			MqttReceiveMsg mqttReceiveMsg = (MqttReceiveMsg) event.getData();
			Log.i(TAG,event.getCode()+"=onEventBusCome="+mqttReceiveMsg.getMsg()+"="+mqttReceiveMsg.getTopic());
			if (mqttReceiveMsg.getTopic().equals("/userMes/" + MyApplication.getUserId())) {
				UserMesType type = gson.fromJson(mqttReceiveMsg.getMsg(), UserMesType.class);
				switch (type.getMtype()) {
				// Transaction result: forwarded to handler as message 1 with the decoded
				// BusinessMode, and a RefreshEvent lets other screens reload.
				case 16:
					Log.i(TAG,"type_transaction>"+type.getData());
					BusinessMode mode = gson.fromJson(type.getData(), BusinessMode.class);
					handler.obtainMessage(1, mode).sendToTarget();
					EventBus.getDefault().post(new RefreshEvent());
					break;
				case 22:
					// Copies the updated profile fields into the shared user object. Then, if the
					// popup was ever built, it closes it and calls back; dismissing also fires
					// paySucc.
					UpdateUserInfoM m = gson.fromJson(type.getData(), UpdateUserInfoM.class);

					MyApplication.getUser().setAddress(m.getAddress());
					MyApplication.getUser().setBirthday(m.getBirthday());
					MyApplication.getUser().setGender(m.getGender());
					MyApplication.getUser().setHeight(m.getHeight());
					MyApplication.getUser().setTel(m.getTel());
					MyApplication.getUser().setuTel_(m.getUtel_());
					MyApplication.getUser().setWeight(m.getWeight());
					MyApplication.getUser().setuName(m.getUserName());

					if (mPopupWindow != null) {
						mPopupWindow.dismiss();
						back();
					}

					break;

				// Both types refresh other screens and finish the popup through message 3 without
				// marking payment success.
				case 40:
				case 41:
					EventBus.getDefault().post(new RefreshEvent());
					handler.sendEmptyMessage(3);
					break;
				}
			}
			break;
		}
	}
	
	
	
	public void initHttp() {
		Log.w("mHttpControl", Constant.serverIPserver);

		// Every request uses the same server base URL. Each response is logged, and any exception
		// while reading it is caught and logged, so a malformed reply never reaches the popup.
		mHttpControl = new HttpControl(Constant.serverIPserver) {
			@Override
			public void handleResponse(String url,JSONObject j, String responseInfo) {
				try {
					Log.e("QrCodePay", url);
					Log.e("QrCodePay", responseInfo);
					Log.e("QrCodePay", j.toString());
					if (url.equals("/ybysys/rest/commonAppController/removePaySev")) {
						j.getInt("status");
					}

				} catch (Exception e) {
					Log.e("mHttpControl", e.toString());
					e.printStackTrace();

				}

			}
		};

	}

}
