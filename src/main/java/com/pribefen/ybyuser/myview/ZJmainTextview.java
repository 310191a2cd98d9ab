/*
 * A focusable TextView that, on gaining focus, resizes and moves a shared frame view (looked up by
 * the id fouse_view in the root view) so it surrounds the focused view's on-screen rectangle,
 * animating from the frame's previous size and position. After each move the Handler blinks the
 * frame by alternating messages 1 and 2 every 500 ms. onFocusChange and onLayout both route
 * through setParams. Losing focus or detaching removes the pending blink messages. fouse_view is
 * first assigned inside setParams, so a focus gain must happen before the Handler or the
 * focus-loss branch can use it.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;

public class ZJmainTextview extends TextView implements View.OnFocusChangeListener {
	View fouse_view, view;
	private boolean isSelce;
	/**
	 * Extra pixels added to the frame's width and height; half goes on each side through the
	 * negative margin offsets in setParams.
	 */
	int add_size = Constant.size_variate + 50;
	Rect mRect = new Rect();
	boolean hasfocus;

	public boolean isSelce() {
		return isSelce;
	}

	public void setSelce(boolean isSelce) {
		this.isSelce = isSelce;

	}

	// 跟随框的动画
	TranslateAnimation tranAni;
	ScaleAnimation scaleAni;
	// 动画集合
	AnimationSet animationSet;

	public ZJmainTextview(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		setOnFocusChangeListener(this);
	}

	// 1 shows the focus frame, 2 hides it; each schedules the other to make it blink
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// While Constant.popupWindowShow is true the frame stays invisible, but the 500 ms
				// cycle keeps rescheduling itself.
				if (!Constant.popupWindowShow) {
					fouse_view.setVisibility(View.VISIBLE);
				} else {
					fouse_view.setVisibility(View.INVISIBLE);
				}
				// Removing the opposite message before scheduling keeps at most one pending blink
				// step, even when setParams or onLayout also posts message 1.
				mHandler.removeMessages(2);
				mHandler.sendEmptyMessageDelayed(2, 500);
				break;
			case 2:
				fouse_view.setVisibility(View.GONE);
				mHandler.removeMessages(1);
				mHandler.sendEmptyMessageDelayed(1, 500);
				break;
			}
		};
	};
	/**
	 * The first focus moves the frame at once and sets time to 0; after that a time of 0 becomes
	 * 300 ms, and a nonzero value from setTime is kept.
	 */
	private int focusCount = 0, time;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.hasfocus = hasFocus;
		if (hasFocus) {
			focusCount++;
			view = v;
			setParams();
		} else {
			// isSelce picks the resting background after focus leaves: the selected drawable or a
			// transparent one.
			if (isSelce) {
				this.setBackgroundResource(R.drawable.zj_main_btn_bg_2);
			} else {
				this.setBackgroundColor(Color.TRANSPARENT);
			}
			mHandler.removeMessages(1);
			mHandler.removeMessages(2);
			fouse_view.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Only a real bounds change while focused re-places the frame, so it follows the view when
		// the layout moves it, and restarts blinking from state 1.
		if(changed&&hasfocus){
			mHandler.removeMessages(1);
			mHandler.removeMessages(2);
			fouse_view.setVisibility(View.VISIBLE);
			setParams();
			mHandler.obtainMessage(1).sendToTarget();
		}
	}

	public void setParams() {
		setBackgroundResource(R.drawable.zj_main_btn_bg);
		// 获取焦点的位置及动画
		// 获取被选中控件所在位置
		view.getGlobalVisibleRect(mRect);
		// Example: a 200x100 rect at (300,400) with add_size 60 gives a 260x160 frame with
		// leftMargin 270 and topMargin 370.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				mRect.width() + add_size, mRect.height() + add_size);
		param.leftMargin = mRect.left - add_size / 2;
		param.topMargin = mRect.top - add_size / 2;

		// 设置跟随视图的动画
		fouse_view = view.getRootView().findViewById(R.id.fouse_view);

		RelativeLayout.LayoutParams p1 = (RelativeLayout.LayoutParams) fouse_view
				.getLayoutParams();
		// Offsets run from the old margins relative to the new ones to 0, and the scale runs from
		// the old/new size ratio to 1. With the new params applied first, the frame appears to
		// slide and grow from where it was.
		tranAni = new TranslateAnimation(p1.leftMargin - param.leftMargin, 0,
				p1.topMargin - param.topMargin, 0);
		if (focusCount == 1) {
			time = 0;
		} else if(time==0){
			time = 300;
		}
		tranAni.setDuration(time);
		scaleAni = new ScaleAnimation((float) p1.width / param.width, 1,
				(float) p1.height / param.height, 1);
		scaleAni.setDuration(time);
		animationSet = new AnimationSet(true);
		animationSet.addAnimation(scaleAni);
		animationSet.addAnimation(tranAni);
		fouse_view.setLayoutParams(param);
		fouse_view.startAnimation(animationSet);
		// Shows the frame now and starts the blink cycle.
		mHandler.obtainMessage(1).sendToTarget();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mHandler.removeMessages(1);
		mHandler.removeMessages(2);
	}
	
	public int getTime() {
		return time;
	}

	/**
	 * A nonzero value set here becomes the animation duration for moves after the first focus. The
	 * first focus still resets time to 0.
	 */
	public void setTime(int time) {
		this.time = time;
	}
}
