/*
 * Focus target that moves and resizes a shared highlight view (id fouse_view) around itself, and
 * then blinks it with a one-second Handler loop. On focus it computes a box add_size larger than
 * its visible rect and animates the highlight from its old layout over 300 ms. The animation end
 * shows the highlight and sends message 1, and messages 1 and 2 then alternate. Focus loss clears
 * the pending messages, and detaching removes everything queued.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;

public class BuyButton extends FrameLayout implements View.OnFocusChangeListener {
	/**
	 * 动画框 {add_size} 大小
	 */
	int add_size = Constant.size_variate + 80;

	ScaleAnimation scaleAni;
	TranslateAnimation tranAni;
	AnimationSet animSet;
	Rect mRect = new Rect();

	public BuyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Not focusable from the constructor, so onFocusChange only runs once something else makes
		// this view focusable.
		setFocusable(false);
		setOnFocusChangeListener(this);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {

			v.getGlobalVisibleRect(mRect);
			android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
					mRect.width() + add_size, mRect.height() + add_size);
			// Half of add_size goes on each side, so the enlarged box stays centred on this view's
			// visible rect.
			lp.leftMargin = mRect.left - add_size / 2;
			lp.topMargin = mRect.top - add_size / 2;
			fouse_view = v.getRootView().findViewById(R.id.fouse_view);
			android.widget.RelativeLayout.LayoutParams old = (android.widget.RelativeLayout.LayoutParams) fouse_view
					.getLayoutParams();
			// Deltas are old minus new margins, so the highlight starts where it was and slides to
			// the new box, while the scale grows or shrinks from old/new size to 1 in the same 300
			// ms.
			tranAni = new TranslateAnimation(old.leftMargin - lp.leftMargin, 0,
					old.topMargin - lp.topMargin, 0);

			tranAni.setDuration(300);
			scaleAni = new ScaleAnimation(old.width / (float) lp.width, 1,
					old.height / (float) lp.height, 1);
			scaleAni.setDuration(300);
			scaleAni.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

					fouse_view.setVisibility(View.VISIBLE);
					mHandler.obtainMessage(1).sendToTarget();

				}
			});
			animSet = new AnimationSet(true);
			animSet.addAnimation(scaleAni);
			animSet.addAnimation(tranAni);
			fouse_view.setLayoutParams(lp);
			fouse_view.startAnimation(animSet);

		} else {
			mHandler.removeMessages(1);
			mHandler.removeMessages(2);
		}

	}

	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) { 
			switch (msg.what) {
			case 1:
				// While Constant.popupWindowShow is true the show phase keeps the highlight
				// hidden, but the loop continues, so blinking resumes once the flag clears.
				if (!Constant.popupWindowShow)
					fouse_view.setVisibility(View.VISIBLE);
				else {
					fouse_view.setVisibility(View.INVISIBLE);
				}
				mHandler.removeMessages(2);
				mHandler.sendEmptyMessageDelayed(2, 1000);
				break;
			case 2:
				fouse_view.setVisibility(View.INVISIBLE);
				mHandler.removeMessages(1);
				mHandler.sendEmptyMessageDelayed(1, 1000);
				break;
			}

		}
	};

	@Override
	protected void onDetachedFromWindow() {
		// Removing all callbacks and messages stops the blink loop before the view is detached.
		mHandler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	View fouse_view;
}
