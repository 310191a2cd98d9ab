/*
 * Shows a wrap-content popup centered on the given view along with a MyToast message, and the
 * static dismiss closes it.
 */
package com.pribefen.ybyuser.popup;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.MyToast;

public class CameraCheck {
	/**
	 * Static, so dismiss closes the window from the latest creatView call.
	 */
	static PopupWindow mPopupWindow;
	public void creatView(View v) {
		View view = LayoutInflater.from(v.getContext()).inflate(
				R.layout.camera_check_layout, null);
		// Returning false leaves every key event unhandled by this listener.
		view.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View keyView, int keyCode, KeyEvent event) {
				return false;
			}
		});
		mPopupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		MyToast.makeText("没有摄像头");
	}

	public static void dismiss() {
		if (mPopupWindow != null)
			mPopupWindow.dismiss();
	}
}
