/*
 * Shows a full-screen confirm/cancel popup whose message is built from two string resources with
 * the given name between them. Callers subclass it and implement confirm, then call show, which
 * stores the anchor view, name and activity, builds a new window in initView and centers it. Each
 * of the two buttons reports its choice through confirm and then dismisses the window.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.ybyuser.R;

/**
 * 确定点不确定点通知弹窗
 * 
 *
 */
public abstract class QueDiponePopup {
	TextView notif_text_view;
	PopupWindow mPopupWindow;
	Activity activity;
	View v;
	int screenWidth;
	int screenHeigh;
	Button confirm;
	Button confirm_cx;
	String umb;
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
		};

	};

	/**
	 * Builds a new PopupWindow on every call, so show must set v, umb and activity first; v
	 * supplies the inflater's context.
	 */
	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;
		LayoutInflater mLayoutInflater = LayoutInflater.from(v.getContext());
		View viewContent = mLayoutInflater.inflate(
				R.layout.quediponepopup_layout, null);
		notif_text_view = (TextView) viewContent.findViewById(R.id.notif_text);
		confirm = (Button) viewContent.findViewById(R.id.confirm);
		// The text is the yu_doc_call string, then umb, a space, then the qued_update string; a
		// null umb is printed as "null" by string concatenation.
		notif_text_view.setText(activity.getResources().getString(
				R.string.yu_doc_call)
				+ umb
				+ " "
				+ activity.getResources().getString(R.string.qued_update));
		//确定
		confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The result is delivered before dismissing, so the subclass runs while the window
				// is still on screen.
				confirm(true);
				if (mPopupWindow != null) {
					mPopupWindow.dismiss();
				}
			}
		});
		//取消
		confirm_cx = (Button) viewContent.findViewById(R.id.confirm_cx);
		confirm_cx.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				confirm(false);
				if (mPopupWindow != null) {
					mPopupWindow.dismiss();
				}
			}
		});
		
		
		// MATCH_PARENT in both directions makes the popup cover the whole window, so the layout
		// has to draw its own dialog area.
		mPopupWindow = new PopupWindow(viewContent,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		// A background is set because older Android versions only dismiss a PopupWindow on an
		// outside touch or the back key when it has one.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

	}
	/**
	 * 显示弹窗
	 * @param v
	 * @param umb 随访医生的名字
	 * @param activity
	 */
	public void show(View v, String umb, Activity activity) {
		this.v = v;
		this.umb = umb;
		this.activity = activity;
		initView();
		// Gravity.CENTER with zero offsets centers the popup; v only supplies the window token.
		mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

	}
	/**
	 * 回调方法返回结果
	 * @param sure
	 */
	public abstract void confirm(boolean sure);
}
