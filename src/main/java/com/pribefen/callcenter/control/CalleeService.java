/*
 * Runs the answering side of a video call: it sends replies to the caller over IM and starts the
 * video engine. init stores the views, context and own uid. agree then saves the CallSession and
 * sends status 7, and startVideoCall starts the engine and sets up a 10-second retry that
 * onJoinedChannel or terminate cancels. reject, busy and terminate send statuses 2, 8 and 3 in the
 * same kind of message, and terminate also releases the engine. Engine setup runs on the main
 * thread and is throttled by the time and initSdkComplete fields, which a pool task resets.
 */
package com.pribefen.callcenter.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.pribefen.callcenter.constant.ConstantS;
import com.pribefen.callcenter.im.IMClient;
import com.pribefen.callcenter.im.IManager;
import com.pribefen.callcenter.im.ReceivedMsg;
import com.pribefen.callcenter.inerface.CalleeInterface;
import com.pribefen.callcenter.listener.YXRtcCallBackListener;
import com.pribefen.callcenter.mode.CallSession;
import com.pribefen.callcenter.mode.SessionStats;
import com.pribefen.callcenter.msg.CallSessionMsg;
import com.pribefen.callcenter.utils.JsonHelper;
import com.pribefen.callcenter.utils.WQSLog;
import com.pribefen.callcenter.yixin.MYYXRtc;
import com.pribefen.callcenter.yixin.RemotHold;

import im.yixin.tv.yrtc.stats.YXNetStats;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 用于控制客户端综合处理IM和云信信息
 */
public class CalleeService implements CalleeInterface {
	String TAG = "YBYIMLOG_CalleeService";
	Context mContext;
	MYYXRtc mMYYXRtc;
	LinearLayout render_remote;
	LinearLayout render_localvideo;
	public Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Milliseconds of the last engine init that was accepted; it starts at 0, so the first call
	 * passes the 2-second check.
	 */
	long time;
	int useruid;
	String aachannelN;
	/**
	 * True when a new init may start; each init clears it, and a pool task sets it again 3 seconds
	 * later.
	 */
	boolean initSdkComplete = true;
	/**
	 * Pending task that sets initSdkComplete back; a newer init cancels the older one.
	 */
	ScheduledFuture yiXInInitSdkcheduledTimeOut;
	/**
	 * Pending 10-second retry of initSdk, armed by startVideoCall.
	 */
	ScheduledFuture initSdkScheduled;

	/**
	 * Created when the class loads, so getInstance never builds another.
	 */
	static CalleeService mIMCallService = new CalleeService();

	public static CalleeService getInstance() {
		// Every call resets ReceivedMsg's accept state to 0, not just the first call.
		ReceivedMsg.setAcceptsState(0);
		return mIMCallService;
	}

	/**
	 * Must run before startVideoCall, because initSdk shows and renders into these two layouts and
	 * uses useruid as its own id.
	 */
	public void init(Context mContext, LinearLayout render_remote, LinearLayout render_localvideo, int useruid,
			int flag) {
		this.render_remote = render_remote;
		this.mContext = mContext;
		this.useruid = useruid;
		this.render_localvideo = render_localvideo;
	}

	/**
	 * Stores the session for startVideoCall and terminate, then sends status 7 to the caller's
	 * account as JSON; it always returns true.
	 */
	public boolean agree(CallSession mCallSession) {
		this.mCallSession = mCallSession;
		CallSessionMsg msgsend = new CallSessionMsg(37);
		mCallSession.setCalleeStatus(ConstantS.CALLEE_STATUS.CALL_STATUS_RECEIVE_CALL_DO);
		msgsend.setCallSession(mCallSession);
		IMClient.getInstance().sendMessage(mCallSession.getCallerAccount(),
				JsonHelper.getInstance().Obj2Json(msgsend));
		return true;
	}

	/**
	 * Needs agree first, because it reads mCallSession. Example: a call at t=0 runs initSdk; if
	 * onJoinedChannel has not fired by t=10 s, the retry runs initSdk again and passes the guards,
	 * since the 3-second flag reset and the 2-second spacing have both passed.
	 */
	public void startVideoCall() {
		if (initSdkScheduled != null) {
			// Cancels an earlier retry so that only one is pending.
			initSdkScheduled.cancel(true);
		}
		initSdkScheduled = IManager.getScheduledThreadPool().schedule(new Runnable() {

			@Override
			public void run() {
				WQSLog.i(TAG, "创建会话超时了=重试=3");
				initSdk(useruid, mCallSession.getChannelName(), mCallSession.getSessionID());
			}
		}, 10000, TimeUnit.MILLISECONDS);
		initSdk(useruid, mCallSession.getChannelName(), mCallSession.getSessionID());
	}

	CallSession mCallSession;

	/**
	 * Sends status 2 for the given session without storing it, so terminate acts only on a session
	 * saved by agree.
	 */
	public void reject(CallSession mCallSession) {
		CallSessionMsg msgsend = new CallSessionMsg(37);
		mCallSession.setCalleeStatus(ConstantS.CALLEE_STATUS.CALL_STATUS_REJECT);
		msgsend.setCallSession(mCallSession);
		IMClient.getInstance().sendMessage(mCallSession.getCallerAccount(),
				JsonHelper.getInstance().Obj2Json(msgsend));
	}

