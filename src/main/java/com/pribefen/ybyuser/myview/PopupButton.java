/*
 * Focusable FrameLayout that, on gaining focus, moves and resizes a shared highlight view, found
 * by id fouse_view in the root view, to frame itself with add_size extra pixels. It slides and
 * scales the highlight from its previous place over 300 ms. It then blinks the highlight every 500
 * ms through handler messages 1 and 2, and stops the blinking on focus loss or detach.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;

public class PopupButton extends FrameLayout implements
		OnFocusChangeListener {
	View fouse_view;
	ScaleAnimation scaleAni;
	TranslateAnimation tranAni;
	AnimationSet as;
	int add_size = Constant.size_variate+80;
	Rect mRect = new Rect();

	public PopupButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		setOnFocusChangeListener(this);
	}

	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Each message shows or hides the highlight and schedules the other after 500 ms,
			// dropping any pending copy of it first so only one is queued.
			case 1:

				fouse_view.setVisibility(View.VISIBLE);
				mHandler.removeMessages(2);
				mHandler.sendEmptyMessageDelayed(2, 500);

				break;
			case 2:
				
				fouse_view.setVisibility(View.GONE);
				mHandler.removeMessages(1);
				mHandler.sendEmptyMessageDelayed(1, 500);
				
				break;

			}
		}
	};
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mHandler.removeMessages(1);
		mHandler.removeMessages(2);
	}
	

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			

			v.getGlobalVisibleRect(mRect);
			// Margins come from global coordinates; e.g. a rect at left 100 with add_size 40 gives
			// a left margin of 80.
			RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(mRect.width()+add_size, mRect.height()+add_size);
			lp.leftMargin=mRect.left-add_size/2;
			lp.topMargin=mRect.top-add_size/2;
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) v
					.getRootView().findViewById(R.id.fouse_view).getLayoutParams();
			fouse_view = v.getRootView().findViewById(R.id.fouse_view);
			// Offsets run from the old margins minus the new ones to zero, so the highlight
			// appears to move from where it was.
			tranAni = new TranslateAnimation(rlp.leftMargin - lp.leftMargin, 0,
					rlp.topMargin - lp.topMargin, 0);
			tranAni.setDuration(300);

			scaleAni = new ScaleAnimation((float) rlp.width / lp.width, 1,
					(float) rlp.height / lp.height, 1);
			scaleAni.setDuration(300);
			scaleAni.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				// Shows the highlight again once the scale animation ends.
				@Override
				public void onAnimationEnd(Animation animation) {
					fouse_view.setVisibility(View.VISIBLE);
				}
			});
			as = new AnimationSet(true);
			as.addAnimation(scaleAni);
			as.addAnimation(tranAni);
			fouse_view.setLayoutParams(lp);
			fouse_view.startAnimation(as);
			mHandler.obtainMessage(1).sendToTarget();
		} else {
			// Relies on fouse_view having been set by an earlier focus gain.
			fouse_view.setVisibility(View.INVISIBLE);
			mHandler.removeMessages(1);
			mHandler.removeMessages(2);
		}
	}
}
