/*
 * Shows a centred popup sized to three fifths of the screen whose two buttons both just close it.
 * The window is kept in a static field, so the static dismiss() can close the latest popup without
 * an instance and reset Constant.popupWindowShow.
 */
package com.pribefen.ybyuser.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.MultiConsultationListActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.myview.BackButton2;

public class NotnowPopup {
	/**
	 * Shared by all instances and replaced by each creatView call.
	 */
	static GuidePopupE mPopupWindow;
	TextView comment;
	Context context;
	BackButton2 gyszll;
	BackButton2 txyy;
	int height;
	int width;

	int error=0;

	public static int getScreenWidth(Context context) {
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		return display.getWidth();
	}

	public static int getScreenHeight(Context context) {
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		return display.getHeight();
	}

	public void creatView(View v,Context context){
		this.context=context;
		View view=LayoutInflater.from(v.getContext()).inflate(R.layout.not_now_popup, null);
		height=getScreenHeight(context);
		width=getScreenWidth(context);
		comment=(TextView)view.findViewById(R.id.comment);
		gyszll=(BackButton2)view.findViewById(R.id.gyszll);
		txyy=(BackButton2)view.findViewById(R.id.txyy);
		gyszll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		txyy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// A 1080 x 1920 screen gives a 648 x 1152 window, since the product is computed before the
		// division.
		mPopupWindow = new GuidePopupE(view,
				width * 3/5,
				height * 3/5);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Exceptions from showing are swallowed, leaving the popup hidden, while the focus setup
		// below still runs.
		try {
			mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		}catch (Exception e){

		}
		// gyszll stays unfocusable for 200 ms so that txyy receives the initial focus.
		gyszll.setFocusable(false);
		txyy.postDelayed(new Runnable() {
			@Override
			public void run() {
				gyszll.setFocusable(true);
				txyy.requestFocus();
			}
		}, 200);
	}
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				dismiss();
			}
		}
	};
	/**
	 * Opens the consultation list screen and then closes this popup.
	 */
	private void jump(){
		Intent intent=new Intent(context,MultiConsultationListActivity.class);
		context.startActivity(intent);
		dismiss();
	}

	public static void dismiss() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			Constant.popupWindowShow=false;
		}
	}
}
