/*
 * Back-button container that sets its background and recolours its first child on focus changes.
 * It turns the text white when focused and red_2 when not.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribefen.ybyuser.R;

public class BackButton extends RelativeLayout {
	public BackButton(Context context) {
		super(context);
		setOnFocusChangeListener(mOnFocusChangeListener);
		setBackgroundResource(R.drawable.back_button_bg);
	}

	public BackButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnFocusChangeListener(mOnFocusChangeListener);
		setBackgroundResource(R.drawable.back_button_bg);
	}

	OnFocusChangeListener mOnFocusChangeListener = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {

			// The first child must be a TextView; another child type throws ClassCastException,
			// and no children gives a null txt.
			TextView txt = (TextView) getChildAt(0);
			if (hasFocus) {
				txt.setTextColor(getResources().getColor(R.color.white));
			} else
				txt.setTextColor(getResources().getColor(R.color.red_2));
		}
	};

}
