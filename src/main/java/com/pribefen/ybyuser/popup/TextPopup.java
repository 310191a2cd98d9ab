/*
 * Shows a full-screen message popup with a single confirm button that closes it. getTextPopup
 * stores the text and the shared static context, then initPopuptWindow builds the static window,
 * which is shown centered on the view. onDestroy dismisses and clears that static window.
 * startplay plays a sound resource through MediaPlayer, independent of the window.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribefen.ybyuser.R;

public class TextPopup implements View.OnKeyListener, View.OnFocusChangeListener {
	View view;
	static Context context;
	public static PopupWindow mPopupWindow;
	private int mScreenWidth;
	private int mScreenHeight;
	String text;
	TextView textView;
	Button queding;
	EditText et;

	public void initPopuptWindow() {
		// 获取自定义布局文件text_layout的视图
		View layout = LayoutInflater.from(context).inflate(
				R.layout.text_layout, null);
		layout.setOnKeyListener(this);
		textView = (TextView) layout.findViewById(R.id.text);
		queding = (Button) layout.findViewById(R.id.queding);
		// A null or empty text leaves the layout's own text in place.
		if (!TextUtils.isEmpty(text))
			textView.setText(text);
		queding.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		// Focus changes on the button restyle it through onFocusChange.
		queding.setOnFocusChangeListener(this);

		mScreenWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();// 屏幕宽度
		mScreenHeight = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getHeight();// 屏幕高度

		// 创建全屏的PopupWindow实例
		mPopupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
		mPopupWindow.setOutsideTouchable(false);
		mPopupWindow.setFocusable(true);// 获取焦点

		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});

		// With touch turned off, touch events go to the window behind. The confirm button is
		// therefore reached through key focus, which setFocusable(true) allows.
		mPopupWindow.setTouchable(false);
	}

	/**
	 * str is a raw resource id. create returns null when no player can be built, and in that case
	 * nothing plays. The player releases itself when playback completes, and an
	 * IllegalStateException during setup or start is swallowed.
	 */
	public void startplay(int str) {
		try {
			MediaPlayer mp = MediaPlayer.create(context, str);
			if (mp == null)
				return;
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}

			});

			mp.start();
		} catch (java.lang.IllegalStateException e) {

		}

	}

	protected void onDestroy() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	public void getTextPopup(Context context, View view, String text) {
		this.text = text;
		this.view = view;
		TextPopup.context = context;
		initPopuptWindow();
		mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);// 在屏幕水平和垂直都居中
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning false leaves every key to default handling, so focus movement and button
		// presses still work.
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only Buttons are restyled. A focused button gets the phone_number_bg_item background and
		// white text, and an unfocused one gets submit_bg and the orange2 color.
		if (v instanceof Button) {
			if (hasFocus) {
				v.setBackgroundResource(R.drawable.phone_number_bg_item);
				((TextView) v).setTextColor(0xffffffff);
			} else {
				v.setBackgroundResource(R.drawable.submit_bg);
				((TextView) v).setTextColor(context.getResources().getColor(
						R.color.orange2));
			}
		}

	}

}
