/*
 * Places a shared highlight, the root view's fouse_view, around this frame when it takes focus,
 * and blinks it or holds it steady. Focus gain posts message 4, which calls setParams to make the
 * highlight add_size larger than the frame's on-screen rect and to start the 500 ms cycle of
 * messages 1 and 2. Focus loss stops that cycle and hides the highlight 200 ms later through
 * message 5. After each layout, onLayout checks whether the on-screen rect moved and, if it did,
 * schedules message 3 to set the highlight's visibility again. The flashing flag chooses between
 * blinking and steady display, and Constant.popupWindowShow keeps the highlight hidden while it is
 * set.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;

public class GuideBtnView extends FrameLayout implements View.OnFocusChangeListener {

	int add_size = Constant.size_variate+85;

	Rect mRect = new Rect();
	Rect newRect = new Rect();
	View fouse_view;
	AnimationSet as;
	
	public GuideBtnView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		setOnFocusChangeListener(this);
		// The constructor replaces the field's initial value with Constant.GuideBtnView_add_size
		// plus size_variate.
		add_size = Constant.GuideBtnView_add_size + Constant.size_variate;
	}

	boolean hasFocus;
    
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		this.hasFocus = hasFocus;
		MyToast.makeText(getId()+"=id===hasFocus="+hasFocus);
		if(hasFocus){
			// setParams runs from a queued message rather than directly, so it runs after this
			// focus callback has returned.
			mHandler.sendEmptyMessageDelayed(4, 0);
		}else{
			mHandler.removeMessages(1);
			mHandler.removeMessages(2);
			// The highlight is hidden 200 ms later through message 5 rather than at once.
			mHandler.sendEmptyMessageDelayed(5,200);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mHandler.removeMessages(1);
		mHandler.removeMessages(2);
	}
	
	public void setParams(final View view){
		fouse_view = getRootView().findViewById(R.id.fouse_view);
		fouse_view.setVisibility(VISIBLE);
		view.getGlobalVisibleRect(mRect);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				mRect.width()+add_size, mRect.height()+add_size);
		// Subtracting half of add_size centres the larger highlight. A 200x100 rect at 10,20 with
		// add_size 100 gives a 300x200 highlight at -40,-30.
		p.leftMargin = mRect.left-((add_size)/2);
		p.topMargin = mRect.top-((add_size)/2);
		fouse_view.setLayoutParams(p);
		mHandler.sendEmptyMessageDelayed(1, 0);
	}

	/**
	 * Repositions the highlight around another view by the same sizing rule, without showing it or
	 * starting the blink cycle.
	 */
	public void setMorParams(final View view){
		view.getGlobalVisibleRect(mRect);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				mRect.width()+add_size, mRect.height()+add_size);
		MyToast.makeText(p.leftMargin+"===222=="+p.topMargin);
		p.leftMargin = mRect.left-((add_size)/2);
		p.topMargin = mRect.top-((add_size)/2);
		fouse_view = view.getRootView().findViewById(R.id.fouse_view);
		fouse_view.setLayoutParams(p);
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if(!Constant.popupWindowShow){
					fouse_view.setVisibility(View.VISIBLE);
				}else{
					fouse_view.setVisibility(View.INVISIBLE);
				}
				mHandler.removeMessages(2);
				mHandler.sendEmptyMessageDelayed(2, 500);
				break;
			case 2:
				// With flashing true, message 2 hides the highlight, which gives a 500 ms on/off
				// blink. With flashing false, both messages show it, so it stays lit.
				if(flashing){
					fouse_view.setVisibility(View.INVISIBLE);
				}else{
					
					if(!Constant.popupWindowShow){
						fouse_view.setVisibility(View.VISIBLE);
					}else{
						fouse_view.setVisibility(View.INVISIBLE);
					}
				}
				mHandler.removeMessages(1);
				mHandler.sendEmptyMessageDelayed(1, 500);
				break;
			case 3:
				// Message 3 can arrive before focus has ever set fouse_view, so null is checked.
				// It shows the highlight only while this view holds focus and no popup is flagged.
				if(fouse_view!=null) {
					fouse_view.setVisibility(View.INVISIBLE);

					if(!Constant.popupWindowShow && hasFocus){
						fouse_view.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 4:
				setParams(GuideBtnView.this);
				break;
			case 5:
					if(fouse_view != null){
						fouse_view.setVisibility(View.INVISIBLE);
					}
				break;
			}
		}
	};


	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Compares the current global rect with the last stored one, on the UI thread after the
		// layout. On a change, message 3 is rescheduled 500 ms out, so a burst of layouts yields one
		// refresh.
		post(new Runnable() {
			@Override
			public void run() {
				getGlobalVisibleRect(newRect);
				if(mRect.bottom != newRect.bottom || mRect.top != newRect.top || mRect.left != newRect.left || mRect.right != newRect.right){
					mRect.set(newRect);
					MyToast.makeText(getId()+"=设置焦点位置="+newRect.toString());
					mHandler.removeMessages(3);
					mHandler.sendEmptyMessageDelayed(3, 500);
				}
			}
		});

	}
	
	boolean flashing = true;
	
	public void setflashing(boolean flashing) {
		this.flashing = flashing;
	}
	boolean Animation = true;
	public void setFirstAnimation(boolean animation) {
		this.Animation = animation;
	}

	public int getAdd_size() {
		return add_size;
	}

	public void setAdd_size(int add_size) {
		this.add_size = add_size;
	}
}
