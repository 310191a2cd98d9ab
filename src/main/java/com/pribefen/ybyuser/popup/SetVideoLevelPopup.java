/*
 * Popup on the left edge with three buttons. Each button passes its own fixed level code to
 * CallApi.setVideoLevel. show stores the anchor view and builds a new window on every call, kept
 * in a static field. The static isShow and dissmiss act on that field, so other code can close the
 * popup without holding an instance. Each button also closes the popup on a MENU key press.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.huawei.rcs.call.CallApi;
import com.pribefen.ybyuser.R;

public class SetVideoLevelPopup {
	View mView;
	/**
	 * Static so that isShow and dissmiss can reach the window created by the latest show. It is
	 * null until the first show.
	 */
	static  PopupWindow mPopupWindow=null;
	int screenWidth,screenHeigh;
	private void initView() {
		 DisplayMetrics dm = new DisplayMetrics();  
		 ((Activity)mView.getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);  
			
			screenWidth = dm.widthPixels;  
			screenHeigh = dm.heightPixels;  
			View layoutView=LayoutInflater.from(mView.getContext()).inflate(R.layout.set_video_levelpopup , null);
			Button LEVEL_1080P_HIGH=(Button) layoutView.findViewById(R.id.LEVEL_1080P_HIGH);
			Button LEVEL_720P_HIGH=(Button) layoutView.findViewById(R.id.LEVEL_720P_HIGH);
			Button LEVEL_VGA_HIGH=(Button) layoutView.findViewById(R.id.LEVEL_VGA_HIGH);
			LEVEL_1080P_HIGH.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// The window stays open after a choice. It closes only through outside touches
					// or the MENU key.
					CallApi.setVideoLevel(55);
				}
			});
			LEVEL_720P_HIGH.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					CallApi.setVideoLevel(53);
				}
			});
			LEVEL_VGA_HIGH.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					CallApi.setVideoLevel(51);
				}
			});
			LEVEL_1080P_HIGH.setOnKeyListener(new View.OnKeyListener() {
				
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Only ACTION_DOWN acts, so the matching ACTION_UP of the same press does
					// nothing.
					if (KeyEvent.KEYCODE_MENU == keyCode) {
						switch (event.getAction()) {
						case KeyEvent.ACTION_DOWN:
							if (isShow()) {
								dissmiss();
							}
							break;

						}
					}
					// Returning false leaves the key event unconsumed, so other handlers still
					// receive it.
					return false;
				}
			});
			LEVEL_720P_HIGH.setOnKeyListener(new View.OnKeyListener() {
				
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (KeyEvent.KEYCODE_MENU == keyCode) {
						switch (event.getAction()) {
						case KeyEvent.ACTION_DOWN:
							if (isShow()) {
								dissmiss();
							}
							break;

						}
					}
					return false;
				}
			});
			LEVEL_VGA_HIGH.setOnKeyListener(new View.OnKeyListener() {
				
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (KeyEvent.KEYCODE_MENU == keyCode) {
						switch (event.getAction()) {
						case KeyEvent.ACTION_DOWN:
							if (isShow()) {
								dissmiss();
							}
							break;

						}
					}
					return false;
				}
			});
			// Width follows the content and height fills the parent, giving a full-height strip
			// that show places with Gravity.LEFT.
			mPopupWindow=new PopupWindow( layoutView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.FILL_PARENT);
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setFocusable(true);//实现获取焦点  
			mPopupWindow.setAnimationStyle(R.style.menu_animation);//动画
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//空背景,点击外部可关闭
	}
	/**
	 * 在左侧显示视频清晰度选择框
	 * @param v 
	 */
	public void show(View v) {
		mView=v;
		initView();
	    mPopupWindow.showAtLocation(mView,Gravity.LEFT,0,0);

		
	}
	public static void dissmiss() {
		// Before the first show the window is null, so dissmiss does nothing and isShow returns
		// false.
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}
	public static boolean isShow() {
		if (mPopupWindow != null) {
			return mPopupWindow.isShowing();
		}
		return false;
	}
}
