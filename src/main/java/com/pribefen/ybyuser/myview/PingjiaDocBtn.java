/*
 * Focusable Button that restyles itself on focus and moves a shared highlight view, fouse_view
 * from the root view, to frame itself. Gaining focus sets the phone_number_bg_item background and
 * white text. Losing it restores submit_bg, the orange2 text colour and the highlight's own
 * background, and stops the blinking. setParams sizes and animates the highlight as PersonalView
 * does, then blinks it every 500 ms through handler messages 1 and 2.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;

public class PingjiaDocBtn extends Button implements
		OnFocusChangeListener {
	/**
	 * 聚焦到子view时候的速度
	 */
	int time;
	View view;
	View fouse_view;
	ScaleAnimation scaleAni;
	AnimationSet as;
	int add_size = Constant.size_variate+80;
	Rect mRect = new Rect();
	TranslateAnimation tranAni;
	/**
	 * Count of focus gains, starting at 0: the first gain makes it 1, so the highlight jumps into
	 * place with no animation, and later gains use 300 ms.
	 */
	int number;
	Context mcontext;
	public PingjiaDocBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		mcontext=context;
		setFocusable(true);
		setOnFocusChangeListener(this);
	}

	boolean hasfocus;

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
				// Hides with INVISIBLE, so the highlight keeps its space in the layout between
				// blinks.
				fouse_view.setVisibility(View.INVISIBLE);
				mHandler.removeMessages(1);
				mHandler.sendEmptyMessageDelayed(1, 500);
				break;

			}
		}
	};

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		hasfocus = hasFocus;
		if (hasFocus) {
			view = v;
			number++;
			setParams();
			v.setBackgroundResource(R.drawable.phone_number_bg_item);
			((TextView)v).setTextColor(Color.WHITE);
		} else {
			// fouse_view must already have been found by setParams on an earlier focus gain.
			fouse_view.setVisibility(View.INVISIBLE);
			mHandler.removeMessages(1);
			mHandler.removeMessages(2);
			fouse_view.setBackgroundResource(R.drawable.fouse_view);
			v.setBackgroundResource(R.drawable.submit_bg);
			((TextView)v).setTextColor(mcontext.getResources().getColor(R.color.orange2));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			if (hasfocus) {
				mHandler.removeMessages(1);
				mHandler.removeMessages(2);
				// Keeps the highlight on this button when its bounds change while it is focused.
				setParams();
			}
		}
	}

	public void setParams() {

		view.getGlobalVisibleRect(mRect);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mRect.width() + add_size,
				mRect.height() + add_size);
		// Taking half of add_size on each side centres the enlarged highlight on the button.
		lp.leftMargin = mRect.left - add_size / 2;
		lp.topMargin = mRect.top - add_size / 2;
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) view
				.getRootView().findViewById(R.id.fouse_view).getLayoutParams();
		fouse_view = view.getRootView().findViewById(R.id.fouse_view);
		tranAni = new TranslateAnimation(rlp.leftMargin - lp.leftMargin, 0,
				rlp.topMargin - lp.topMargin, 0);
		if (number == 1) {
			time = 0;
		} else {

			if (time == 0) {
				time = 300;
			}
		}
		tranAni.setDuration(time);

		scaleAni = new ScaleAnimation((float) rlp.width / lp.width, 1,
				(float) rlp.height / lp.height, 1);
		scaleAni.setDuration(time);

		as = new AnimationSet(true);
		as.addAnimation(scaleAni);
		as.addAnimation(tranAni);
		fouse_view.setLayoutParams(lp);
		fouse_view.startAnimation(as);
		// Makes the focused view within this button's hierarchy visible before the blinking
		// starts.
		findFocus().setVisibility(View.VISIBLE);
		mHandler.obtainMessage(1).sendToTarget();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mHandler.removeMessages(1);
		mHandler.removeMessages(2);
	}
}
