/*
 * Handles the invited side of a singing session through one shared instance. It replies to the
 * inviting account with SingingMsg type 31, which carries the SingingUser with a status code set
 * for accept, reject, prepare or close. agreeSinging and rejectSinging store that user, and
 * closeSinging and prepareSinging reuse it, so one of the first two must run before them. The
 * listener given to init is told to set up the video URL on accept and to stop it on close.
 */
package com.pribefen.callcenter.control;

import android.util.Log;

import com.pribefen.callcenter.im.IMClient;
import com.pribefen.callcenter.im.ReceivedMsg;
import com.pribefen.callcenter.inerface.InviteeInterface;
import com.pribefen.callcenter.listener.SingingListener;
import com.pribefen.callcenter.mode.SingingUser;
import com.pribefen.callcenter.msg.SingingMsg;
import com.pribefen.callcenter.utils.JsonHelper;

public class SingingInvitee implements InviteeInterface {

	static SingingInvitee mSingingService = new SingingInvitee();
	SingingListener mSingingListener;
	SingingUser mSingingUser;
	/**
	 * Null until agreeSinging or setStartPlay assigns it.
	 */
	Boolean isStartPlay;
	static String TAG = "YBYIMLOG_SingingInvitee";

	public static SingingInvitee getInstance() {
		ReceivedMsg.setAcceptsState(0);
		return mSingingService;
	}

	@Override
	public void init(SingingListener mSingingListener) {
		this.mSingingListener = mSingingListener;
	}

	@Override
	public void closeSinging() {
		Log.i(TAG, "closeSinging");
		SingingMsg msg = new SingingMsg(31);
		mSingingUser.setStatus(7);
		msg.setmSingingUser(mSingingUser);
		IMClient.getInstance().sendMessage(mSingingUser.getCallerAccount(),
				JsonHelper.getInstance().Obj2Json(msg));
		mSingingListener.stopVideoUrl(mSingingUser);
	}

	@Override
	public boolean isStartPlay() {
		// The Boolean stays null until agreeSinging sets it to false; null reads as false.
		return Boolean.TRUE.equals(isStartPlay);
	}

	public Boolean getStartPlay() {
		return isStartPlay;
	}

	public void setStartPlay(Boolean isStartPlay) {
		this.isStartPlay = isStartPlay;
	}

	@Override
	public void agreeSinging(SingingUser mSingingUser) {
		Log.i(TAG, "agreeSinging");
		SingingMsg msg = new SingingMsg(31);
		mSingingUser.setStatus(3);
		mSingingUser.setCalleeAccount(IMClient.getInstance().getAccount());
		mSingingUser.setCalleeUid(IMClient.getInstance().getAccountUid());
		msg.setmSingingUser(mSingingUser);
		IMClient.getInstance().sendMessage(mSingingUser.getCallerAccount(),
				JsonHelper.getInstance().Obj2Json(msg));
		this.mSingingUser = mSingingUser;
		isStartPlay = false;
		mSingingListener.initVideoUrl(mSingingUser);
	}

	@Override
	public void rejectSinging(SingingUser mSingingUser) {
		Log.i(TAG, "rejectSinging");
		SingingMsg msg = new SingingMsg(31);
		mSingingUser.setStatus(2);
		mSingingUser.setCalleeAccount(IMClient.getInstance().getAccount());
		mSingingUser.setCalleeUid(IMClient.getInstance().getAccountUid());
		msg.setmSingingUser(mSingingUser);
		IMClient.getInstance().sendMessage(mSingingUser.getCallerAccount(),
				JsonHelper.getInstance().Obj2Json(msg));
		this.mSingingUser = mSingingUser;
	}

	@Override
	public void prepareSinging() {
		Log.i(TAG, "prepareSinging");
		SingingMsg msg = new SingingMsg(31);
		mSingingUser.setStatus(8);
		mSingingUser.setCalleeAccount(IMClient.getInstance().getAccount());
		mSingingUser.setCalleeUid(IMClient.getInstance().getAccountUid());
		msg.setmSingingUser(mSingingUser);
		IMClient.getInstance().sendMessage(mSingingUser.getCallerAccount(),
				JsonHelper.getInstance().Obj2Json(msg));
	}

	public SingingListener getSingingListener() {
		return mSingingListener;
	}
}
