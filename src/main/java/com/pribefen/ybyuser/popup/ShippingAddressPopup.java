/*
 * Shows a full-screen order popup and waits for pushed messages for the signed-in user to decide
 * when it closes. Each show overload stores the order data, then initView inflates the layout,
 * builds the popup and registers this instance on the event bus; dismissing the popup unregisters
 * it again. onEventBusCome parses the pushed JSON and hands type-16 notices to the handler. The
 * handler, by goodType and id, either finishes at once or first draws one more QR code for an
 * address or appointment page. Finishing unregisters, dismisses and calls the subclass's paySucc,
 * while a profile-update notice dismisses and calls back instead.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pribefen.callcenter.event.Event;
import com.pribefen.callcenter.event.EventBusUtil;
import com.pribefen.callcenter.event.MqttReceiveMsg;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.event.RefreshEvent;
import com.pribefen.ybyuser.model.BusinessMode;
import com.pribefen.ybyuser.model.UpdateUserInfoM;
import com.pribefen.ybyuser.model.UserMesType;
import com.pribefen.ybyuser.myview.PersonalView;
import com.pribefen.ybyuser.response.NewPaySev;
import com.pribefen.ybyuser.sweep.EncodingHandler;
import com.pribefen.ybyuser.util.SoundPoolHelp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each show call rebuilds the views and the popup through initView and registers again, so one
 * subclass instance can be shown more than once.
 */
