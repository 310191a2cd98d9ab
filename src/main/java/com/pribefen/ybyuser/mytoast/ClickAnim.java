/*
 * Plays a one-off shrink effect over a given view by adding an inflated click_layout as a separate
 * window. The constructor records the view's on-screen rectangle, builds the scale animation, and
 * then sizes, positions and adds the window. A posted task removes that window after twice the
 * animation duration.
 */
package com.pribefen.ybyuser.mytoast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.pribefen.ybyuser.R;

public class ClickAnim {

	RelativeLayout view;
	ScaleAnimation mScaleAnimation;
	Context mContext;
	private WindowManager wm;
	WindowManager.LayoutParams params = new WindowManager.LayoutParams();
	Rect viewRect = new Rect();
	int durTIme = 500;
	int screeX;
	int screeY;

	public ClickAnim(View v) {
		mContext = v.getContext();
		v.getGlobalVisibleRect(viewRect);
		intitAnim();
		intitView();

	}

	private void intitAnim() {
		// Shrinks from full size to nothing around the child's own centre, and then repeats twice
		// more.
		mScaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		mScaleAnimation.setRepeatCount(2);
		mScaleAnimation.setDuration(durTIme);
	}

	private void intitView() {
		wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		int screeY = wm.getDefaultDisplay().getHeight();
		int screenX = wm.getDefaultDisplay().getWidth();

		view = (RelativeLayout) LayoutInflater.from(mContext).inflate(
				R.layout.click_layout, null);
		// Both width and height come from the view's height, so the window is a square as tall as
		// the clicked view.
		params.height = viewRect.bottom - viewRect.top;
		params.width = viewRect.bottom - viewRect.top;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		params.format = PixelFormat.TRANSLUCENT; // 默认为不透明,这里设置为透明
		params.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;

		// The window is placed by offset from the screen centre: a view spanning x 100 to 300 has
		// its centre at 200, so on a 1920-wide screen params.x = 200 - 960 = -760.
		int viewX = ((viewRect.right + viewRect.left)) / 2;
		int viewY = ((viewRect.top + viewRect.bottom)) / 2;
		view.getChildAt(0).setAnimation(mScaleAnimation);
		 params.x = viewX - screenX / 2; // x位置 正值右移
		 params.y = viewY - screeY / 2;
		wm.addView(view, params);
		// Removal runs on the view's message queue after durTIme * 2 = 1000 ms.
		view.postDelayed(new Runnable() {

			@Override
			public void run() {
				wm.removeView(view);
			}
		}, durTIme * 2);

	}
}
