/*
 * Shows a full-screen focusable popup with the given hint text, centered on the given view, and
 * calls the subclass's ondismiss once the window closes. show stores the context before initView
 * inflates the layout, because initView needs that context.
 */
package com.pribefen.ybyuser.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.ybyuser.R;

public abstract class TextHintPopup {
	PopupWindow mPopupWindow;
	Context context;
	View view;
	TextView text;

	void initView(String t) {
		view = LayoutInflater.from(context).inflate(R.layout.popup_text_hint,
				null);
		text = (TextView) view.findViewById(R.id.text);
		text.setText(t);
		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {// 弹窗消失时
				// Calls dismiss on the window that is already closing, then hands control to the
				// subclass.
				mPopupWindow.dismiss();
				ondismiss();
			}
		});
	}

	public void show(Context context, View view, String t) {
		this.context = context;
		initView(t);
		mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

	}

	public abstract void ondismiss();
}
