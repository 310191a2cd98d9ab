/*
 * Shows a full-screen popup where the user toggles between two choices and then confirms with one
 * of two buttons. show stores the starting zxType before initView, so the first updateView call
 * draws that choice. Tapping layout_phone sets zxType to 0 and tapping layout_video sets it to 1,
 * and each tap redraws both icons. confirm calls back(zxType, false) and confirm_cx calls
 * back(zxType, true), and each then closes the window.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.pribefen.ybyuser.R;

public abstract class UserSetZXTypePopup implements View.OnClickListener {
	PopupWindow mPopupWindow;
	View v;
	View layout_phone, layout_video;
	ImageView iv_phone, iv_video;
	int zxType;
	Button confirm, confirm_cx;
	int screenWidth;
	int screenHeigh;
	Activity activity;

	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;
		View view = LayoutInflater.from(v.getContext()).inflate(
				R.layout.usersetzxtype_popup_layout, null);
		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mPopupWindow.setOutsideTouchable(true);// 触摸popupwindow外部，popupwindow消失
		mPopupWindow.setFocusable(true);// 获取焦点
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 触摸popupwindow外部，popupwindow消失
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {// 弹窗消失时

			}
		});

		layout_phone = view.findViewById(R.id.layout_phone);
		layout_video = view.findViewById(R.id.layout_video);
		layout_phone.setOnClickListener(this);
		layout_video.setOnClickListener(this);
		iv_phone = (ImageView) view.findViewById(R.id.iv_phone);
		iv_video = (ImageView) view.findViewById(R.id.iv_video);
		confirm = (Button) view.findViewById(R.id.confirm);
		confirm_cx = (Button) view.findViewById(R.id.confirm_cx);
		confirm.setOnClickListener(this);
		confirm_cx.setOnClickListener(this);

		// Must come after the icons are looked up, because updateView writes to them.
		updateView();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.confirm:
			// The callback receives the current choice before the window closes.
			back(zxType, false);
			dis();
			break;
		case R.id.confirm_cx:
			back(zxType, true);
			dis();
			break;
		case R.id.layout_phone:
			zxType = 0;
			updateView();
			break;
		case R.id.layout_video:
			zxType = 1;
			updateView();
			break;

		default:
			break;
		}
	}

	private void updateView() {
		// Only 0 gives the phone icon zx_type_n. Every other value is drawn like 1, with zx_type_n
		// on the video icon.
		if (zxType == 0) {
			iv_phone.setImageResource(R.drawable.zx_type_n);
			iv_video.setImageResource(R.drawable.zx_type_s);

		} else {
			iv_phone.setImageResource(R.drawable.zx_type_s);
			iv_video.setImageResource(R.drawable.zx_type_n);

		}
	}

	public void show(View v, Activity activity, int zxType) {
		this.v = v;
		this.zxType = zxType;
		this.activity = activity;
		initView();
		mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);// 在屏幕水平和垂直都居中

	}

	/**
	 * Dismisses without clearing the field, so the same window object stays referenced until the
	 * next show replaces it.
	 */
	private void dis() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}

	public abstract void back(int type, boolean uSetZXtype);

}
