/*
 * A focusable FrameLayout that, when it gains focus, moves and resizes a shared highlight view
 * (fouse_view, looked up from the root view) to cover its on-screen rectangle plus a margin. The
 * move and resize happen at once through new layout params, and an animation plays from the old
 * box to the new one. The highlight must use RelativeLayout.LayoutParams or the cast fails.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pribefen.ybyuser.R;

public class MyButton extends FrameLayout implements OnFocusChangeListener {
	ScaleAnimation scaleAni;
	TranslateAnimation tranAni;
	AnimationSet as;
	/**
	 * Extra pixels added to width and height in total, split evenly: 60 leaves 30 on each side.
	 */
	int add_size = 60;
	View fouse_view;
	Rect mRect = new Rect();

	public MyButton(Context context, AttributeSet attrs){
		super(context, attrs);
		this.setFocusable(true);
		this.setOnFocusChangeListener(this);
	
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		// Losing focus does nothing; the highlight stays until another MyButton takes focus.
		if (hasFocus)
		{
			 v.getGlobalVisibleRect(mRect);
			// A 200×100 rect at left 400, top 300 gives a 260×160 box with margins 370 and 270.
			RelativeLayout.LayoutParams paramsNew= new RelativeLayout.LayoutParams(mRect.width()+add_size,mRect.height()+add_size);
			paramsNew.leftMargin = mRect.left-add_size/2;
			paramsNew.topMargin = mRect.top-add_size/2;
			
			  fouse_view  = v.getRootView().findViewById(R.id.fouse_view);
			RelativeLayout.LayoutParams paramsOld = (RelativeLayout.LayoutParams) fouse_view.getLayoutParams();
			
			// The view already sits at the new margins, so the translation runs from the old
			// offset back to 0: old leftMargin 100 and new 370 start it at -270.
			tranAni = new  TranslateAnimation(paramsOld.leftMargin-paramsNew.leftMargin, 0, paramsOld.topMargin-paramsNew.topMargin,  0);
			tranAni.setDuration(300);
			
			// Starts at old size over new size and grows to 1, pivoting on the top-left corner,
			// the default for this constructor.
			scaleAni = new ScaleAnimation((float)paramsOld.width/paramsNew.width
					, 1,
					(float)paramsOld.height/paramsNew.height,
					1);
			scaleAni.setDuration(300);
			
			as = new AnimationSet(true);
			as.addAnimation(scaleAni);
			as.addAnimation(tranAni);
			fouse_view.setVisibility(View.VISIBLE);
			fouse_view.setLayoutParams(paramsNew);
			fouse_view.startAnimation(as);
		}
		
	}
}
