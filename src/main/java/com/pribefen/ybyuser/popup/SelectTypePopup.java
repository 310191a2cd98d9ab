/*
 * Shows a full-screen popup with two priced options, taken from entries 0 and 1 of a
 * getSightMonthM, as left and right UnifiedButtons. show stores the anchor, data and activity,
 * then initView inflates the layout, fills in the prices and wires the listeners before creating
 * the window. A click on the left option reports true through confirm and a click on the right
 * reports false, and either one then dismisses the popup. Focus listeners restyle each option's
 * card when focus moves onto it or away from it.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.model.SightMonthM;
import com.pribefen.ybyuser.model.getSightMonthM;
import com.pribefen.ybyuser.myview.UnifiedButton;

public abstract class SelectTypePopup {
	/**
	 * The left option; clicking it calls confirm(true).
	 */
	UnifiedButton lift;
	/**
	 * The right option; clicking it calls confirm(false).
	 */
	UnifiedButton right;
	TextView lift_one;
	TextView lift_two;
	TextView lift_three;
	TextView lift_four;
	/**
	 * A plain View tinted by background colour, not a TextView.
	 */
	View lift_five;
	TextView right_one;
	TextView right_two;
	TextView right_three;
	TextView right_four;
	View right_five;
	ImageView lift_pay;
	ImageView right_pay;
	LinearLayout lift_text;
	LinearLayout right_text;
	PopupWindow mPopupWindow;
	Activity activity;
	int screenWidth;
	int screenHeigh;
	View v;
	View rootView;
	/**
	 * Must hold at least two data entries: index 0 fills the left card and index 1 the right;
	 * fewer entries make List.get throw.
	 */
	getSightMonthM beanlist;
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
		};

	};
	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;
		LayoutInflater mLayoutInflater = LayoutInflater.from(v.getContext());
		rootView = mLayoutInflater.inflate(R.layout.popup_selecttype, null);
		lift = (UnifiedButton) rootView.findViewById(R.id.lift);
		right = (UnifiedButton) rootView.findViewById(R.id.right);
		lift_pay = (ImageView) rootView.findViewById(R.id.lift_pay);
		right_pay = (ImageView) rootView.findViewById(R.id.right_pay);
		lift_text = (LinearLayout) rootView.findViewById(R.id.lift_text);
		right_text = (LinearLayout) rootView.findViewById(R.id.right_text);
		right_one = (TextView) rootView.findViewById(R.id.right_one);
		right_two = (TextView) rootView.findViewById(R.id.right_two);
		right_three = (TextView) rootView.findViewById(R.id.right_three);
		right_four = (TextView) rootView.findViewById(R.id.right_four);
		right_five = rootView.findViewById(R.id.right_five);
		lift_one = (TextView) rootView.findViewById(R.id.lift_one);
		lift_two = (TextView) rootView.findViewById(R.id.lift_two);
		lift_three = (TextView) rootView.findViewById(R.id.lift_three);
		lift_four = (TextView) rootView.findViewById(R.id.lift_four);
		lift_five = rootView.findViewById(R.id.lift_five);
		// The price gets a "￥" prefix and the old price a "原价" prefix; for example, a price of
		// 19.9 shows as "￥19.9".
		lift_three.setText("￥"
				+ beanlist.getData().get(0).getPrice());
		lift_four.setText("原价"
				+ beanlist.getData().get(0).getOldPrice());
		right_three.setText("￥"
				+ beanlist.getData().get(1).getPrice());
		right_four.setText("原价"
				+ beanlist.getData().get(1).getOldPrice());
		lift.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// confirm runs before dismissal, while the popup is still showing.
				confirm(true);
				if (mPopupWindow != null)
					mPopupWindow.dismiss();
			}
		});
		right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				confirm(false);
				if (mPopupWindow != null)
					mPopupWindow.dismiss();
			}
		});
		lift.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The focused state shows the pay icon, switches the card to pay_yes and turns
				// every text and the divider white.
				if (hasFocus) {
					lift_pay.setVisibility(View.VISIBLE);
					lift_text.setBackgroundResource(R.drawable.pay_yes);
					lift_one.setTextColor(Color.parseColor("#ffffff"));
					lift_two.setTextColor(Color.parseColor("#ffffff"));
					lift_three.setTextColor(Color.parseColor("#ffffff"));
					lift_four.setTextColor(Color.parseColor("#ffffff"));
					lift_five.setBackgroundColor(Color.parseColor("#ffffff"));
				} else {
					// INVISIBLE keeps the icon's space, so the layout does not shift as focus
					// moves. The old price and divider become #999999, the other texts #333333.
					lift_pay.setVisibility(View.INVISIBLE);
					lift_text.setBackgroundResource(R.drawable.pay_no);
					lift_one.setTextColor(Color.parseColor("#333333"));
					lift_two.setTextColor(Color.parseColor("#333333"));
					lift_three.setTextColor(Color.parseColor("#333333"));
					lift_four.setTextColor(Color.parseColor("#999999"));
					lift_five.setBackgroundColor(Color.parseColor("#999999"));
				}
			}
		});
		// Mirrors the left listener for the right card's views.
		right.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					right_pay.setVisibility(View.VISIBLE);
					right_text.setBackgroundResource(R.drawable.pay_yes);
					right_one.setTextColor(Color.parseColor("#ffffff"));
					right_two.setTextColor(Color.parseColor("#ffffff"));
					right_three.setTextColor(Color.parseColor("#ffffff"));
					right_four.setTextColor(Color.parseColor("#ffffff"));
					right_five.setBackgroundColor(Color.parseColor("#ffffff"));
				} else {
					right_pay.setVisibility(View.INVISIBLE);
					right_text.setBackgroundResource(R.drawable.pay_no);
					right_one.setTextColor(Color.parseColor("#333333"));
					right_two.setTextColor(Color.parseColor("#333333"));
					right_three.setTextColor(Color.parseColor("#333333"));
					right_four.setTextColor(Color.parseColor("#999999"));
					right_five.setBackgroundColor(Color.parseColor("#999999"));
				}
			}
		});

		// The window is created after the listeners are attached; MATCH_PARENT makes it cover the
		// whole window.
		mPopupWindow = new PopupWindow(rootView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		// On older Android versions, outside touches and the back key only dismiss a PopupWindow
		// that has a background.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

	}

	public SelectTypePopup show(View v, getSightMonthM beanlist, Activity activity) {
		this.v = v;
		this.beanlist = beanlist;
		this.activity = activity;
		initView();
		// Any exception from showing is swallowed, so on failure the popup simply does not appear.
		try {
			mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
		}
		return null;

	}

	/**
	 * Only works after show, since mPopupWindow is created in initView.
	 */
	public void dismiss() {
		mPopupWindow.dismiss();
	}

	/**
	 * 回调方法返回结果
	 * 
	 * @param lift
	 */
	public abstract void confirm(boolean lift);
}
