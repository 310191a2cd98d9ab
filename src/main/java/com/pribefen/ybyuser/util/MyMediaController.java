/*
 * MediaController subclass that only passes its context to the parent.
 */
package com.pribefen.ybyuser.util;

import android.content.Context;
import android.widget.MediaController;

public class MyMediaController extends MediaController {
	public MyMediaController(Context context) {
		super(context);
	}
}
