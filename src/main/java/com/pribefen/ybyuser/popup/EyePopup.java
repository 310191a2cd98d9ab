/*
 * Shows a full-screen payment popup with a QR code drawn from the given text, the product name,
 * current and original price and the order number, then waits for payment confirmation in two
 * ways. A background thread posts the user id to getSightMonth through HttpControl every 2
 * seconds, and a permission-guarded receiver listens for ACTION_QIANBAO_TEXT_MSG. Either
 * confirmation reaches a Handler that dismisses the popup and calls the abstract paySucc. show
 * must come first: it sets the context, sound pool and HTTP client before initView starts polling
 * with them. Dismissing the popup releases the sound pool and unregisters the receivers.
 */
package com.pribefen.ybyuser.popup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.ybyhttp.HttpControl;
import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.BusinessMode;
import com.pribefen.ybyuser.model.UpdateUserInfoM;
import com.pribefen.ybyuser.sweep.EncodingHandler;
import com.pribefen.ybyuser.util.SoundPoolHelp;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EyePopup {
	private HttpControl mHttpControl;
	/**
	 * Loop flag for the polling thread started in sweep; mHandler clears it on a status-1 reply,
	 * so the loop ends after its current sleep and request.
	 */
	Boolean thread = true;
	GuidePopupE mPopupWindow;
	View v;
	/**
	 * Runs on the looper of the thread that created this object, so dismiss and paySucc run there
	 * even though message 1 comes from HttpControl's response callback; shutdown stops any further
	 * requests on that client.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mHttpControl != null) {
				mHttpControl.shutdown();
			}
			thread = false;
			mPopupWindow.dismiss();
			paySucc();
		}
	};

	public abstract void paySucc();

	private void initView() {
		screenWidth = Constant.heightPixels;
		screenHeigh = Constant.widthPixels;
		
		
		View popupWindowView =LayoutInflater.from(v.getContext()).inflate(R.layout.popup_eye, null);
		pay_image = (ImageView) popupWindowView.findViewById(R.id.pay_image);
		
		name = (TextView) popupWindowView.findViewById(R.id.name);
		money= (TextView) popupWindowView.findViewById(R.id.money);
		number= (TextView) popupWindowView.findViewById(R.id.number);
		
		// Only broadcasts from senders holding the MY_BROADCAST permission are delivered;
		// onDismiss unregisters this receiver, so each show pairs one register with one
		// unregister.
		IntentFilter flt = new IntentFilter(ACTION_QIANBAO_TEXT_MSG);

		braodCostServer = new PayTsBraodCostServer();
		mContext.registerReceiver(braodCostServer, flt,
				"com.pribefen.ybyuser.permissions.MY_BROADCAST", null);

		mPopupWindow = new GuidePopupE(popupWindowView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		// PopupWindow needs a non-null background for outside touches and the back key to dismiss
		// it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {

				// Clearing show as well lets the delayed runnable in show skip loading a sound
				// into the released pool if it fires after dismissal.
				Constant.popupWindowShow = false;
				// Releases the sound pool created by this show.
				show = false;
				if (sp != null) {
					sp.release();
				}
				if (broadRecever != null) {
					mContext.unregisterReceiver(broadRecever);
				}
				mContext.unregisterReceiver(braodCostServer);
			}

		});
		//加载二维码
		sweep(pay_image, ewmUrl);
		
		name.setText(namet);
		// With moneyt "9.9" and oldmoney "19.9" this shows 产品价格：￥9.9（原价：￥19.9）.
		money.setText("产品价格："+"￥"+moneyt+"（原价："+"￥"+oldmoney+"）");
		number.setText("产品订单号："+"\n"+numbert);

	}

	private class iNfoBroadRecever extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			UpdateUserInfoM t = (UpdateUserInfoM) intent
					.getSerializableExtra("UpdateUserInfoM");
			// Compares with a literal action string, not with a constant, and dismisses only when
			// that action arrives.
			if ("ACTION_UPDATE_USER_INFO_MSG".equals(action)) {
				if (mPopupWindow != null) {
					mPopupWindow.dismiss();
				}

			}
		}
	}

	// **************************点击支付 ******************************
	private PayTsBraodCostServer braodCostServer;
	public static final String ACTION_QIANBAO_TEXT_MSG = "ACTION_QIANBAO_TEXT_MSG";

	private class PayTsBraodCostServer extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION_QIANBAO_TEXT_MSG)) {
				BusinessMode qbtest = (BusinessMode) intent
						.getSerializableExtra("BusinessMode");
				// The BusinessMode extra rides along as msg.obj, but handler reads only what and
				// never the object.
				handler.obtainMessage(1, qbtest).sendToTarget();
			}
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Dismissal triggers the OnDismissListener, which unregisters braodCostServer and
				// releases the sound pool before paySucc runs.
				mPopupWindow.dismiss();
				paySucc();
			}
		};
	};

	iNfoBroadRecever broadRecever;

	Context mContext;

	/**
	 * Parameters: ewmUrl is the QR content, n the product name, o_m the original price, m the
	 * current price, num the order number; all are stored before initView, which reads them.
	 */
	public void show(final View  v,final String ewmUrl, final String n, final String o_m, final String m, final String num) {
		MyToast.makeText("playSoun11d(5)");
		this.v=v;
		this.ewmUrl=ewmUrl;
		this.namet=n;
		this.oldmoney=o_m;
		this.moneyt=m;
		this.numbert=num;
		mContext=v.getContext();
		 //初始化声音
        InitSound();
		// mHttpControl must exist before initView, because sweep starts the polling thread that
		// calls getSightMonth.
		initHttp();
		 initView();
		 mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		 MyToast.makeText("playSound(5)");
		 show=true;
		 // Plays the prompt 1.5 s after showing, and only if the popup is still open; the runnable
		 // runs on the view's thread.
		 v.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(show){
				// SoundPool.load is asynchronous, so playSound's 300 ms sleep gives the sample
				// time to load before play.
				int smartAlert = sp.load(mContext, R.raw.weixinzhifutishi, 1);
				playSound(smartAlert);
				}
			}
		}, 1500);
	}
	boolean show=false;
	// 初始化语音库
		private SoundPool sp;// 声音池
		private HashMap<Integer, Integer> spMap;// 声音池中声音ID与声音名称对应的HashMap

		/* 初始化语音库 */
		public void InitSound() {
			// 最多允许一条声音同时播放
			sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
			spMap = new HashMap<Integer, Integer>();

		}
		public void playSound(int sound) {
			// 参数依次为：声音ID、左声道、右声道、优先级、循环次数、播放速率
			
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			try {
				// Plays once (loop 0) at full volume on both channels, priority 1, normal rate;
				// any exception is printed and ignored.
				sp.play(sound, 1, 1, 1, 0, 1);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		/**
		 * 生成二维码，并开始轮询支付结果
		 */
		public void sweep(ImageView imageV,String text) {
			try {
				// The QR bitmap's side is the ewm_h dimension in pixels; if encoding throws, the
				// catch below skips starting the polling thread too.
				Bitmap qrCodeBitmap  = EncodingHandler.createQRCode(text, mContext.getResources().getDimensionPixelSize(
						R.dimen.ewm_h), mContext);
				imageV.setImageBitmap(qrCodeBitmap);

				// 每2秒查询一次支付结果
				new Thread() {
					public void run() {
						// Sleeps before each request, so the first payment check goes out about 2
						// s after showing.
						while (thread) {
							try {
								Thread.sleep(2000);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
							getSightMonth(MyApplication.getUserId());
						}
					};
				}.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * 查询用户是否已支付
		 * @param uid
		 */
		void getSightMonth(int uid) {
			// Builds a body like {"uid":42} and posts it to the getSightMonth path; the reply
			// arrives in handleResponse below.
			JSONObject args = new JSONObject();
			try {
				args.put("uid", uid);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String url = "/ybysys/rest/sightController/getSightMonth";
			mHttpControl.sendTextPost(url, args.toString());
			
		}
		private void initHttp() {
			// A client with NOT_ENCRYPT and NOT_DECODE; every response for it passes through
			// handleResponse.
			mHttpControl = new HttpControl(Constant.serverIPserver, HttpControl.NOT_ENCRYPT, HttpControl.NOT_DECODE, 1) {

				@Override
				public void handleResponse(String url, JSONObject json,
						String jstr) {
					try {
						Log.e("网络请求", "加载左侧视频栏目" + json.toString());
						// A missing status key throws and is caught, so that reply is ignored and
						// polling goes on.
						int status = json.getInt("status");
						if (url.equals("/ybysys/rest/sightController/getSightMonth")) {
							// Only status 1 on this path ends the wait; any other status leaves
							// the thread polling.
							if (status == 1) {
								mHandler.sendEmptyMessage(1);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};

		}
		ImageView pay_image;
		TextView name;
		TextView money;
		TextView number;
		String ewmUrl;
		String namet;
		String oldmoney;
		String moneyt;
		String numbert;
		int screenHeigh;
		int screenWidth;
}
