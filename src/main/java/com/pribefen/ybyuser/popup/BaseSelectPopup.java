/*
 * Shows a centered confirm/cancel popup with a message and passes the outcome to subclasses.
 * creatView builds and shows the window. The affirm button calls onaffirm and then the static
 * dismiss, while the cancel button only dismisses. The window's dismiss listener calls ondismiss
 * however the window closes. The window sits in a static field, so every instance shares it, and
 * the static dismiss closes whichever popup was created last and clears Constant.popupWindowShow.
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
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.activity.MultiConsultationListActivity;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.myview.BackButton2;

public abstract class BaseSelectPopup {
	BackButton2 cancel, affirm;
	int height, width;
	/**
	 * Static, so each creatView call replaces the window that any earlier instance showed.
	 */
	static GuidePopupE mPopupWindow;
	Context context;
	TextView comment;

	public static int getScreenWidth(Context context) {
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		return display.getWidth();
	}

	public static int getScreenHeight(Context context) {
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		return display.getHeight();
	}

	int error = 0;

	public void creatView(View v, Context context, String commentStr) {
		this.context = context;
		View view = LayoutInflater.from(v.getContext()).inflate(
				R.layout.base_select_popup, null);
		height = getScreenHeight(context);
		width = getScreenWidth(context);
		comment = (TextView) view.findViewById(R.id.comment);
		cancel = (BackButton2) view.findViewById(R.id.cancel);
		affirm = (BackButton2) view.findViewById(R.id.affirm);
		comment.setText(commentStr);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		affirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onaffirm();
				dismiss();
			}
		});
		// Sized to three fifths of each screen side with integer division; for example, a
		// 1080x1920 display gives 648x1152.
		mPopupWindow = new GuidePopupE(view, width * 3 / 5, height * 3 / 5);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// If showing throws, the exception is dropped and the window stays unshown, though it is
		// still stored for dismiss.
		try {
			mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
		}
		// The listener is attached after showing and reads the static field, so it acts on the
		// latest window, which need not be the one this call created.
		mPopupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				mPopupWindow.dismiss();
				ondismiss();
			}
		});
	}

	public abstract void onaffirm();

	public abstract void ondismiss();

	private void jump() {
		Intent intent = new Intent(context, MultiConsultationListActivity.class);
		context.startActivity(intent);
		dismiss();
	}

	/**
	 * Message code 1 closes the popup and other codes are ignored; the no-argument Handler runs on
	 * the looper of the thread that constructs the instance.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				dismiss();
			}
		}
	};

	public static void dismiss() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			Constant.popupWindowShow = false;
		}
	}

}
