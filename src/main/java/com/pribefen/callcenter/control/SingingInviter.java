/*
 * Handles the inviting side of a singing session through one shared instance. inviteSinging sends
 * SingingMsg type 30 invitations and keeps the invited users. prepareSinging must be called before
 * startSinging will do anything. startSinging marks each invitee with status 5, notifies the
 * listener and starts a task that resends the playback URL every 5 seconds. Pause, resume and
 * close send status updates to every kept user, and close also cancels the periodic task.
 * checkCeadyComplete and updateData update the kept per-callee records as replies arrive.
 */
package com.pribefen.callcenter.control;

import android.util.Log;

import com.pribefen.callcenter.im.IMClient;
import com.pribefen.callcenter.im.IManager;
import com.pribefen.callcenter.im.ReceivedMsg;
import com.pribefen.callcenter.inerface.InviterInterface;
import com.pribefen.callcenter.listener.SingingListener;
import com.pribefen.callcenter.mode.SingingUser;
import com.pribefen.callcenter.msg.SingingMsg;
import com.pribefen.callcenter.utils.JsonHelper;

import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SingingInviter implements InviterInterface {

	static SingingInviter mSingingService = new SingingInviter();
	public ScheduledFuture inviteSinging;
	Boolean isStartPlay;
	SingingListener mSingingListener;
	static String TAG = "YBYIMLOG_SingingInviter";
	ArrayList<SingingUser> mSingingUserList = new ArrayList<SingingUser>();
	/**
	 * Set by prepareSinging; until it is true, startSinging returns false and sends nothing.
	 */
	boolean prepareSinging = false;

	public static SingingInviter getInstance() {
		ReceivedMsg.setAcceptsState(0);
		return mSingingService;
	}

	@Override
	public void init(SingingListener mSingingListener) {
		this.mSingingListener = mSingingListener;
	}

	@Override
	public synchronized void inviteSinging(ArrayList<SingingUser> mSingingUserList) {
		Log.i(TAG, "inviteSinging");
		SingingMsg msg = new SingingMsg(30);
		this.mSingingUserList.clear();
		for (SingingUser user : mSingingUserList) {
			user.setStatus(1);
			Log.i(TAG, "CallerAccount=" + IMClient.getInstance().getAccount());
			user.setCallerAccount(IMClient.getInstance().getAccount());
			user.setCallerUid(IMClient.getInstance().getAccountUid());
			msg.setmSingingUser(user);
			IMClient.getInstance().sendMessage(user.getCalleeAccount(), JsonHelper.getInstance().Obj2Json(msg));
		}
		isStartPlay = false;
		this.mSingingUserList.addAll(mSingingUserList);
	}

	@Override
	public void prepareSinging() {
		Log.i(TAG, "prepareSinging");
		prepareSinging = true;
	}

	@Override
	public boolean startSinging() {
		Log.i(TAG, "startSinging");
		SingingUser mSingingUser = null;
		if (!prepareSinging) {
			Log.i(TAG, "你尚未准备好哦");
			return false;
		}
		for (SingingUser user : mSingingUserList) {
			SingingMsg msg = new SingingMsg(30);
			user.setStatus(5);
			msg.setmSingingUser(user);
			IMClient.getInstance().sendMessage(user.getCalleeAccount(), JsonHelper.getInstance().Obj2Json(msg));
			mSingingUser = user;
		}
		this.setStartPlay(true);
		mSingingListener.startVideoUrl(mSingingUser);

		inviteSingingThread();
		return true;
	}

	@Override
	public void pauseSinging() {
		Log.i(TAG, "pauseSinging");
		for (SingingUser user : this.mSingingUserList) {
			SingingMsg msg = new SingingMsg(30);
			user.setStatus(6);
			msg.setmSingingUser(user);
			IMClient.getInstance().sendMessage(user.getCalleeAccount(), JsonHelper.getInstance().Obj2Json(msg));
		}
	}

	@Override
	public void resumeSinging() {
		Log.i(TAG, "resumeSinging");
		for (SingingUser user : this.mSingingUserList) {
			SingingMsg msg = new SingingMsg(30);
			user.setStatus(9);
			msg.setmSingingUser(user);
			IMClient.getInstance().sendMessage(user.getCalleeAccount(), JsonHelper.getInstance().Obj2Json(msg));
		}
	}

	@Override
	public void closeSinging() {
		Log.i(TAG, "closeSinging");
		if (inviteSinging != null) {
			inviteSinging.cancel(true);
		}
		for (SingingUser user : this.mSingingUserList) {
			SingingMsg msg = new SingingMsg(30);
			user.setStatus(7);
			msg.setmSingingUser(user);
			IMClient.getInstance().sendMessage(user.getCalleeAccount(), JsonHelper.getInstance().Obj2Json(msg));
		}
	}

	@Override
	public boolean isStartPlay() {
		return Boolean.TRUE.equals(isStartPlay);
	}

	public Boolean getStartPlay() {
		return isStartPlay;
	}

	public void setStartPlay(Boolean isStartPlay) {
		this.isStartPlay = isStartPlay;
	}

	// 定时向播放中的被邀请者同步播放地址
	private void inviteSingingThread() {
		Log.i(TAG, "inviteSingingThread");
		if (inviteSinging != null) {
			inviteSinging.cancel(true);
		}
		inviteSinging = IManager.getScheduledThreadPool().scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "inviteSingingThread()");
				synchronized (SingingInviter.this) {
				for (SingingUser mSingingUser : mSingingUserList) {
					SingingMsg msg = new SingingMsg(30);
					msg.setmSingingUser(mSingingUser);
					if (mSingingUser.getResTime() == 0 || mSingingUser.getSndTime() == 0) {
						mSingingUser.setDelay(0.2f);
					} else {
						mSingingUser.setDelay((mSingingUser.getResTime() - mSingingUser.getSndTime()) / 2000f);
					}
					if (mSingingUser.getStatus() == 5) {
						Log.i(TAG, "mSingingListener.getPlayVideoUrl()=" + mSingingListener.getPlayVideoUrl());
						mSingingUser.setSndTime(System.currentTimeMillis());
						mSingingUser.setmVideoUrl(mSingingListener.getPlayVideoUrl());
						IMClient.getInstance().sendMessage(mSingingUser.getCalleeAccount(),
								JsonHelper.getInstance().Obj2Json(msg));
					}
				}
				}
			}
		}, 0, 5000L, TimeUnit.MILLISECONDS);
	}

	public SingingListener getSingingListener() {
		return mSingingListener;
	}

	@Override
	public void checkCeadyComplete(SingingUser mSingingUser) {
		Log.i(TAG, "checkCeadyComplete");
		boolean  isAllReady=true;
		for (SingingUser data : mSingingUserList) {
			if (data.getCalleeAccount().equals(mSingingUser.getCalleeAccount())) {
				data.setStatus(8);
			}
			if(data.getStatus()!=8){
				isAllReady=false;
			}
		}
		this.mSingingListener.allReadyComplete(mSingingUser, isAllReady);
	}

	/**
	 * Records the reply time for the matching callee; the periodic task uses it with sndTime to
	 * compute the delay.
	 */
	public void updateData(SingingUser mSingingUser) {
		Log.i(TAG, "updateData=" + mSingingUser.getCalleeAccount());
		for (SingingUser data : mSingingUserList) {
			if (data.getCalleeAccount().equals(mSingingUser.getCalleeAccount())) {
				data.setResTime(System.currentTimeMillis());
			}
		}
	}

}
