package com.pribefen.ybyuser.update;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.pribefen.ybyhttp.util.UpdateAppUtil;
import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.VersionM;

/**
 * Asks the server whether a newer version of the app exists. With a handler, a newer version is
 * sent to it as message 2 (obj: the VersionM) and a failed check as message 3; without one, the
 * update dialog is shown here. The dialog's download runs through the check that found the version.
 */
public class UpdateManager implements UpdateAppUtil.VsersionInfo {

	/** The check that found the newest version, whose download the update dialog starts. */
	static UpdateAppUtil lastCheck;
	Context mContext;
	int uid;
	Handler mHandler;
	boolean showResult;

	public UpdateManager(Context context, int uid) {
		this(context, uid, null);
	}

	public UpdateManager(Context context, int uid, Handler handler) {
		this.mContext = context;
		this.uid = uid;
		this.mHandler = handler;
	}

	public void checkUpdateInfo() {
		checkUpdateInfo(false);
	}

	/** showResult: also tell the user when no newer version exists or the check failed. */
	public void checkUpdateInfo(boolean showResult) {
		this.showResult = showResult;
		new UpdateAppUtil(mContext, Constant.serverIPserver, uid, 1, Constant.appID, this).checkUpdates();
	}

	@Override
	public void vsersionInfo(Context context, com.pribefen.ybyhttp.models.VersionM version, String result,
			UpdateAppUtil updateAppUtil) {
		if (version == null) {
			if (mHandler != null && !"没有检查到新版本".equals(result)) {
				mHandler.sendEmptyMessage(3);
			}
			if (showResult) {
				Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
			}
			return;
		}
		lastCheck = updateAppUtil;
		VersionM newer = new VersionM();
		newer.setApVersionId(version.getApVersionId());
		newer.setApVersionName(version.getApVersionName());
		newer.setApDownloadUrl(version.getApDownloadUrl());
		newer.setApUpdateExplain(version.getApUpdateExplain());
		if (mHandler != null) {
			mHandler.obtainMessage(2, newer).sendToTarget();
		} else {
			UpdateDialog update = new UpdateDialog(mContext, newer.getUrl(), newer.getInfo());
			update.setTitle(R.string.updateVersion);
			update.show();
		}
	}
}