public abstract class ShippingAddressPopup {
	public static final String TAG = "QrCodePay";
	/** 屏幕宽\高 */
	int screenWidth, screenHeigh;
	GuidePopupE mPopupWindow;
	Context mContext;
	View weight, anchorView;
	ImageView aLiPay, weChatPay, iamg, iv_back;
	PersonalView weChatPayView, aLiPayView;
	TextView titles, play_msg, tv_goodsname;
	LinearLayout payHs, payLin;
	NewPaySev newPaySev;
	/**
	 * Picks the handler branch: 1 and 2 finish on the first notice, while 3 and 8 may first ask
	 * for an address or appointment QR scan.
	 */
	int goodType;
	String goodsname = "", orderId;
	boolean show = false;
	String titleId;
	/**
	 * Only read for goodType 3, where 100 or 101 skips the address step; the six-argument show
	 * resets it to 0.
	 */
	int id = 0;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds this object. what 1 is
	 * a type-16 notice, 2 a first prompt, and 3 finishes the popup.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				BusinessMode businessMode = (BusinessMode)msg.obj;
				play_msg.setText(businessMode.getTxtInfo());
				// Example: goodType 3 with id 0 and needAddress true draws the address QR and
				// clears the flag, so the next type-16 notice sends 3 and finishes; with id 100
				// the first notice finishes.
				switch (goodType) {
				case 1:
				case 2:
					handler.sendEmptyMessage(3);
					break;
				case 3:
					if (id==100||id==101) {
						handler.sendEmptyMessage(3);
					} else {
						if (needAddress) {
							titles.setText("请再次扫描二维码输入联系人地址");
							iv_back.setBackgroundResource(R.drawable.weixinxhifusuccess);
							// The QR code encodes the address page URL for this orderId with
							// utype=1, replacing whatever the image showed before.
							sweep(iamg, Constant.serverIP+ "/ybysys/webpage/mobile/address.html?orderId="
									+ orderId + "&utype=1");
							SoundPoolHelp.sp.load(mContext, R.raw.saomianshurudizhi, 1);
							// Cleared so that a later notice finishes the popup instead of drawing
							// the same QR code again.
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
						sweep(iamg, Constant.serverIP+ "/ybysys/webpage/mobile/address.html?orderId="
								+ orderId + "&utype=1");
						SoundPoolHelp.sp.load(mContext, R.raw.yuyuexinxi, 1);
						needAddress = false;
					} else {
						handler.sendEmptyMessage(3);
					}
					break;
				default:
					break;
				}
				break;
			// Same decision as case 1 with first-time wording and the back image hidden. Here
			// goodType 2 matches no case and does nothing, and goodType 8 encodes a different page
			// that carries the user id.
			case 2:
				switch (goodType) {
				case 1:
					handler.sendEmptyMessage(3);
					break;
				case 3:
					if (needAddress) {
						titles.setText("请扫描二维码输入联系人地址");
						iv_back.setVisibility(View.GONE);
						sweep(iamg, Constant.serverIP+ "/ybysys/webpage/mobile/address.html?orderId="
								+ orderId + "&utype=1");
						needAddress = false;
					} else {
						handler.sendEmptyMessage(3);
					}
					break;
				case 8:
					if (needAddress) {
						titles.setText("请扫描二维码输入预约信息");
						iv_back.setVisibility(View.GONE);
						sweep(iamg,  Constant.serverIP+ "/ybysys/webpage/mobile/tvAddTestInfo.html?orderId="
								+ orderId + "&uid=" + MyApplication.getUserId());
						needAddress = false;
					} else {
						handler.sendEmptyMessage(3);
					}
					break;
				default:
					break;
				}
				break;
			// Unregisters before dismissing; the dismiss listener unregisters again. paySucc runs
			// only after the popup is closed.
			case 3:
				EventBusUtil.unregister(context);
				mPopupWindow.dismiss();
				paySucc();
			}
		};
	};
	/**
	 * The outer instance, set in initView before registration, which the handler and the dismiss
	 * listener pass to unregister.
	 */
	ShippingAddressPopup context;
	/**
	 * Reset to true by every initView, so each showing allows at most one extra QR prompt.
	 */
	Boolean needAddress=true;
	Gson gson = new Gson();
	/**
	 * Must run after anchorView and mContext are set, because it inflates from anchorView's
	 * context. The screen fields and the inflated views are refreshed on every showing.
	 */
	private void initView() {
		/** 获取屏幕宽高 */
		screenWidth = Constant.heightPixels;
		screenHeigh = Constant.widthPixels;
		LayoutInflater mLayoutInflater = LayoutInflater.from(anchorView.getContext());
		View contentView = mLayoutInflater .inflate(R.layout.shopping_adress_layout, null);

		/** 获取View */
		weight = contentView.findViewById(R.id.weight);
		payHs=(LinearLayout) contentView.findViewById(R.id.payHs);
		payLin=(LinearLayout) contentView.findViewById(R.id.payLin);
		weChatPay = (ImageView) contentView.findViewById(R.id.weChatPay);
		aLiPay = (ImageView) contentView.findViewById(R.id.aLiPay);
		this.iamg = (ImageView) contentView.findViewById(R.id.iamg);
		this.titles = (TextView) contentView.findViewById(R.id.titles);
		this.play_msg = (TextView) contentView.findViewById(R.id.play_msg);
		iv_back=(ImageView) contentView.findViewById(R.id.iv_back);
		this.tv_goodsname = (TextView) contentView.findViewById(R.id.goodsname);
		weChatPayView=(PersonalView) contentView.findViewById(R.id.weChatPayView);
		aLiPayView=(PersonalView) contentView.findViewById(R.id.aLiPayView);
		/** 创建GuidePopupE */
		mPopupWindow = new GuidePopupE(contentView, -1, -1);
		mPopupWindow.setOutsideTouchable(true);
		// 获取焦点
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// On any dismissal this clears the shared popupWindowShow flag and stops event delivery to
		// this instance.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				Constant.popupWindowShow = false;
				EventBusUtil.unregister(context);
			}
		});
		// Assigned before registration so that every unregister call made later targets this same
		// instance.
		context=this;
		needAddress = true;
		
		// From here on, onEventBusCome receives events until the popup is dismissed or the handler
		// finishes.
		EventBusUtil.register(this);
	}

	/**
	 * All fields that initView and the handler read are set before initView runs, and the popup is
	 * shown centred on the anchor's window.
	 */
	public void show(final View anchorView, NewPaySev newPaySev,
			String titleId,int goodType,final String goodsname,final String orderId,int id) {
		MyToast.makeText("playSoun11d(5)");
		this.anchorView = anchorView;
		this.goodsname = goodsname;
		this.newPaySev = newPaySev;
		this.orderId = orderId;
		this.titleId = titleId;
		this.id = id;
		this.goodType=goodType;
		mContext = anchorView.getContext();
		initView();
		this.mPopupWindow.showAtLocation(anchorView, Gravity.CENTER,
				0, 0);
		MyToast.makeText("playSound(5)");
		show=true;
	}

	/**
	 * Same as the overload above, but id is forced to 0, so goodType 3 always goes through the
	 * address check.
	 */
	public void show(final View anchorView,NewPaySev newPaySev,
			String titleId,int goodType,final String goodsname,final String orderId) {
		MyToast.makeText("playSoun11d(5)");
		this.anchorView = anchorView;
		this.goodsname = goodsname;
		this.newPaySev=newPaySev;
		this.id = 0;
		this.orderId = orderId;
		this.titleId = titleId;
		this.goodType = goodType;
		mContext = anchorView.getContext();
		initView();
		this.mPopupWindow.showAtLocation(anchorView, Gravity.CENTER,
				0, 0);
		MyToast.makeText("playSound(5)");
		show=true;
	}
	/**
	 * Sets only the anchor, goodType, orderId and id; goodsname, titleId and newPaySev keep the
	 * values from any earlier call.
	 */
	public void show(final View anchorView,int goodType,
			final String orderId,int id) {
		MyToast.makeText("playSoun11d(5)");
		this.anchorView = anchorView;
		this.orderId = orderId;
		this.goodType = goodType;
		this.id = id;
		mContext = anchorView.getContext();
		initView();
		this.mPopupWindow.showAtLocation(anchorView, Gravity.CENTER,
				0, 0);
		MyToast.makeText("playSound(5)");
		show=true;
	}
	/** 生成二维码 */
	public void sweep(ImageView view, String msg) {
		try {
			Bitmap qrCodeBitmap = EncodingHandler.createQRCode(
					msg,
					mContext.getResources().getDimensionPixelSize(R.dimen.ewm_h),
					mContext);// 二维码高度
			view.setImageBitmap(qrCodeBitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBusCome(Event event) {
		Log.i(TAG, event.getCode() + "=onEventBusCome=" + event.getData());
		if (event != null) {
			if (event.getCode() == 2) {
				// A code-2 event must carry a MqttReceiveMsg, or this cast throws.
				MqttReceiveMsg mqttmsg = (MqttReceiveMsg) event.getData();
				// 容错控制
				// 不是本用户的消息直接返回
				Log.i(TAG, event.getCode() + "=onEventBusCome=" + mqttmsg.getMsg() +"="+mqttmsg.getTopic());

				if (!mqttmsg.getTopic().equals("/userMes/" + MyApplication.getUserId())) {
					return;
				}
				// 先拿到基础的信息
				
				UserMesType userMsgGen = gson.fromJson(mqttmsg.getMsg(), UserMesType.class);
				switch (userMsgGen.getMtype()) {
				case 16:
					BusinessMode businessModel = gson.fromJson(userMsgGen.getData(),BusinessMode.class);
					// The notice is queued on the handler rather than handled inline, so the UI
					// update runs after this subscriber returns.
					handler.obtainMessage(1, businessModel).sendToTarget();
					EventBus.getDefault().post(new RefreshEvent());
					break;
				//修改个人信息成功
				case 22:
					UpdateUserInfoM userInfo = gson.fromJson(userMsgGen.getData(),
							UpdateUserInfoM.class);
					// Each field of the pushed profile overwrites the one held by the
					// application's user object.
					MyApplication.getUser().setAddress(userInfo.getAddress());
					MyApplication.getUser().setBirthday(userInfo.getBirthday());
					MyApplication.getUser().setGender(userInfo.getGender());
					MyApplication.getUser().setHeight(userInfo.getHeight());
					MyApplication.getUser().setTel(userInfo.getTel());
					MyApplication.getUser().setuTel_(userInfo.getUtel_());
					MyApplication.getUser().setWeight(userInfo.getWeight());
					MyApplication.getUser().setuName(userInfo.getUserName());
					// back runs only when a popup was ever built, and only after it is dismissed.
					if (mPopupWindow!=null) {
						mPopupWindow.dismiss();
						back();
					}
					break;
				case 40:
				// Both types refresh listeners and then finish through the handler, which calls
				// paySucc.
				case 41:
					EventBus.getDefault().post(new RefreshEvent());
					handler.sendEmptyMessage(3);
					break;
				default:
					break;
				}

			}
		}
	}
	/**
	 * Called after the popup is dismissed, on the handler's finish path.
	 */
	public abstract void paySucc();
	/**
	 * Called after a profile-update notice dismisses the popup.
	 */
	public abstract void back();
}
