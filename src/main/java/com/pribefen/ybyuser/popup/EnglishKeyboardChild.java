/*
 * Shows a small five-slot popup over a key of EnglishKeyboard and appends the tapped slot's text
 * to the same TextView. getEnglishKeyboardChild stores the target and the five strings, then
 * initPopuptWindow builds and labels the slots before the popup is shown. The popup is held in a
 * static field, so onDestroy dismisses whichever child was shown last. When the left entry is
 * empty, the popup acts as a case toggle: tapping up flips EnglishKeyboard.upperLock and posts to
 * EnglishKeyboard.handler so the main pad relabels.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.ybyuser.R;

public class EnglishKeyboardChild implements View.OnClickListener, View.OnKeyListener,
		View.OnFocusChangeListener {
	/**
	 * Static and replaced by each popup built, which lets the static onDestroy reach the current
	 * one from onClick.
	 */
	public static PopupWindow mPopupWindow;
	static Context context;
	// 屏幕的宽度
	private int mScreenWidth;
	// 屏幕的高度
	private int mScreenHeight;
	// PopupWindow的宽度
	private int mPopupWindowWidth;
	// PopupWindow的高度
	private int mPopupWindowHeight;
	/**
	 * Entries in slot order up, down, left, right, center; an empty index 2 selects toggle mode.
	 */
	String[] textArray = new String[5];
	TextView view;
	int  width;

	public void initPopuptWindow() {
		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		View popupWindow = mLayoutInflater.inflate(
				R.layout.english_keyboard_child, null);
		RelativeLayout number1 = (RelativeLayout) popupWindow
				.findViewById(R.id.up);
		RelativeLayout number2 = (RelativeLayout) popupWindow
				.findViewById(R.id.left);
		RelativeLayout number3 = (RelativeLayout) popupWindow
				.findViewById(R.id.right);
		RelativeLayout number4 = (RelativeLayout) popupWindow
				.findViewById(R.id.center);
		RelativeLayout number5 = (RelativeLayout) popupWindow
				.findViewById(R.id.down);
		// Toggle mode hides left and right and puts a case image on up: the text "false" at index
		// 0 picks the lower-case image and "true" picks the upper-case one.
		if (TextUtils.isEmpty(textArray[2])) {
			number2.setVisibility(View.INVISIBLE);
			number3.setVisibility(View.INVISIBLE);
			if ("false".endsWith(textArray[0])) {
				number1.getChildAt(0).setBackgroundResource(R.drawable.xiaoxiebai);
			} else {
				number1.getChildAt(0).setBackgroundResource(R.drawable.daxiebai);
			}
		}else{
			((TextView)number1.getChildAt(0)).setText(textArray[0]);
			((TextView)number3.getChildAt(0)).setText(textArray[3]);
		}
		// The down slot is filled and shown only for keys with a fourth letter, such as PQRS,
		// where Q goes below.
		if (!TextUtils.isEmpty(textArray[1])) {
			((TextView)number5.getChildAt(0)).setText(textArray[1]);
			number5.setVisibility(View.VISIBLE);
		}
	
		((TextView)number2.getChildAt(0)).setText(textArray[2]);
		
		((TextView)number4.getChildAt(0)).setText(textArray[4]);
		// Focus starts on the center slot, so key navigation begins there.
		number4.requestFocus();
		number1.setOnClickListener(this);
		number2.setOnClickListener(this);
		number3.setOnClickListener(this);
		number4.setOnClickListener(this);
		number5.setOnClickListener(this);

		number1.setOnKeyListener(this);
		number2.setOnKeyListener(this);
		number3.setOnKeyListener(this);
		number4.setOnKeyListener(this);
		number5.setOnKeyListener(this);
		WindowManager wm = ((Activity) context).getWindowManager();
		mScreenWidth = wm.getDefaultDisplay().getWidth();
		mScreenHeight = wm.getDefaultDisplay().getHeight();
		// Square popup: on a 1080-pixel screen, 1080*4/15 - 50 = 238 pixels per side.
		width = mScreenWidth * 4 / 15 - 50;
		mPopupWindow = new PopupWindow(popupWindow, width, width);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 设置是否允许在外点击使其消失
		mPopupWindow.setOutsideTouchable(false);
		// 设置PopupWindow是否能获得焦点
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

			}
		});

	}

	public static void onDestroy() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}

	}

	/**
	 * Sets the target view, context and strings that initPopuptWindow and onClick read, then shows
	 * the popup at offsets computed by EnglishKeyboard.offSetX and offSetY.
	 */
	public void getEnglishKeyboardChild(Context context, TextView view,
			String[] textArray, int x, int y) {
		this.view = view;
		EnglishKeyboardChild.context = context;
		this.textArray = textArray;
		initPopuptWindow();
		mPopupWindow.showAtLocation(view, Gravity.RIGHT, x, y);
	}

	/**
	 * Appends the tapped slot's label when it is not empty, handles the case toggle, and then
	 * always closes the popup, so each popup takes one tap.
	 */
	@Override
	public void onClick(View v) {
		RelativeLayout re = (RelativeLayout) v;
		String text = ((TextView) re.getChildAt(0)).getText().toString();
		if (!TextUtils.isEmpty(text))
			view.setText(view.getText().toString() + text);
		if (TextUtils.isEmpty(textArray[2])) {
			switch (v.getId()) {
			case R.id.up:
				// Flips the shared case, asks the main pad to relabel through its handler, and
				// swaps this slot's image to match just before the popup closes.
				EnglishKeyboard.upperLock = !EnglishKeyboard.upperLock;
				EnglishKeyboard.handler.sendEmptyMessage(1);
				if(EnglishKeyboard.upperLock){
					re.getChildAt(0).setBackgroundResource(R.drawable.daxiebai);
				}else{
					re.getChildAt(0).setBackgroundResource(R.drawable.xiaoxiebai);
				}
				
				break;

			default:
				break;
			}
		}

		onDestroy();

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

	}

	/**
	 * Key events are not consumed, so they keep their default handling.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		return false;
	}

}
