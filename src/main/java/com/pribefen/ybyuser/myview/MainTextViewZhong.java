/*
 * A TextView built in code with white 20sp text, aligned to the left.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class MainTextViewZhong extends TextView {

	public MainTextViewZhong(Context context) {
		super(context);
		setTextColor(Color.WHITE);
		setTextSize(20);
		setGravity(Gravity.LEFT);
	}

}
