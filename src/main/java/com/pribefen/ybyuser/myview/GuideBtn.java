/*
 * Moves a shared highlight view, found by the id fouse_view from the root view, around the
 * button's parent LinearLayout when the button gains focus, and blinks it there. onFocusChange
 * stores the parent and calls setParams, which sizes and places the highlight from the parent's
 * on-screen rect and animates it from its previous spot. onLayout repeats this when the layout
 * changes while the button is focused. A Handler alternates messages 1 and 2 every 500 ms to show
 * and hide the highlight. Losing focus or detaching stops that cycle.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;

public class GuideBtn extends Button implements View.OnFocusChangeListener {
	/**
	 * Extra size added around the parent's height when the highlight is sized, read from the
	 * static Constant.size_variate when the button is created.
	 */
	int add_size = Constant.size_variate+80;

	LinearLayout linearLayout;
	Rect mRect = new Rect();
	View fouse_view;
	AnimationSet as;
	TranslateAnimation tranAni;
	ScaleAnimation scaleAni;
	
	/**
	 * Duration in ms of the highlight's slide and scale; setTime can change it, and focus loss
	 * turns a value of 0 back into 300.
	 */
	private int time = 300;
	
	public GuideBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		setOnFocusChangeListener(this);
	}

	boolean hasfocus;
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		hasfocus = hasFocus;
		if(hasFocus){
			// The parent must be a LinearLayout or the cast throws, and setParams measures this
			// field.
			linearLayout = (LinearLayout)view.getParent();
			setParams();
		}else{
			 if(time == 0){
				 time = 300;
			 }
			mHandler.removeMessages(1);
			mHandler.removeMessages(2);
			fouse_view.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * setParams runs again only when the layout changed while the button has focus, so the
	 * highlight follows a moved parent. Pending blink steps are cleared first so that the restart
	 * leaves a single cycle.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if(changed && hasfocus){
			mHandler.removeMessages(1);
			mHandler.removeMessages(2);
			fouse_view.setVisibility(View.VISIBLE);
			setParams();
			mHandler.obtainMessage(1).sendToTarget();
			}
	}
	
	public void setParams(){
		linearLayout.getGlobalVisibleRect(mRect);

		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				mRect.height()+add_size+10, mRect.height()+add_size);
		// The highlight is centred on the parent. With a 300x100 rect and add_size 80, it is 190
		// wide and 180 high, and offx = (300-100)/2 - 45 = 55, which puts both centres at
		// left+150.
		int offx = (mRect.width()-mRect.height())/2-((add_size+10)/2);
		p.leftMargin = mRect.left+offx;
		// Lifting the top by half of add_size, 40 in that example, puts the highlight's vertical
		// centre at top+50, the same as the parent's.
		p.topMargin = mRect.top-((add_size)/2);
		fouse_view = linearLayout.getRootView().findViewById(R.id.fouse_view);
		RelativeLayout.LayoutParams p2 = (RelativeLayout.LayoutParams)fouse_view.getLayoutParams();
		// p2 still holds the old margins and size because the new params are only applied
		// afterwards. The slide therefore starts at the old position, and the scale starts at the
		// old-to-new size ratio, before both settle at the new place.
		tranAni = new TranslateAnimation(p2.leftMargin-p.leftMargin,0,p2.topMargin-p.topMargin,0);
		tranAni.setDuration(time);
		scaleAni = new ScaleAnimation(p2.width / (float)p.width,1,p2.height / (float)p.height,1);
		scaleAni.setDuration(time);
		as = new AnimationSet(true);
		as.addAnimation(scaleAni);
		as.addAnimation(tranAni);
		fouse_view.setLayoutParams(p);
		fouse_view.startAnimation(as);
		fouse_view.setVisibility(View.VISIBLE);
		mHandler.obtainMessage(1).sendToTarget();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mHandler.removeMessages(1);
		mHandler.removeMessages(2);
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if(!Constant.popupWindowShow){
					fouse_view.setVisibility(View.VISIBLE);
				}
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

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

}
