/*
 * Shows a full-screen, focusable introduction overlay for one of two device types and reports its
 * closing to the subclass through callBack. A static show flag, set before showing and cleared by
 * the dismiss listener, makes creatView do nothing while any instance's overlay is open. The
 * FeedbackHelper gets the overlay as parent view while it is open, and a button or back key clears
 * it; two voice commands are registered for the buttons. The quxiao button also stores false in
 * the preference for its tip type.
 */
package com.pribefen.ybyuser.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.util.FeedbackHelper;
import com.pribefen.ybyuser.util.MyPreferences;

public abstract class IntroducePopup {

	/**
	 * Static, shared by every instance; each creatView replaces it.
	 */
	static PopupWindow mPopupWindow;
	static boolean show;
	View mView;
	FeedbackHelper mFeedbackHelper;

	public void creatView(View v, int mTipType, FeedbackHelper mfeedbackHelper) {
		// Stored even when the call returns early below.
		this.mFeedbackHelper = mfeedbackHelper;
		if (show) {
			return;
		}
		final FeedbackHelper helper = mFeedbackHelper;

		mView = LayoutInflater.from(v.getContext()).inflate(
				R.layout.introduce_popup_layout, null);
		mFeedbackHelper.setPrentView(mView);

		final int tipType = mTipType;
		// Types 1 and 2 choose the background image; any other value keeps the layout's default.
		switch (tipType) {
		case 1:
			mView.findViewById(R.id.meiyouanzhuang).setBackgroundResource(
					R.drawable.xuetangyi_in);
			break;

		case 2:
			mView.findViewById(R.id.meiyouanzhuang).setBackgroundResource(
					R.drawable.xueyaji_in);
			break;
		}

		mView.findViewById(R.id.quxiao).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mPopupWindow != null) {
							mPopupWindow.dismiss();
							helper.setPrentView(null);
						}
						switch (tipType) {
						case 1:
							MyPreferences.setSharedPreferencesBoolean(
									MyPreferences.xuetang_Introduce, false);
							break;

						case 2:
							MyPreferences.setSharedPreferencesBoolean(
									MyPreferences.xuya_Introduce, false);
							break;
						}
						callBack();

					}

				});

		// Back on quxiao closes without touching the preference. Only the key code is checked, not
		// the action, and false lets the event continue.
		mView.findViewById(R.id.quxiao).setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					if (mPopupWindow != null) {
						mPopupWindow.dismiss();
						helper.setPrentView(null);
					}
					callBack();
				}

				return false;
			}

		});

		mView.findViewById(R.id.gyszll).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mPopupWindow != null) {
							mPopupWindow.dismiss();
							helper.setPrentView(null);
						}
						callBack();

					}

				});

		mView.findViewById(R.id.gyszll).setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					if (mPopupWindow != null) {
						mPopupWindow.dismiss();
						helper.setPrentView(null);
					}
					callBack();
				}

				return false;
			}

		});
		// The cast requires mView's context to be an Activity; the window takes the full display
		// size.
		int width = ((Activity) mView.getContext()).getWindowManager()
				.getDefaultDisplay().getWidth();
		int height = ((Activity) mView.getContext()).getWindowManager()
				.getDefaultDisplay().getHeight();
		mPopupWindow = new PopupWindow(mView, width, height);
		// Not outside-touchable, so a touch elsewhere does not close the overlay.
		mPopupWindow.setOutsideTouchable(false);
		mPopupWindow.setFocusable(true);
		// Set before showing and reset in the dismiss listener, so every way of closing lets
		// creatView run again.
		show = true;

		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				show = false;
			}
		});
		mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		// 语音命令：资源 id 与对应的语音词
		mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds(
				R.id.gyszll + ",1", "知道了");
		mFeedbackHelper.getmXunFeiAudio().put_CommandsChilds(
				R.id.quxiao + ",1", "不再提示");
	}

	/**
	 * Closes the last created overlay from any instance and ignores any exception. The dismiss
	 * listener still resets show, but callBack does not run and the helper keeps its parent view.
	 */
	public static void dismiss() {
		try {
			if (null != mPopupWindow) {
				mPopupWindow.dismiss();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Run after a button or back key closes the overlay, not after the static dismiss.
	 */
	public abstract void callBack();
}
