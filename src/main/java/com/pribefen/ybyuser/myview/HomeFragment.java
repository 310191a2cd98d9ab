/*
 * A focusable frame that, when focused, moves the shared fouse_view highlight onto itself with a
 * 10-pixel margin, animating from the highlight's previous position and size. The highlight must
 * be found from the root view and use RelativeLayout params. Focus loss and detach clear pending
 * messages 1 and 2.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pribefen.ybyuser.R;

public class HomeFragment extends FrameLayout implements
		View.OnFocusChangeListener {

	Rect mRect;
	View fouse_view;
	/**
	 * Only 10 pixels in total, so the frame extends 5 pixels past each edge.
	 */
	int add_size = 10;
	TranslateAnimation tranAni;
	ScaleAnimation scaleAni;
	AnimationSet as;
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			}
		}
	};
	/**
	 * Zero duration means the translate and scale finish immediately.
	 */
	int DurationTime = 0 ;

	public HomeFragment(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRect = new Rect();
		setFocusable(true);
		setOnFocusChangeListener(this);

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// move and scale the shared focus frame from its old position onto this view
			v.getGlobalVisibleRect(mRect);
			// A 100x50 view at (200,300) yields a 110x60 frame at left 195, top 295.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					mRect.width() + add_size, mRect.height() + add_size);
			params.leftMargin = mRect.left - add_size / 2;
			params.topMargin = mRect.top - add_size / 2;
			fouse_view = v.getRootView().findViewById(R.id.fouse_view);
			RelativeLayout.LayoutParams oldParams = (RelativeLayout.LayoutParams) fouse_view
					.getLayoutParams();
			// If the old frame sat at left 95, dx starts at -100 and reaches 0, so the frame
			// appears to slide right onto this view.
			tranAni = new TranslateAnimation(oldParams.leftMargin - params.leftMargin, 0,
					oldParams.topMargin - params.topMargin, 0);
			tranAni.setDuration(DurationTime);
			// The ratios scale from the previous frame size to 1; an old frame twice as tall
			// starts at 2.0.
			scaleAni = new ScaleAnimation((float) oldParams.width / params.width, 1, 
					(float) oldParams.height / params.height, 1);
			scaleAni.setDuration(DurationTime);
			as = new AnimationSet(true);
			as.addAnimation(scaleAni);
			as.addAnimation(tranAni);
			fouse_view.setVisibility(View.VISIBLE);
			// New params are set first, so the animation only covers the visual move from the old
			// place.
			fouse_view.setLayoutParams(params);
			fouse_view.startAnimation(as);
			mHandler.sendEmptyMessage(1);
		} else {
			mHandler.removeMessages(1);
			mHandler.removeMessages(2);
		}

	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mHandler.removeMessages(1);
		mHandler.removeMessages(2);
	}
}
