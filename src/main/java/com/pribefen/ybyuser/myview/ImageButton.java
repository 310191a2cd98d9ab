/*
 * A plain Button subclass that declares only the two-argument constructor used for XML inflation.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ImageButton extends Button{

	public ImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
