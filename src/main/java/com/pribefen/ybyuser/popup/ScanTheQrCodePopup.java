/*
 * Shows a full-screen popup with a QR code generated from a URL, then waits for a broadcast that
 * reports the payment result. show stores the anchor, URL and title and calls initView, which
 * inflates the layout, registers mBroadcastReceiver and attaches a dismiss listener. That listener
 * unregisters the receiver again and clears the show flag and Constant.popupWindowShow. An
 * ACTION_QIANBAO_TEXT_MSG broadcast carrying a BusinessMode is passed to handler as message 1,
 * which shows its text, dismisses the popup and calls paySucc. Subclasses implement paySucc and
 * back.
 */
package com.pribefen.ybyuser.popup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.BusinessMode;
import com.pribefen.ybyuser.sweep.EncodingHandler;
import com.pribefen.ybyuser.util.SoundPoolHelp;

/**
 *二维码支付弹窗
 *
 */
public abstract class ScanTheQrCodePopup {
	ImageView iamg;
	TextView titles;
	TextView tv_goodsname;
	TextView play_msg;
	GuidePopupE mPopupWindow;
	int screenWidth;
	int screenHeigh;
	String title;
	View v;
	String ewmUrl;
	ImageView iv_back;
	Context mContext;
	String goodsname = "";
	/**
	 * True only from the end of show until dismissal; the delayed sound task checks it so no sound
	 * is loaded after the popup has closed.
	 */
	boolean show = false;

	private void initView() {
		screenWidth = Constant.heightPixels;
		screenHeigh = Constant.widthPixels;
		LayoutInflater mLayoutInflater = LayoutInflater.from(v.getContext());
		View viewContent = mLayoutInflater.inflate(R.layout.erweima_layout,
				null);
		iamg = (ImageView) viewContent.findViewById(R.id.iamg);
		titles = (TextView) viewContent.findViewById(R.id.titles);
		play_msg = (TextView) viewContent.findViewById(R.id.play_msg);
		iv_back = (ImageView) viewContent.findViewById(R.id.iv_back);
		iv_back.setBackgroundResource(R.drawable.weixinxhifusuccess);
		tv_goodsname = (TextView) viewContent.findViewById(R.id.goodsname);
		tv_goodsname.setText(goodsname);
		titles.setText(title);
		// Only senders holding the named permission can deliver; the receiver is unregistered only
		// in the dismiss listener below, so each show needs a matching dismissal.
		mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(
				"ACTION_QIANBAO_TEXT_MSG"),
				"com.pribefen.ybyuser.permissions.MY_BROADCAST", null);
		mPopupWindow = new GuidePopupE(viewContent,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Runs on every dismissal path, including outside touches and the success path in handler.
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			public void onDismiss() {
				Constant.popupWindowShow = false;
				show = false;
				mContext.unregisterReceiver(mBroadcastReceiver);
			}
		});
		// Called after the window is built; if encoding fails, sweep catches the error and the
		// image stays empty.
		sweep(iamg, ewmUrl);

	}

	public void show(View v, String ewmUrl, String title) {
		this.v = v;
		this.title = title;
		this.ewmUrl = ewmUrl;
		mContext = v.getContext();
		initView();
		mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		show = true;
		// Runs 1500 ms after showing; if the popup was dismissed in the meantime, show is false
		// and the prompt sound is not loaded.
		v.postDelayed(new Runnable() {
					public void run() {
						if(show){
							SoundPoolHelp.sp.load(
									mContext,
									R.raw.scan_the_qrcode_to_complete_the_operation,
									1);}
					}
				}, 1500);

	}

	/**
	 * 生成二维码
	 * 
	 * @param iamg
	 * @param erweimaurl
	 */
	public void sweep(ImageView iamg, String erweimaurl) {
		try {
			// The bitmap size is the ewm_h dimension converted to pixels; any exception is printed
			// and swallowed.
			Bitmap bitmap = EncodingHandler.createQRCode(erweimaurl,
					mContext.getResources().getDimensionPixelSize(R.dimen.ewm_h), mContext);
			iamg.setImageBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 回调方法返回结果
	 */
	public abstract void paySucc();

	public abstract void back();

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Only what == 1 is handled; other messages are ignored.
			if (msg.what == 1) {
				BusinessMode bean = (BusinessMode) msg.obj;
				play_msg.setText(bean.getTxtInfo());
				// Dismissing triggers onDismiss, which unregisters the receiver before paySucc
				// runs.
				mPopupWindow.dismiss();
				paySucc();
			}
		};
	};
	BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("ACTION_QIANBAO_TEXT_MSG")) {
				// The payload is read from the "BusinessMode" serializable extra and handed to
				// handler as message 1.
				BusinessMode beans = (BusinessMode) intent.getSerializableExtra("BusinessMode");
				handler.obtainMessage(1, beans).sendToTarget();
			}
		}
	};
}