	public void terminate() {
		// Without a session from agree, nothing is sent and the retry and engine are left as they
		// are.
		if (mCallSession != null) {
			CallSessionMsg msgsend = new CallSessionMsg(37);
			mCallSession.setCalleeStatus(ConstantS.CALLEE_STATUS.CALL_STATUS_TERMINATE);
			msgsend.setCallSession(mCallSession);
			IMClient.getInstance().sendMessage(mCallSession.getCallerAccount(),
					JsonHelper.getInstance().Obj2Json(msgsend));
			if (initSdkScheduled != null) {
				initSdkScheduled.cancel(true);
			}
			realeaeSDK();
		}
	}

	/**
	 * Sends status 8 and leaves the stored session, the retry and the engine untouched.
	 */
	public void busy(CallSession mCallSession) {
		CallSessionMsg msgsend = new CallSessionMsg(37);
		mCallSession.setCalleeStatus(ConstantS.CALLEE_STATUS.CALL_STATUS_RECEIVE_BUSY);
		msgsend.setCallSession(mCallSession);
		IMClient.getInstance().sendMessage(mCallSession.getCallerAccount(),
				JsonHelper.getInstance().Obj2Json(msgsend));
	}

	private void initSdk(int uid, String channelName, long sessionID) {
		// Runs in a main-thread post, so views and engine are handled on the UI thread; the views
		// become visible before the guards, even when the init is then skipped.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				render_remote.setVisibility(View.VISIBLE);
				render_localvideo.setVisibility(View.VISIBLE);
				// Refuses a new init while the previous one is less than 3 seconds old, before the
				// pool task sets the flag back.
				if (!initSdkComplete) {
					WQSLog.logCat(TAG, "翼信SDK初始化initYX太频繁");
					return;
				}
				// 两次初始化间隔不足2秒时不再初始化
				if (System.currentTimeMillis() - time < 2000) {
					WQSLog.logCat(TAG, "翼信SDK被占用或者是两次呼叫的间隔时间太近" + (System.currentTimeMillis() - time));
					return;
				}
				// A null channel returns before time and the flag change, so it does not throttle
				// a later call.
				if (channelName == null) {
					Log.i(TAG, "channelName不能为空");
					return;
				}
				// Set before the old engine is released, so any call within the next 2 seconds is
				// refused.
				time = System.currentTimeMillis();
				initSdkComplete = false;
				// Leaves the previous channel before a new engine is built, so only one engine is
				// alive.
				realeaeSDK();
				mMYYXRtc = new MYYXRtc(sessionID, false, channelName,
						mContext, uid, false, true, mYXRtcCallBackListener);
				mMYYXRtc.setOpenLocalCameraType(4);
				mMYYXRtc.setRender_localvideo(render_localvideo);
				mMYYXRtc.addmRemotHolds(new RemotHold(0L, render_remote, false));
				mMYYXRtc.setJustLookAtUser(0L);
				mMYYXRtc.init();
				if (yiXInInitSdkcheduledTimeOut != null)
					yiXInInitSdkcheduledTimeOut.cancel(true);
				// The flag is reset on a pool thread 3 seconds after this init.
				yiXInInitSdkcheduledTimeOut = IManager.getScheduledThreadPool().schedule(new Runnable() {

					@Override
					public void run() {
						initSdkComplete = true;
					}
				}, 3000, TimeUnit.MILLISECONDS);
			}
		});
	}

	/**
	 * Does nothing when no engine exists; clearing the field keeps a second call from calling
	 * leave again.
	 */
	private void realeaeSDK() {
		if (mMYYXRtc != null) {
			mMYYXRtc.leave();
			mMYYXRtc = null;
		}
	}

	YXRtcCallBackListener mYXRtcCallBackListener = new YXRtcCallBackListener() {

		@Override
		public void onUserLeft(long uid, String channelId, long eleLocalNetworkUid,
				int elapsed) {

		}

		@Override
		public void onUserJoined(long uid, long uid2) {

		}

		@Override
		public void onSessionStats(SessionStats stats) {

		}

		@Override
		public void onReportSpeaker(long[] uids, int[] status) {

		}

		@Override
		public void onNetworkQuality(long uid, int txQuality, YXNetStats stats) {

		}


		@Override
		public void loadingViewFrame(long uid, long width) {
			Log.i(TAG, "=loadingViewFrame=" + uid + "=mCalleeListenner="
					+ IMClient.getInstance().getmCalleeListenner());
			// Frames for uid 0 or for this device's own uid are ignored. Each frame from any other
			// user sets caller status 5 and notifies the IM client's callee listener.
			if (uid != 0 && uid != useruid) {
				mCallSession.setCallerStatus(ConstantS.CALLER_STATUS.CALL_STATUS_CALL_SUCCESE);
				IMClient.getInstance().getmCalleeListenner().callerStatusChange(mCallSession);
			}

		}

		@Override
		public void onJoinedChannel(long userName, String channelName) {
			aachannelN = channelName;
			// Joining the channel ends the need for the 10-second retry, so it is cancelled here.
			if (initSdkScheduled != null) {
				initSdkScheduled.cancel(true);
			}
		}

		@Override
		public void getRtcInfoError(long channelId, int errorCode) {

		}

		@Override
		public void onError(long arg0, int arg1, int arg2) {

		}

		@Override
		public void onDeviceEvent(int arg0, String arg1) {

		}
	};
}
