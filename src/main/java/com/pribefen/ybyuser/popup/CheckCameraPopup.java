/*
 * Shows a full-screen, focusable popup with one button and reports its closing to the subclass
 * through ondismiss. show stores the context first because initView inflates with it, then builds
 * the window and shows it centered on the anchor view.
 */
package com.pribefen.ybyuser.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.pribefen.ybyuser.R;

public abstract class CheckCameraPopup {
	PopupWindow mPopupWindow;
	Button login_iv;
	View view;
	Context  context;
	void initView() {
		view = LayoutInflater.from(context).inflate(
				R.layout.check_camera_popup, null);
		
		login_iv = (Button) view.findViewById(R.id.login_iv);
		login_iv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// dismiss() fires the listener below, which calls ondismiss.
				mPopupWindow.dismiss();
			}
		});
		mPopupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		// Runs however the window closes, whether from the button or an outside touch, so
		// ondismiss is the one exit callback.
		mPopupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				mPopupWindow.dismiss();
				ondismiss();
			}
		});
	}
	/**
	 * Each call builds a new window; the earlier one is only replaced in the field.
	 */
	public void show(Context context,View v){
		this.context =context;
		initView();
		mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}
	public abstract void ondismiss();
	
}
