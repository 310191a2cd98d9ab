/*
 * A ViewPager that refuses all touch input; pages can only be changed from code.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 禁止滑动的ViewPager
 */
public class VerViewPager extends ViewPager {
	
	public VerViewPager(Context context) {
		super(context);
	}
	public VerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning false without calling super drops every touch, so neither the pager nor its
		// child pages can be swiped or tapped.
		return false;
	}
}
