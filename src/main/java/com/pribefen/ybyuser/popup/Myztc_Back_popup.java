/*
 * Shows a confirm/cancel popup sized to three fifths of the screen. Confirming calls the
 * subclass's back(), and both buttons then close the popup. The window is held in a static field,
 * so dismiss on any instance closes the most recently created popup. Closing also finishes the
 * hosting activity when that activity is a WelcomeActivity.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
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
import com.pribefen.ybyuser.WelcomeActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.TvListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public abstract  class Myztc_Back_popup {
	/**
	 * Static, so all instances share it; each creatView call replaces it.
	 */
	static GuidePopupE mPopupWindow;
	View mView;
	public  abstract void back();
	List<TvListBean> list;
	int height;
	int width;

	TextView shanchu;
	TextView quxiao;

	Context context;
	int error=0;
	protected ImageLoader imageLoader;
	DisplayImageOptions options;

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

	/**
	 * Must be called to show the popup. v is both the anchor for showAtLocation and the view whose
	 * context dismiss checks later.
	 */
	public void creatView(View v,Context context){
		this.context=context;
		this.list=list;
		mView=v;
		View view=LayoutInflater.from(v.getContext()).inflate(R.layout.myztc_back_popup, null);
		height=getScreenHeight(context);
		width=getScreenWidth(context);
		initImageLoader();

		shanchu=(TextView)view.findViewById(R.id.shanchu);
		quxiao=(TextView)view.findViewById(R.id.quxiao);
		shanchu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
				dismiss();
			}
		});
		quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// The product is computed before the integer division, so a 1080 x 1920 screen gives a 648
		// x 1152 window.
		mPopupWindow = new GuidePopupE(view,
				width * 3/5,
				height * 3/5);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Any exception from showing, for example when the anchor's window is already gone, is
		// swallowed and the popup stays hidden.
		try {
			mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		}catch (Exception e){

		}
	}

	public void dismiss() {

		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			Constant.popupWindowShow=false;
		}

		// Runs even when no window was created, so every dismiss call tries to finish a
		// WelcomeActivity host.
		finishCurrentActivity();
	}
	public void finishCurrentActivity() {
		if(mView!=null) {
			if ((mView.getContext()) instanceof WelcomeActivity) {
				// The finish call is posted to the anchor view, so it runs on the UI thread after
				// the current click handling returns.
				mView.post(new Runnable() {
					@Override
					public void run() {
						((((Activity) mView.getContext()))).finish();
					}
				});
			}
		}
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


	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		// These options cache images in memory and on disc, decode them as RGB_565 and fade them
		// in over 100 ms.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(false)
				.displayer(new FadeInBitmapDisplayer(100, false, false, true))
				.build();

	}
}
