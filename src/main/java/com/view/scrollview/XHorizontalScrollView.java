/*
 * A HorizontalScrollView that forwards scroll-position changes to an optional listener and can
 * freeze touch scrolling through the timecache flag. While the flag is false, move and up events
 * are consumed without scrolling. On each up event an optional Handler first receives an empty
 * message with what=1, whatever the flag.
 */
package com.view.scrollview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class XHorizontalScrollView extends HorizontalScrollView {

	private OnHorizontalScrollViewListener onscrollViewListener = null;
	/**
	 * While true, move and up events reach the standard scroll handling; while false they are
	 * swallowed.
	 */
	public boolean timecache=true;
	public Handler mHandler;
	public XHorizontalScrollView(Context context){
		
		super(context);
	}

	public XHorizontalScrollView(Context context, AttributeSet attrs) {
		
		super(context, attrs);
	}
	
	
	public XHorizontalScrollView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);

	}

	public void setOnScrollViewListener(OnHorizontalScrollViewListener onscrollViewListener) {
		this.onscrollViewListener = onscrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		
		super.onScrollChanged(x, y, oldx, oldy);
		
		if(null!=onscrollViewListener){
			onscrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}

	public boolean isTimecache() {
		return timecache;
	}

	public void setTimecache(boolean timecache) {
		this.timecache = timecache;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
			// Only ACTION_MOVE and ACTION_UP can reach super; down and every other action return
			// true without calling it.
			switch(ev.getAction()){
			case MotionEvent.ACTION_MOVE:
				if(isTimecache()){
				 return super.onTouchEvent(ev);
				}
				break;
			case MotionEvent.ACTION_UP:
				// Sent before the flag is checked, so the handler hears of every finger lift even
				// while scrolling is frozen.
				if(mHandler!=null)
					mHandler.sendEmptyMessage(1);
				if(isTimecache()){
				 return super.onTouchEvent(ev);
				}
				break;
				default: return true;
			}
			
		return true;
	}

	public Handler getmHandler() {
		return mHandler;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
}
