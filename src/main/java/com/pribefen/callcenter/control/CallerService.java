/*
 * Runs the caller side of a one-to-many video call as one shared instance; init must run first,
 * because it supplies the render views, the user uid and the listener. inviteVideoCall stamps the
 * sessions and starts the RTC SDK on the main thread, and a 10 s timer retries that start until
 * the SDK reports a joined channel. After the join, a 3 s loop sends invitation JSON over IM to
 * each callee that is still waiting. A callee's first remote video frame moves it to status 5.
 * endVideoCall stops both timers, can send hang-up messages, and leaves the SDK.
 */
package com.pribefen.callcenter.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.pribefen.callcenter.im.IMClient;
import com.pribefen.callcenter.im.IManager;
import com.pribefen.callcenter.im.ReceivedMsg;
import com.pribefen.callcenter.inerface.CallerInterface;
import com.pribefen.callcenter.listener.CallerListenner;
import com.pribefen.callcenter.listener.YXRtcCallBackListener;
import com.pribefen.callcenter.mode.CallSession;
import com.pribefen.callcenter.mode.SessionStats;
import com.pribefen.callcenter.msg.CallSessionMsg;
import com.pribefen.callcenter.utils.JsonHelper;
import com.pribefen.callcenter.utils.WQSLog;
import com.pribefen.callcenter.yixin.MYYXRtc;
import com.pribefen.callcenter.yixin.RemotHold;

import im.yixin.tv.yrtc.stats.YXNetStats;

import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 呼叫中心的业务逻辑
 */
public class CallerService implements CallerInterface {
	String TAG = "YBYIMLOG_CallerService";
	/**
	 * Created eagerly, so every caller of getInstance shares the same session list, timers and SDK
	 * object.
	 */
	static CallerService mIMCallService = new CallerService();
	Context mContext;
	ArrayList<CallSession> callSessionList = new ArrayList<CallSession>();
	public Handler mHandler = new Handler(Looper.getMainLooper());
	MYYXRtc mMYYXRtc;
	int useruid;
	LinearLayout render_remote, render_localvideo;
	CallerListenner mCallerListenner;
	/**
	 * Handle of the repeating 3 s invitation task; it is cancelled before any new one starts, so
	 * at most one loop runs.
	 */
	ScheduledFuture inviteVideoCall;
	String channelName;
	/**
	 * Handle of the 10 s retry of initSdk; a join callback or endVideoCall cancels it.
	 */
	ScheduledFuture initSdkScheduled;
	/**
	 * 为了防止初始化sdk太频繁
	 */
	boolean initSdkComplete = true;
	/**
	 * Handle of the 3 s timer that sets initSdkComplete back to true after an SDK start.
	 */
	ScheduledFuture yiXInInitSdkcheduledTimeOut;

	public static CallerService getInstance() {
		// Runs on every call, not only the first, so each lookup resets the IM accept state to 0.
		ReceivedMsg.setAcceptsState(0);
		return mIMCallService;
	};

	public void init(Context mContext, LinearLayout render_remote, LinearLayout render_localvideo, int useruid, CallerListenner mCallerListenner, int callType) {
		this.render_remote = render_remote;
		this.mContext = mContext;
		this.useruid = useruid;
		this.render_localvideo = render_localvideo;
		this.mCallerListenner = mCallerListenner;
	}

	/**
	 * 邀请视频通话
	 */
	@Override
	public boolean inviteVideoCall(ArrayList<CallSession> callSessionList) {
		Log.i(TAG, "inviteVideoCall=" + callSessionList.size());
		if (inviteVideoCall != null) {
			inviteVideoCall.cancel(true);
		}
		// Sessions from an earlier call are dropped, so invitations and status changes only
		// concern this batch.
		this.callSessionList.clear();
		// One timestamp serves as the shared session ID for every callee, and it is also passed on
		// to create the SDK.
		long time = System.currentTimeMillis();
		for (CallSession mCallSession : callSessionList) {
			mCallSession.setSessionID(time);
			mCallSession.setCallerAccount(IMClient.getInstance().getAccount());
			mCallSession.setCallerUid(useruid);
			mCallSession.setCallerStatus(1);
		}
		this.callSessionList.addAll(callSessionList);
		if (initSdkScheduled != null) {
			initSdkScheduled.cancel(true);
		}
		// A null channel name is passed here; the channel is only known once onJoinedChannel
		// reports it.
		initSdk(useruid, null, time);
		return true;
	}

	/**
	 * Start time of the last SDK start that was actually run, used by the 2 s throttle; the
	 * initSdk parameter of the same name is the session ID.
	 */
	long time;

	YXRtcCallBackListener mYXRtcCallBackListener = new YXRtcCallBackListener() {

		@Override
		public void onReportSpeaker(long[] uid, int[] volume) {
		}

		@Override
		public void onNetworkQuality(long uid, int rxQuality, YXNetStats stats) {
		}

		@Override
		public void onError(long channelId, int errorNo, int errorContentType) {
		}

		@Override
		public void onDeviceEvent(int deviceType, String when) {
		}

		@Override
		public void getRtcInfoError(long errorCode, int error) {
		}

		@Override
		public void onJoinedChannel(long uid, String channelN) {
			// A join means the SDK start worked, so the pending 10 s retry must not create a
			// second SDK.
			if (initSdkScheduled != null) {
				initSdkScheduled.cancel(true);
			}
			channelName = channelN;
			Log.i(TAG, "channelN=" + channelN);
			inviteVideoCallThread();
		}

		@Override
		public void onSessionStats(SessionStats sessionStats) {
		}

		@Override
		public void onUserJoined(long channelId, long uid) {
		}

		@Override
		public void onUserLeft(long channelId, String channelN, long uid, int reason) {
		}

		@Override
		public void loadingViewFrame(long uid, long frame) {
			for (CallSession mCallSession : callSessionList) {
				Log.i(TAG, mCallSession.getCalleeUid() + "=loadingViewFrame=" + uid);
				// The first video frame from a callee's uid marks that session as connected
				// (status 5) and tells the listener.
				if (mCallSession.getCalleeUid() == uid) {
					mCallSession.setCalleeStatus(5);
					mCallerListenner.calleeStatusChange(mCallSession);
				}
			}
		}

	};

