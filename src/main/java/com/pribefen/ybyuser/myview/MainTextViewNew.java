/*
 * A TextView built in code with white 20sp text, centered horizontally.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class MainTextViewNew extends TextView {

	public MainTextViewNew(Context context) {
		super(context);
		setTextColor(Color.WHITE);
		setTextSize(20);
		setGravity(Gravity.CENTER_HORIZONTAL);
	}

}
