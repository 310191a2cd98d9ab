/*
 * Focusable container that, on gaining focus, moves a shared highlight view (id fouse_view, found
 * from the root view) to surround itself, and then blinks that highlight. The focus handler
 * resizes the highlight and starts an instant animation, and the animation's end starts a Handler
 * loop that alternates messages 1 and 2. Losing focus, or detaching from the window, clears both
 * messages.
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

public class BackButton2 extends FrameLayout implements View.OnFocusChangeListener {
	 

	/**
	 * Total extra pixels added to the highlight's width and height; half goes on each side.
	 */
	int add_size = Constant.size_variate + 30;
	TranslateAnimation tranAni;
	ScaleAnimation scaleAni;
	AnimationSet animSet;

	public BackButton2(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		setOnFocusChangeListener(this);

	}
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Pending blink messages are cleared so the loop cannot keep running against the highlight
		// after this view leaves the window.
		mHandler.removeMessages(1);
		mHandler.removeMessages(2);
	}
	/**
	 * Only hides the highlight if a focus change has already looked it up; pending blink messages
	 * can still show it again.
	 */
	public void INVISIBLE(){
		if(fouse_view!=null)
		fouse_view.setVisibility(View.INVISIBLE);
	}
	View fouse_view;
	Rect mRect = new Rect();

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			v.getGlobalVisibleRect(mRect);
			// Example with add_size 40: a visible rect 200x100 at (50,40) gives a 240x140 box with
			// margins (30,20), centred on the view; the highlight's parent must be a
			// RelativeLayout for this cast and these margins.
			android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
					mRect.width() + add_size, mRect.height() + add_size);
			lp.leftMargin = mRect.left - add_size / 2;
			lp.topMargin = mRect.top - add_size / 2;
			fouse_view = v.getRootView().findViewById(R.id.fouse_view);
			fouse_view.setVisibility(View.INVISIBLE);
			android.widget.RelativeLayout.LayoutParams old = (android.widget.RelativeLayout.LayoutParams) fouse_view
					.getLayoutParams();
			// Starts from the old position, relative to the new margins, and ends at the new one;
			// together with the scale from old/new size to 1, it makes the move appear to begin
			// from where the highlight was, though with duration 0 it jumps at once.
			tranAni = new TranslateAnimation(old.leftMargin - lp.leftMargin, 0
					, old.topMargin - lp.topMargin, 0);
			tranAni.setDuration(0);
			scaleAni = new ScaleAnimation(old.width / (float) lp.width, 1,
					old.height / (float) lp.height, 1);
			scaleAni.setDuration(0);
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

	/**
	 * Message 1 shows the highlight and queues 2 after 500 ms; message 2 hides it and queues 1.
	 * Each case removes the opposite pending message first, so at most one blink message stays
	 * queued.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:
				fouse_view.setVisibility(View.VISIBLE);
				mHandler.removeMessages(2);
				mHandler.sendEmptyMessageDelayed(2, 500);
				break;
			case 2:
				 fouse_view.setVisibility(View.INVISIBLE);
				mHandler.removeMessages(1);
				mHandler.sendEmptyMessageDelayed(1, 500);
				break;
			}

		}
	};
}
