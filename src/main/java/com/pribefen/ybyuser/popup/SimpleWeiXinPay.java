/*
 * Shows a full-screen popup with a QR code for a given URL, then plays a voice prompt 1.5 seconds
 * later if the popup is still open. The instance is registered on the event bus while shown. A
 * type-16 push for the current user either draws a second QR code for the address page or, when no
 * address is needed, dismisses the popup and calls the subclass's paySucc. A type-22 push copies
 * profile fields, dismisses and calls back.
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
import com.pribefen.ybyuser.model.BusinessMode;
import com.pribefen.ybyuser.model.UpdateUserInfoM;
import com.pribefen.ybyuser.model.UserMesType;
import com.pribefen.ybyuser.sweep.EncodingHandler;
import com.pribefen.ybyuser.util.SoundPoolHelp;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class SimpleWeiXinPay {
	public static final String TAG = "SimpleWeiXinPay";
	/** 屏幕宽\高 */
	int screenWidth, screenHeigh;
	GuidePopupE mPopupWindow;
	Context mContext;
	View  anchorView;
	ImageView  iamg, iv_back;
	TextView titles, play_msg, tv_goodsname;
	/**
	 * ewmUrl is the text that initView encodes into the first QR code.
	 */
	String goodsname = "",ewmUrl;
	String orderId;
	/**
	 * True from show until dismissal; the delayed sound checks it.
	 */
	boolean show = false;
	String titleId;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				BusinessMode businessMode = (BusinessMode)msg.obj;
				play_msg.setText(businessMode.getTxtInfo());
				// needAddress comes straight from show and is not cleared here. While it is true,
				// every type-16 notice redraws the address QR; when false, the first notice
				// dismisses and calls paySucc.
				if (needAddress) {
					titles.setText("请再次扫描二维码输入联系人地址");
					iv_back.setBackgroundResource(R.drawable.weixinxhifusuccess);
					sweep(iamg, Constant.serverIP+ "/ybysys/webpage/mobile/address.html?orderId="
							+ orderId + "&utype=1");
					SoundPoolHelp.sp.load(mContext, R.raw.saomianshurudizhi, 1);
				} else {
					mPopupWindow.dismiss();
					paySucc();
				}
				break;

			default:
				break;
			}
		};
	};
	boolean needAddress=true;
	Gson gson = new Gson();
	/**
	 * Unlike the shipping popup, this fills in the goods name and title and draws the ewmUrl QR
	 * code before the popup is shown.
	 */
	private void initView() {
		/** 获取屏幕宽高 */
		screenWidth = Constant.heightPixels;
		screenHeigh = Constant.widthPixels;
		LayoutInflater mLayoutInflater = LayoutInflater.from(anchorView.getContext());
		View contentView = mLayoutInflater .inflate(R.layout.erweima_layout, null);
		/** 获取View */
		this.iamg = (ImageView) contentView.findViewById(R.id.iamg);
		this.titles = (TextView) contentView.findViewById(R.id.titles);
		this.play_msg = (TextView) contentView.findViewById(R.id.play_msg);
		iv_back=(ImageView) contentView.findViewById(R.id.iv_back);
		this.tv_goodsname = (TextView) contentView.findViewById(R.id.goodsname);
		this.tv_goodsname.setText(goodsname);
		this.titles.setText(titleId);
		/** 创建GuidePopupE */
		mPopupWindow = new GuidePopupE(contentView, -1, -1);
		mPopupWindow.setOutsideTouchable(true);
		// 获取焦点
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				Constant.popupWindowShow = false;
				// Cleared so that a prompt still waiting to play does nothing after dismissal.
				show = false;
				EventBusUtil.unregister(SimpleWeiXinPay.this);
			}
		});
		sweep(iamg, ewmUrl);
		// Registered last, after the views exist, so a notice handled from here on always finds
		// play_msg and iamg set.
		EventBusUtil.register(this);
	}

	/**
	 * The fields are stored before initView because it reads anchorView, goodsname, titleId and
	 * ewmUrl.
	 */
	public void show(final View anchorView, String ewmUrl,
			String titleId,boolean needAddress,final String goodsname,final String orderId) {
		MyToast.makeText("playSoun11d(5)");
		this.anchorView = anchorView;
		this.goodsname = goodsname;
		this.ewmUrl=ewmUrl;
		this.orderId = orderId;
		this.titleId = titleId;
		this.needAddress=needAddress;
		mContext = anchorView.getContext();
		initView();
		this.mPopupWindow.showAtLocation(anchorView, Gravity.CENTER,
				0, 0);
		MyToast.makeText("playSound(5)");
		show=true;
		// Example: if the popup is dismissed 1000 ms after showing, onDismiss sets show to false,
		// and the check at 1500 ms skips the sound.
		anchorView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (show) {
					// The id returned by load is what gets passed to playSound.
					int load = SoundPoolHelp.sp.load(mContext, R.raw.weixinzhifutishi, 1);
					MyApplication.instance.mSoundPoolHelp.playSound(load);
				}
				
			}
		}, 1500);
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
				MqttReceiveMsg mqttmsg = (MqttReceiveMsg) event.getData();
				// 容错控制
				// 不是本用户的消息直接返回
				Log.i(TAG, event.getCode() + "=onEventBusCome=" + mqttmsg.getMsg() +"="+mqttmsg.getTopic());

				// Messages for other users' topics are dropped before any JSON is parsed.
				if (!mqttmsg.getTopic().equals("/userMes/" + MyApplication.getUserId())) {
					return;
				}
				// 先拿到基础的信息
				
				UserMesType userMsgGen = gson.fromJson(mqttmsg.getMsg(), UserMesType.class);
				switch (userMsgGen.getMtype()) {
				case 16:
					BusinessMode businessModel = gson.fromJson(userMsgGen.getData(),BusinessMode.class);
					handler.obtainMessage(1, businessModel).sendToTarget();
					break;
				//修改个人信息成功
				case 22:
					UpdateUserInfoM userInfo = gson.fromJson(userMsgGen.getData(),
							UpdateUserInfoM.class);
					MyApplication.getUser().setAddress(userInfo.getAddress());
					MyApplication.getUser().setBirthday(userInfo.getBirthday());
					MyApplication.getUser().setGender(userInfo.getGender());
					MyApplication.getUser().setHeight(userInfo.getHeight());
					MyApplication.getUser().setTel(userInfo.getTel());
					MyApplication.getUser().setuTel_(userInfo.getUtel_());
					MyApplication.getUser().setWeight(userInfo.getWeight());
					MyApplication.getUser().setuName(userInfo.getUserName());
					// back runs only once a popup exists, and always after it is dismissed.
					if (mPopupWindow!=null) {
						mPopupWindow.dismiss();
						back();
					}
					break;
				default:
					break;
				}

			}
		}
	}
	/**
	 * Called after dismissal, when a type-16 notice arrives with needAddress false.
	 */
	public abstract void paySucc();
	public abstract void back();
}
