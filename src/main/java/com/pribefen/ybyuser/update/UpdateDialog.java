package com.pribefen.ybyuser.update;

import android.content.Context;

/**
 * The update dialog of base-libs for the version that UpdateManager found last: its download
 * button downloads that version.
 */
public class UpdateDialog extends com.pribefen.popup.UpdateDialog {

	public UpdateDialog(Context context, String apkurl, String apkinfo) {
		super(context, apkurl, apkinfo, UpdateManager.lastCheck);
	}
}