	/**
	 * 结束会话
	 */
	@Override
	public void endVideoCall(boolean callkEND) {
		if (inviteVideoCall != null) {
			inviteVideoCall.cancel(true);
		}
		if (initSdkScheduled != null) {
			initSdkScheduled.cancel(true);
		}
		mCallerListenner = null;
		// When true, each callee first receives its session with caller status 2, and only then is
		// the SDK released.
		if (callkEND) {
			endVideoCallThread();
		}
		realeaeSDK();
	}

	private void inviteVideoCallThread() {
		/**
		 * 每3秒发送一次邀请
		 */
		if (inviteVideoCall != null) {
			inviteVideoCall.cancel(true);
		}
		inviteVideoCall = IManager.getScheduledThreadPool().scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "inviteVideoCallThread=" + callSessionList.size());
				/**
				 * 有会话的呼叫方状态为3时不再发送邀请
				 */
				boolean isCallBecuse = false;
				// If any session already has caller status 3, the whole round is skipped, so no
				// callee is invited.
				for (CallSession mCallSession : callSessionList) {
					if (mCallSession.getCallerStatus() == 3) {
						isCallBecuse = true;
					}
				}
				if (!isCallBecuse) {
					for (CallSession mCallSession : callSessionList) {
						CallSessionMsg msg = new CallSessionMsg();
						mCallSession.setChannelName(channelName);
						msg.setCallSession(mCallSession);
						// Invitations skip sessions addressed to this device's own IM account and
						// go only where caller and callee both still have status 1; other statuses
						// stop the resends.
						if (!mCallSession.getCalleeAccount().equals(IMClient.getInstance().getAccount())) {
							if (mCallSession.getCallerStatus() == 1 && mCallSession.getCalleeStatus() == 1) {
								Log.i(TAG, "inviteVideoCallThread=sendMessage=" + mCallSession.getCalleeAccount());
								IMClient.getInstance().sendMessage(mCallSession.getCalleeAccount(), JsonHelper.getInstance().Obj2Json(msg));
							}
						}
					}
				}

			}
		}, 0, 3000, TimeUnit.MILLISECONDS);
	}

	private void endVideoCallThread() {
		for (CallSession mCallSession : callSessionList) {
			CallSessionMsg msg = new CallSessionMsg();
			mCallSession.setCallerStatus(2);
			msg.setCallSession(mCallSession);
			IMClient.getInstance().sendMessage(mCallSession.getCalleeAccount(), JsonHelper.getInstance().Obj2Json(msg));
		}
	}

	public ArrayList<CallSession> getCallSessionList() {
		return callSessionList;
	}

	public CallerListenner getCallsListenner() {
		return mCallerListenner;
	}

	private void initSdk(int useruid, String channelName, long time) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				render_remote.setVisibility(View.VISIBLE);
				render_localvideo.setVisibility(View.VISIBLE);
				// Two gates apply: a start within the 3 s lock is dropped, and so is one less than
				// 2 s after the last start. Example: a start at 0 ms locks until 3000 ms, so a
				// call at 1500 ms returns here, and one at 3500 ms goes ahead.
				if (initSdkComplete) {
					if (System.currentTimeMillis() - CallerService.this.time < 2000) {
						WQSLog.logCat(TAG, "翼信SDK被占用或者是两次呼叫的间隔时间太近" + (System.currentTimeMillis() - CallerService.this.time));
						return;
					}
				} else {
					WQSLog.logCat(TAG, "翼信SDK初始化initYX太频繁");
					return;
				}
				CallerService.this.time = System.currentTimeMillis();
				initSdkComplete = false;
				realeaeSDK();
				// The time used here is the session ID parameter, not the throttle field.
				mMYYXRtc = new MYYXRtc(time, false, channelName, mContext, useruid, false, true, mYXRtcCallBackListener);
				mMYYXRtc.setOpenLocalCameraType(4);
				mMYYXRtc.setRender_localvideo(render_localvideo);
				mMYYXRtc.addmRemotHolds(new RemotHold(0, CallerService.this.render_remote, false));
				mMYYXRtc.setJustLookAtUser(0);
				mMYYXRtc.init();
				if (yiXInInitSdkcheduledTimeOut != null) {
					yiXInInitSdkcheduledTimeOut.cancel(true);
				}
				yiXInInitSdkcheduledTimeOut = IManager.getScheduledThreadPool().schedule(new Runnable() {
					@Override
					public void run() {
						initSdkComplete = true;
					}
				}, 3000, TimeUnit.MILLISECONDS);

			}
		});

		if (initSdkScheduled != null) {
			initSdkScheduled.cancel(true);
		}
		// Each run calls initSdk again, which schedules another run, so a start is retried every
		// 10 s with the same session ID until a join or endVideoCall cancels it.
		initSdkScheduled = IManager.getScheduledThreadPool().schedule(new Runnable() {
			@Override
			public void run() {
				WQSLog.i(TAG, "创建会话超时了=重试=4");
				initSdk(CallerService.this.useruid, null, time);
			}
		}, 10000, TimeUnit.MILLISECONDS);
	}

	public void realeaeSDK() {
		if (mMYYXRtc != null) {
			mMYYXRtc.leave();
			mMYYXRtc = null;
		}
	}

}
