/*
 * Wraps a MyEvaluation view in a full-screen GuidePopupE shown centred over an anchor. When that
 * view reports a click, the popup is dismissed, EvaMSV.deletAll() is called and the subclass's
 * isOver runs.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.pribefen.ybyuser.db.EvaMSV;
import com.pribefen.ybyuser.myview.MyEvaluation;

public abstract class PingJiaDocPopup {
	public abstract void confirm(boolean confirm);
	public abstract void isOver();
	GuidePopupE mPopupWindow;
	/**
	 * 两个获取屏幕width和height
	 */
	int screenWidth;
	int screenHeigh;
	View v;
	EvaMSV evaMSV;
	View view;
	Activity activity;

	/**
	 * Reads the display size into screenWidth and screenHeigh, then builds the view from v and
	 * evaMSV, which show must set first.
	 */
	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;


		View view = new MyEvaluation() {

			@Override
			public void onClick() {
				mPopupWindow.dismiss();
				EvaMSV.deletAll();
				isOver();
			}
		}.getView(v,evaMSV);


		mPopupWindow = new GuidePopupE(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		// The background drawable goes with outside-touchable so that a touch outside the window
		// can dismiss it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	public void show(View v, EvaMSV evaMSV, Activity activity) {
		this.v =v;
		this.evaMSV = evaMSV;
		// The activity argument is ignored; the anchor's context is cast instead, so it must be an
		// Activity.
		this.activity = (Activity) v.getContext();
		initView();
		// Any failure while showing the window is swallowed.
		try {

			mPopupWindow.showAtLocation(v, android.view.Gravity.CENTER, 0, 0);
		}catch (Exception e){

		}
	}

}
