/*
 * Shows a full-screen popup with a QR code encoded from a given string and a title taken from a
 * string resource. A tap on any of four surrounding areas closes it. show stores its arguments and
 * calls initView, which inflates the layout, builds the window, renders the code and, for the
 * user-info title only, registers a broadcast receiver. When that receiver gets the update action,
 * it dismisses the popup and calls the subclass's back. Dismissal lowers the shared
 * Constant.popupWindowShow flag and unregisters the receiver if one exists.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.UpdateUserInfoM;
import com.pribefen.ybyuser.sweep.EncodingHandler;

public abstract class UpBleRwmPopup implements View.OnClickListener {
	PopupWindow mPopupWindow;
	View v;
	LinearLayout linear1, linear2, linear3, linear4;
	TextView titles, hint_text;
	ImageView iamg;
	int screenWidth;
	int screenHeigh;
	Activity activity;
	iNfoBroadRecever broadRecever;
	int titleId;
	String ewmUrl;
	View r_msg;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;
		View view = LayoutInflater.from(v.getContext()).inflate(
				R.layout.upbl_popup_layout, null);
		iamg = (ImageView) view.findViewById(R.id.iamg);
		titles = (TextView) view.findViewById(R.id.titles);
		hint_text = (TextView) view.findViewById(R.id.hint_text);
		// The invite title hides the hint but keeps its space, because INVISIBLE is used rather
		// than GONE.
		if(titleId==R.string.ewm_joinus){//邀请二维码则隐藏提示文字
			hint_text.setVisibility(View.INVISIBLE);
		}
		r_msg=view.findViewById(R.id.r_msg);
		linear1 = (LinearLayout) view.findViewById(R.id.pop_out1);
		linear2 = (LinearLayout) view.findViewById(R.id.pop_out2);
		linear3 = (LinearLayout) view.findViewById(R.id.pop_out3);
		linear4 = (LinearLayout) view.findViewById(R.id.pop_out4);

		linear1.setOnClickListener(this);
		linear2.setOnClickListener(this);
		linear3.setOnClickListener(this);
		linear4.setOnClickListener(this);
		titles.setText(activity.getResources().getString(titleId));

		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mPopupWindow.setOutsideTouchable(true);// 触摸popupwindow外部，popupwindow消失
		mPopupWindow.setFocusable(true);// 获取焦点
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 触摸popupwindow外部，popupwindow消失
		Constant.popupWindowShow = true;
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {// 弹窗消失时
				Constant.popupWindowShow = false;
				MyToast.makeText("up=Constant.popupWindowShow="+Constant.popupWindowShow);
				// Unregistering here ties the receiver's life to the popup, so a closed popup
				// stops reacting to updates.
				if (broadRecever != null)
					activity.unregisterReceiver(broadRecever);
			}
		});

		// Runs after the window exists. A failed encode leaves the image empty, because sweep
		// catches the exception.
		sweep(iamg, ewmUrl);
	// Only the user-info title registers the receiver and hides r_msg. Other titles get neither.
	if(titleId==R.string.ewm_userinfo){
		broadRecever = new iNfoBroadRecever();
		// Only senders holding com.pribefen.ybyuser.permissions.MY_BROADCAST can reach this receiver.
		activity.registerReceiver(broadRecever, new IntentFilter(
				"ACTION_UPDATE_USER_INFO_MSG"),
				"com.pribefen.ybyuser.permissions.MY_BROADCAST", null);
		r_msg.setVisibility(View.GONE);
	}
	}

	public void show(View v, Activity activity,String ewmUrl,int titleId) {
		this.v = v;
		this.ewmUrl=ewmUrl;
		this.titleId=titleId;
		this.activity = activity;
		initView();
		mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);// 在屏幕水平和垂直都居中
		MyToast.makeText("3=popupWindowShow="+Constant.popupWindowShow);
		// The flag is set again after showing, on top of the value set in initView.
		Constant.popupWindowShow=true;
	}

	@Override
	public void onClick(View v) {
		// All four areas share this handler and close the popup. The dismiss listener then does
		// its cleanup.
		Constant.popupWindowShow=false;
		mPopupWindow.dismiss();


		}
	private class iNfoBroadRecever extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			UpdateUserInfoM m = (UpdateUserInfoM) intent
					.getSerializableExtra("UpdateUserInfoM");
			// Dismissing first runs the dismiss listener, which unregisters this receiver, and
			// back is called after that.
			if ("ACTION_UPDATE_USER_INFO_MSG".equals(action)) {
				if (mPopupWindow != null) {
					mPopupWindow.dismiss();
					back();
				}
			}
		}
	}
	public void sweep(ImageView iamg,String ewmUrl) {

		try {
			// The QR side length in pixels comes from the ewm_h dimension resource.
			int dimension = activity.getResources().getDimensionPixelSize(
					R.dimen.ewm_h);
			Bitmap qr = EncodingHandler.createQRCode(ewmUrl, dimension, activity);
			iamg.setImageBitmap(qr);
		} catch (Exception e) {
			e.printStackTrace();

		}

	}
	public abstract void back();
}
