package com.pribefen.ybyuser.dlg;

import android.app.Dialog;
import android.content.Context;

/**
 * The base of the app's own dialogs: a Dialog in the given theme.
 */
public class BaseDialog extends Dialog {

	public BaseDialog(Context context, int themeResId) {
		super(context, themeResId);
	}
}
