/*
 * Focusable LinearLayout that, on gaining focus, moves a shared highlight view found by id
 * fouse_view in the root view so that it frames this layout. The move animates from the
 * highlight's previous position and size. After placing it, a handler blinks the highlight on and
 * off every 500 ms until focus is lost, setVisInvisible is called or the view is detached.
 * focusCount, read and written through getA and setA, decides whether the move is animated.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;

public class PersonalView extends LinearLayout implements
		OnFocusChangeListener {
	/**
	 * 聚焦到子view时候的速度
	 */
	private int time;
	View view;
	View fouse_view;
	ScaleAnimation scaleAni;
	AnimationSet as;
	/**
	 * Extra pixels added to the highlight's width and height, half on each side.
	 */
	int add_size=Constant.size_variate/2+20;
	Rect mRect = new Rect();
	TranslateAnimation tranAni;
	/**
	 * Starts at 1 and is raised before setParams reads it, so by default every focus animates;
	 * setA(0) makes the next focus jump into place at once.
	 */
	private int focusCount=1;
	public PersonalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		setOnFocusChangeListener(this);
	}
	boolean hasfocus;
	

	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 shows the highlight and schedules 2, message 2 hides it and schedules 1;
			// removing the other message first keeps only one pending, giving a one-second on-off
			// cycle.
			switch (msg.what) {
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
		hasfocus = hasFocus;
		if (hasFocus) {
			focusCount++;
			view = v;
			setParams();
		} else {
			mHandler.removeMessages(1);
			mHandler.removeMessages(2);
			// Relies on fouse_view having been looked up by an earlier setParams.
			fouse_view.setVisibility(View.INVISIBLE);
		}
	}

	public void setParams() {

		// Worked example: a 200x100 rect with add_size 40 gives a 240x140 highlight whose margins
		// sit 20 pixels left of and above the rect, in global coordinates.
		view.getGlobalVisibleRect(mRect);
		RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(mRect.width()+add_size, mRect.height()+add_size);
		lp.leftMargin=mRect.left-add_size/2;
		lp.topMargin=mRect.top-add_size/2;
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) view
				.getRootView().findViewById(R.id.fouse_view).getLayoutParams();
		fouse_view = view.getRootView().findViewById(R.id.fouse_view);
		// Starts at the old margins minus the new ones and ends at zero, so the highlight appears
		// to slide from where it was.
		tranAni = new TranslateAnimation(rlp.leftMargin - lp.leftMargin, 0,
				rlp.topMargin - lp.topMargin, 0);
		
		if(focusCount==1){
			time=0;
		}else{
			
			if(time==0){
				time=300;
			}
		}
		tranAni.setDuration(time);

		// Starts at old size over new size, e.g. 300/150 = 2.0, and shrinks to 1.
		scaleAni = new ScaleAnimation((float) rlp.width / lp.width, 1,
				(float) rlp.height / lp.height, 1);
		scaleAni.setDuration(time);

		as = new AnimationSet(true);
		as.addAnimation(scaleAni);
		as.addAnimation(tranAni);
		fouse_view.setLayoutParams(lp);
		fouse_view.startAnimation(as);
		mHandler.obtainMessage(1).sendToTarget();
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Re-places the highlight when this view's bounds change while it holds focus.
		if(changed){
			if(hasfocus){
				fouse_view.setVisibility(View.VISIBLE);
				mHandler.removeMessages(1);
				mHandler.removeMessages(2);
				setParams();
			}
		}
	}
	public void setVisInvisible(){
		fouse_view.setVisibility(View.INVISIBLE);
		mHandler.removeMessages(1);
		mHandler.removeMessages(2);
	}
	
	public void setVisVisible(){
		fouse_view.setVisibility(View.VISIBLE);
		mHandler.obtainMessage(1).sendToTarget();
	}
	
	
	public int getA() {
		return focusCount;
	}
	public void setA(int a) {
		this.focusCount = a;
	}
}
