/*
 * Shows a wrap-content popup with a simulated progress bar. creatView stores the new popup both in
 * the static mPopupWindow and in this instance's mOwnPopupWindow, then starts a thread. Every
 * second that thread adds a random 0–4 to press and posts message 1. The handler, on the creating
 * thread, moves the bar and its percentage label and reveals the tips above 60. The loop ends at
 * 70 or more, after the static dismiss sets pressSto, when a newer creatView replaces the static
 * popup, or when a newer thread replaces mThread.
 */
package com.pribefen.ybyuser.popup;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pribefen.ybyuser.R;

import java.util.Random;

public class WaitLinePopup {
	static PopupWindow mPopupWindow;

	/**
	 * Static so dismiss() can stop the current loop. creatView sets it back to false before
	 * starting a new thread.
	 */
	static boolean pressSto = false;
	ProgressBar progressBar;
	TextView textProgress;
	TextView tips;

	Thread mThread;
	private PopupWindow mOwnPopupWindow;
	int press = 0;
	int[] y1y2;

	Runnable mRunnable = new Runnable() {

		@Override
		public void run() {

			while (press < 70 && !pressSto && mOwnPopupWindow == mPopupWindow
					&& Thread.currentThread() == mThread) {
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
				}
				// Because the check happens before the increment, press can pass 70: from 69, a
				// draw of 4 ends at 73.
				press += new Random().nextInt(5);// 每次增加0~4
				mHandler.sendEmptyMessage(1);
			}
		}
	};

	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				textProgress.setText(press + "%");
				// Integer math places the label after the filled part. A 500 px bar at press 40
				// with an 80 px label gives x = 500*40/100 + 80 = 280.
				textProgress.setX(progressBar.getWidth() * press / 100
						+ textProgress.getWidth());

				progressBar.setProgress(press);
				textProgress.setVisibility(View.VISIBLE);
				if (press > 60) {
					tips.setVisibility(View.VISIBLE);
				}
			}
		};
	};

	public void creatView(View v, int[] y1y2) {

		this.y1y2 = y1y2;
		pressSto = false;
		LayoutInflater layoutInflater = LayoutInflater.from(v.getContext());
		View view = layoutInflater.inflate(R.layout.wait_line_popup_layout,
				null);
		mPopupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		mOwnPopupWindow = mPopupWindow;
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		textProgress = (TextView) view.findViewById(R.id.textProgress);
		// The freshly inflated view has not been laid out, so getWidth returns 0 here.
		textProgress.setX(textProgress.getWidth());

		tips = (TextView) view.findViewById(R.id.tips);

		try {
			mPopupWindow.dismiss();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		mPopupWindow.update();
		mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

		startProgressBar();

	}

	private void startProgressBar() {
		press = 0;
		mThread = new Thread(mRunnable);
		mThread.start();

	}

	/**
	 * Setting pressSto makes the running loop exit at its next condition check, after its current
	 * sleep.
	 */
	public static void dismiss() {
		if (mPopupWindow != null) {

			mPopupWindow.dismiss();
			pressSto = true;
		}
	}
}
