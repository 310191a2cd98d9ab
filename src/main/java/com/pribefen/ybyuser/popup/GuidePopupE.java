package com.pribefen.ybyuser.popup;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The popup window that the app's popups show their content in: a plain PopupWindow of the given
 * content view and size.
 */
public class GuidePopupE extends PopupWindow {

	public GuidePopupE(View contentView, int width, int height) {
		super(contentView, width, height);
	}
}
