/*
 * A Button that reacts to its own focus changes: on gaining focus it comes to the front, can grow
 * to a set maximum size around its old centre inside a RelativeLayout, and plays an enter
 * animation. On losing focus it restores the saved layout and plays an exit animation. The focus
 * branch saves the original margins and size in fields that the unfocus branch reads back, so
 * restoring depends on focus having been gained first.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.anim.MyAnimation;
import com.pribefen.ybyuser.anim.MyAnimationExit;

public class MainButton extends Button implements View.OnFocusChangeListener {
	int maxHeight;
	int maxWith;
	MyAnimation myAnimation;
	MyAnimationExit myAnimationExit;

	public MainButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.MainButton);
		a.getInt(0, 0);
		a.recycle();
		myAnimation=new MyAnimation(70, 100);
		myAnimationExit=new MyAnimationExit(70, 100);
		// The button is its own focus listener, so focus changes on it drive the resize and the
		// animations.
		this.setOnFocusChangeListener(this);
	}


	@Override
	public int getMaxHeight() {
		return maxHeight;
	}

	@Override
	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	public int getMaxWith() {
		return maxWith;
	}

	public void setMaxWith(int maxWith) {
		this.maxWith = maxWith;
	}
	
	
	/**
	 * Copies each non-zero entry of the rules array (zero means the rule is unset), so the new
	 * params keep the old anchors and alignment.
	 */
	private static void copyRules(RelativeLayout.LayoutParams from,
			RelativeLayout.LayoutParams to) {
		int[] rules = from.getRules();
		for (int i = 0; i < rules.length; i++) {
			if (rules[i] != 0) {
				to.addRule(i, rules[i]);
			}
		}
	}

	int leftM;
	int topH;
	int height;
	int with;
	int rightM;
	@Override
	public void onFocusChange(final View v, boolean hasFocus) {
		
		if (hasFocus) {
			v.bringToFront();

			// A maxWith of 0 turns off resizing, leaving only the animation.
			if(maxWith!=0)
			{

			RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) v
					.getLayoutParams();
			
			leftM=layoutParams.leftMargin;
			topH=layoutParams.topMargin;
			height=layoutParams.height;
			with=layoutParams.width;
			rightM=layoutParams.rightMargin;
			
			// enlarge to the maximum size, keeping the original centre
			RelativeLayout.LayoutParams params =
					new RelativeLayout.LayoutParams(
							maxWith, maxHeight);				
			
					// Negative width or height means MATCH_PARENT or WRAP_CONTENT, so the measured
					// size is used. With leftM 100, w 200 and maxWith 240, the new left margin is
					// 100+100-120=80, growing 20 px on each side.
					int w = with < 0 ? v.getWidth() : with;
					int h = height < 0 ? v.getHeight() : height;
					params.leftMargin =leftM+w/2-maxWith/2;
					params.topMargin = topH+h/2-maxHeight/2;
					params.bottomMargin = 30;
					copyRules(layoutParams, params);
			
			v.setLayoutParams(params);
			
			}
		 
			v.startAnimation(myAnimation);
			
		} else {
			if(maxWith!=0)
			{

			// Rebuilds the params from the saved values, including negative size constants, which
			// LayoutParams accepts as they are.
			RelativeLayout.LayoutParams params =
					new RelativeLayout.LayoutParams(
							with, height);
			
					params.leftMargin =leftM;
					params.topMargin = topH;
					params.rightMargin=rightM;
					copyRules((RelativeLayout.LayoutParams) v.getLayoutParams(), params);
			v.setLayoutParams(params);
			
			}
			

			v.startAnimation(myAnimationExit);
			
			
			// Clears the finished animation from the view 150 ms later.
			v.postDelayed(new Runnable() {
				@Override
				public void run() {
					v.setAnimation(null);
				}
			}, 150);
		 
		}
	}
}
